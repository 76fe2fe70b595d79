/*
 * Compares the server's version code with the installed one and shows an update dialog, which is
 * either forced or optional. On confirmation it downloads the APK with FileDownloader into
 * external storage and reports progress through a NotificationUtils notification. It installs the
 * file only when its package name and signatures match the running app. The static utils field is
 * shared between downFile and the download listener's callbacks.
 */
package com.garsavo.kxcloudclassroom.uitls;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import com.blankj.utilcode.util.AppUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.bean.Update;

import java.io.File;
import java.util.Arrays;

/**
 * app更新
 */

public class AppUpdate {
    /**
     * downFile creates a new instance each time, and the listener callbacks read this static
     * field, so a later download replaces the helper that an earlier download's callbacks use.
     */
    private static NotificationUtils utils;

    /**
     * 检查APP更新
     *
     * @param context         上下文
     * @param show_check_tips 是否提示已是最新版本
     * @param update          更新信息
     */
    public static void update(final Context context, boolean show_check_tips, final Update update) {


        String versionCode = update.getVersionCode();
        // A version code that is not a number throws NumberFormatException here, and nothing in
        // this method catches it.
        int v_code = Integer.parseInt(versionCode);

        //是最新版
        if (show_check_tips && v_code == CommonUtils.getVersionCode()) {
            AppToast.makeToast("当前已经是最新版本了");
            return;
        }

        // Only a strictly higher server code brings up a dialog; a lower code is treated like the
        // latest version.
        if (v_code > CommonUtils.getVersionCode()) {
            if (update.isMust()) {
                // In the forced dialog, Cancel closes every activity through the activity manager,
                // and setCancelable(false) stops Back or an outside tap from dismissing it.
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setTitle("发现新版本")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                App.getActivityManager().finishAll();
                            }
                        })
                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                downFile(update);
                            }
                        });
                // Html.fromHtml with a flags argument exists only from API 24; older devices use
                // the one-argument form.
                if (Build.VERSION.SDK_INT >= 24) {
                    builder.setMessage(Html.fromHtml(update.getContent(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    builder.setMessage(Html.fromHtml(update.getContent()));
                }
                builder.setCancelable(false);
                builder.show();


            } else {
                // In the optional dialog, "下次再说" has a null listener, so it only dismisses the
                // dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setTitle("发现新版本")
                        .setNegativeButton("下次再说", null)
                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                downFile(update);
                            }
                        });
                if (Build.VERSION.SDK_INT >= 24) {
                    builder.setMessage(Html.fromHtml(update.getContent(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    builder.setMessage(Html.fromHtml(update.getContent()));
                }
                builder.show();
            }
        } else {
            if (show_check_tips) {
                AppToast.makeToast("当前已经是最新版本了");
            }
        }
    }


    private static void downFile(Update update) {

        utils = new NotificationUtils(App.getContext());
        // The file name is everything after the last '/'. A URL ending in /files/kx gives "kx",
        // which is saved as "kx.apk". With no '/', lastIndexOf returns -1, so the whole URL is
        // used.
        int i = update.getDownloadUrl().lastIndexOf("/");

        String fileName = update.getDownloadUrl().substring(i + 1, update.getDownloadUrl().length());
        KLog.e("fileName" + fileName);
        if (!fileName.endsWith(".apk")) {
            fileName = fileName + ".apk";
        }
        // 下载地址 指定到 SD卡
        final File fileUpdate = new File(Environment.getExternalStorageDirectory(), "kxCloudClassroom/download/" + fileName);
        // A file that already exists is installed without downloading only if it passes the
        // signature check. Otherwise it is deleted first, so a partial download or a foreign file
        // is not reused.
        if (fileUpdate.exists() && isSignedLikeApp(App.getContext(), fileUpdate)) {
            KLog.e("文件存在  直接安装");
            // The second argument is the FileProvider authority that AppUtils uses to build the
            // content URI it hands to the package installer.
            AppUtils.installApp(fileUpdate, "com.garsavo.kxcloudclassroom.provider");
        } else {
            if (fileUpdate.exists()) {
                fileUpdate.delete();
            }
            KLog.e("update.getDownloadPath()----" + update.getDownloadUrl());
            FileDownloader.getImpl().create(update.getDownloadUrl())
                    .setPath(fileUpdate.getAbsolutePath())
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            float soFar = soFarBytes;
                            float total = totalBytes;
                            // Float division gives the fraction, and the cast truncates it.
                            // Example: 2,500,000 of 10,000,000 bytes is 0.25, which becomes 25;
                            // 0.999 becomes 99.
                            float progress = soFar / total;
                            int mPro = (int) (progress * 100);
                            utils.sendNotification(mPro);

                        }

                        @Override
                        protected void blockComplete(BaseDownloadTask task) {
                        }

                        @Override
                        protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            // The progress notification is removed before the signature check,
                            // whatever its result.
                            utils.cancleNotification();
                            if (isSignedLikeApp(App.getContext(), fileUpdate)) {
                                AppUtils.installApp(fileUpdate, "com.garsavo.kxcloudclassroom.provider");
                            } else {
                                KLog.e("安装包签名不一致");
                                // A mismatched APK is deleted and nothing is installed; the only
                                // trace is this log line.
                                fileUpdate.delete();
                            }
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            // A failed download is only logged; the user gets no message here.
                            KLog.e("下载错误：" + e.getMessage());
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    }).start();
        }
    }

    /**
     * Returns false when the archive cannot be parsed, has no signatures, or declares a different
     * package name. Otherwise it compares the archive's signature array with the installed
     * package's; Arrays.equals needs the same count, the same order and equal signatures.
     */
    private static boolean isSignedLikeApp(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
