/*
 * Stand-in for com.zhy.autolayout.AutoLinearLayout: the plain LinearLayout. Sizes in the app's layouts are used as
 * written; rows that ask for it are scaled by AutoUtils.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
