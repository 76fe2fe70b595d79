/*
 * Callback that receives a clicked view and its list position.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.view.View;

/**
 * description:recyclerview item点击事件
 */

public interface OnItemClickLisenter {
    void onClick(View view,int position);
}
