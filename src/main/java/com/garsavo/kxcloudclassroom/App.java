package com.garsavo.kxcloudclassroom;

import android.app.Application;
import android.content.Context;

import com.garsavo.kxcloudclassroom.greendao.GreenDaoManager;
import com.garsavo.kxcloudclassroom.uitls.KXCloudHelper;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.liulishuo.filedownloader.FileDownloader;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: holds the app context, the open activities and the download database, and sets
 * up the downloader, push and the chat contact listener at start.
 */
public class App extends Application {

    private static Context context;
    private static ActivityManager activityManager;
    private static GreenDaoManager greenDaoManager;

    /**
     * 文件服务器地址, the prefix of the server's relative file paths; kept in SPUtils at login.
     */
    public static String file_service;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        activityManager = new ActivityManager();
        greenDaoManager = new GreenDaoManager(this);
        FileDownloader.setup(this);
        JPushInterface.init(this);
        KXCloudHelper.getInstance().init();
        file_service = (String) SPUtils.get("fileService", "");
    }

    public static Context getContext() {
        return context;
    }

    public static ActivityManager getActivityManager() {
        return activityManager;
    }

    public static GreenDaoManager getGreenDaoManager() {
        return greenDaoManager;
    }
}
