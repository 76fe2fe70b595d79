/*
 * Stand-in for com.zhy.autolayout.utils.AutoUtils, written from the app's callers: autoSize(view) scales a
 * freshly inflated view tree (sizes, margins, paddings, text sizes) by the screen width over the design
 * width that the application's meta-data "design_width" names, in pixels. Without that meta-data the layouts
 * are taken as already density-independent and keep their sizes.
 */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoUtils {
    private static float scale;

    public static void autoSize(View view) {
        float factor = scale(view.getContext());
        if (factor != 1f) {
            scaleTree(view, factor);
        }
    }

    private static float scale(Context context) {
        if (scale == 0f) {
            scale = 1f;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                int designWidth = info.metaData == null ? 0 : info.metaData.getInt("design_width");
                if (designWidth > 0) {
                    scale = (float) context.getResources().getDisplayMetrics().widthPixels / designWidth;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // the app's own package is always there
            }
        }
        return scale;
    }

    private static void scaleTree(View view, float factor) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = Math.round(params.width * factor);
            }
            if (params.height > 0) {
                params.height = Math.round(params.height * factor);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(Math.round(margins.leftMargin * factor), Math.round(margins.topMargin * factor),
                        Math.round(margins.rightMargin * factor), Math.round(margins.bottomMargin * factor));
            }
        }
        view.setPadding(Math.round(view.getPaddingLeft() * factor), Math.round(view.getPaddingTop() * factor),
                Math.round(view.getPaddingRight() * factor), Math.round(view.getPaddingBottom() * factor));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * factor);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleTree(group.getChildAt(i), factor);
            }
        }
    }
}
