package com.garsavo.kxcloudclassroom.uitls;

import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

import com.garsavo.kxcloudclassroom.App;

/**
 * Reads the app's resources through the application context, so it works wherever no activity is
 * at hand, even in field initialisers.
 */
public class UiUtils {

    public static Resources getResources() {
        return App.getContext().getResources();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(App.getContext(), id);
    }
}
