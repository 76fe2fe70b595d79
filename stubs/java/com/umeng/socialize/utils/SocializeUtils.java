package com.umeng.socialize.utils;

import android.app.Dialog;

/**
 * Stand-in for the social sign-in SDK's SocializeUtils: shows or closes a progress dialog when
 * there is one to show or close.
 */
public class SocializeUtils {
    public static void safeShowDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void safeCloseDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
