/*
 * Stand-in for com.zhy.autolayout.AutoFrameLayout: the plain FrameLayout. Sizes in the app's layouts are used as
 * written; rows that ask for it are scaled by AutoUtils.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoFrameLayout extends FrameLayout {
    public AutoFrameLayout(Context context) {
        super(context);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
