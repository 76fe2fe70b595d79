/*
 * Reuses the icon-and-label row adapter with the same layout and click handling, adding nothing.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

/**
 * “更多”页面的功能项，与“我的”页面的功能项相同
 */
public class MoreItemAdapter extends MeFragemtItemAdapter {

    public MoreItemAdapter(int[] images, String[] texts) {
        super(images, texts);
    }
}
