package com.garsavo.kxcloudclassroom;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.garsavo.kxcloudclassroom.bean.EventTokenInvalid;
import com.garsavo.kxcloudclassroom.greendao.GreenDaoManager;
import com.garsavo.kxcloudclassroom.ui.activity.LoginActivity;
import com.garsavo.kxcloudclassroom.uitls.KXCloudHelper;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.liulishuo.filedownloader.FileDownloader;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The application: holds the app context, the open activities and the download database, and sets
 * up the downloader, push and the chat contact listener at start. A login the server no longer
 * knows (EventTokenInvalid) ends the session.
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
        EventBus.getDefault().register(this);
    }

    /**
     * Ends the session as a password change does: the stored login is cleared, every activity is
     * finished and login starts as a new task. Only the first of the answers that fail together acts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventTokenInvalid event) {
        if (!SPUtils.isLogin()) {
            return;
        }
        SPUtils.putLogin(false);
        activityManager.finishAll();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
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
