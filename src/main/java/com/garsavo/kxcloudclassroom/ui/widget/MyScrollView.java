/*
 * Adds nothing beyond the two constructors, so it measures, scrolls and lays out exactly as
 * ScrollView does.
 */
package com.garsavo.kxcloudclassroom.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 包裹整页内容（含列表）的ScrollView
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
