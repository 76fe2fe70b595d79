/*
 * Stand-in for com.liu.easydialog.listener.OnMenuClickListener: told the position and name of the tapped menu row.
 */
package com.liu.easydialog.listener;

public interface OnMenuClickListener {
    void onClick(int position, String menuName);
}
