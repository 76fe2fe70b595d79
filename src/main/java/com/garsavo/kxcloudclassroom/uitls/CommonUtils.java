package com.garsavo.kxcloudclassroom.uitls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garsavo.kxcloudclassroom.App;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 常用工具: images, files for upload, screen size, the keyboard, calls, the app version and
 * input checks.
 */
public class CommonUtils {
    /**
     * 身份证号: 15 digits, or 17 digits and a digit or X.
     */
    public static final String REGEX_ID_NUMBER = "^(\\d{15}|\\d{17}[\\dXx])$";

    /**
     * The full address of a file: the server's relative paths are prefixed with App.file_service,
     * whole urls are kept.
     */
    public static String getFilePath(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        return App.file_service + path;
    }

    public static void adapterShowImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(getFilePath(path)).into(imageView);
    }

    /**
     * 商品图片, cropped to fill the view.
     */
    public static void showProdutImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(getFilePath(path)).centerCrop().into(imageView);
    }

    /**
     * The image as the "file" part of an upload.
     */
    public static MultipartBody.Part convertImage(File file) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    /**
     * The file at filePath as the "file" part of an upload.
     */
    public static MultipartBody.Part convertFile(String filePath) {
        File file = new File(filePath);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    /**
     * 文件大小, in bytes.
     */
    public static long getFileSize(File file) {
        return file.length();
    }

    public static int getScrrenHight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScrrenWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void closeKeybord(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 拨打电话: opens the dialer with the number.
     */
    public static void callPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * This app's version code, or 0 if it can't be read.
     */
    public static int getVersionCode() {
        Context context = App.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isMobileNumber(String phone) {
        return Validator.isMobile(phone);
    }

    public static boolean isIDNumber(String idNumber) {
        return Pattern.matches(REGEX_ID_NUMBER, idNumber);
    }

    /**
     * 去重: the list without repeated items (by equals), in their first order.
     */
    public static <T> List<T> removeDuplicate(List<T> list) {
        return new ArrayList<>(new LinkedHashSet<>(list));
    }
}
