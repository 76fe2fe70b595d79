/*
 * Shows toasts through one static Toast that all methods share. Every method cancels the previous
 * toast before it creates and shows a new one, so quick calls replace each other instead of
 * queueing. makeToast also drops some messages and turns raw error text into fixed Chinese
 * messages.
 */
package com.garsavo.kxcloudclassroom.uitls;

import android.text.TextUtils;
import android.widget.Toast;

import com.garsavo.kxcloudclassroom.App;

/*
 * 容错处理 变为中文
 */

public class AppToast {
    protected static final String TAG = "AppToast";
    /**
     * toast 容错
     */
    public static Toast toast;

    public static void makeToast(String info) {
        // 取消上一个 toast
        if (toast != null) {
            // The cancel happens before the empty check, so an ignored message still clears the
            // toast that is on screen.
            toast.cancel();
        }
        //避免 Socket closed 提示
        if (TextUtils.isEmpty(info) || info.endsWith("Socket closed")) {
            return;
        }
        // The checks run in order, and a rewrite removes the keywords that later checks look for.
        // For "connect failed 500", the first rewrite gives the network message, which does not
        // contain "500".
        if (info.contains("connect") || info.contains("No address associated with hostname")) {

            info = "网络异常，请检查网络";
        }
        if (info.contains("500")) {

            info = "服务器异常，请稍后再试";
        }
        if (info.contains("404")) {

            info = "服务器异常，请稍后再试";
        }


        toast = Toast.makeText(App.getContext(), info, Toast.LENGTH_LONG);

        toast.show();
    }

    /**
     * 吐司显示短样式
     */
    public static void showShortText(int txt) {
        // getString throws for an unknown resource id; the catch swallows it, so nothing is shown.
        try {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(App.getContext(), App.getContext().getString(txt), Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {

        }
    }

    /**
     * 吐司显示短样式
     */
    public static void showShortText(CharSequence txt) {
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(App.getContext(), txt, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 吐司显示长样式
     */
    public static void showLongText(int txt) {
        try {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(App.getContext(), App.getContext().getString(txt), Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {

        }

    }

    /**
     * 吐司显示长样式
     */
    public static void showLongText(CharSequence txt) {
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(App.getContext(), txt, Toast.LENGTH_LONG);
        toast.show();

    }
}
