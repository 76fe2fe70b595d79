/*
 * Posts and cancels a single download-progress notification under the fixed id kxy_id. Because the
 * id is reused, each call updates that notification in place instead of adding another. On API 26
 * and later it creates a high-importance channel and uses the platform builder; older versions use
 * NotificationCompat. The NotificationManager is fetched the first time it is needed and then
 * kept.
 */
package com.garsavo.kxcloudclassroom.uitls;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.garsavo.kxcloudclassroom.R;

public class NotificationUtils extends ContextWrapper {

    private NotificationManager manager;
    /**
     * id is the channel identifier passed to both the channel and the builders; name is the
     * channel's user-visible label.
     */
    public static final String id = "channel_1";
    public static final String name = "channel_name_1";
    /**
     * Using the same id means notify replaces the earlier progress notification and cancel removes
     * it.
     */
    public static final int kxy_id = 74751;

    public NotificationUtils(Context base) {
        super(base);
    }


    /**
     * 适配安卓8.0的通知渠道
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        // Creating a channel whose id already exists does not create a second one, so calling this
        // on every progress update is harmless.
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);

        getManager().createNotificationChannel(channel);

    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return manager;
    }

    /**
     * 通知
     *
     * @param title    标题
     * @param Content  通知内容
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification.Builder getChannelNotification(String title, String Content) {
        // setOnlyAlertOnce keeps repeated updates under the same id from alerting again.
        return new Notification.Builder(getApplicationContext(), id)
                //带参构造函数

                .setContentTitle(title)//设置标题
                .setContentText(Content)//设置通知内容
                .setOnlyAlertOnce(true)//只响铃一次
                .setSmallIcon(R.mipmap.icon)//设置通知的图标
                .setAutoCancel(true);//设置点击通知自己销毁
    }

    /**
     * 通知
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification.Builder getChannelNotification() {
        return new Notification.Builder(getApplicationContext(), id)
              //带参构造函数

                .setContentTitle(UiUtils.getResources().getString(R.string.app_name))//设置标题
                .setOnlyAlertOnce(true)//只响铃一次
                .setSmallIcon(R.mipmap.icon)//设置通知的图标
                .setAutoCancel(true);//设置点击通知自己销毁
    }

    /**
     * 通知
     *
     * @param title    标题
     * @param  Content  通知内容
     */
    private NotificationCompat.Builder getNotification_25(String title, String Content) {
        // This builder is given no channel, so it is used only on the pre-26 branch.
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(Content)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.mipmap.icon)
                .setAutoCancel(true);
    }

    /**
     * 通知
     */
    private NotificationCompat.Builder getNotification_25() {
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(UiUtils.getResources().getString(R.string.app_name))
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.mipmap.icon)
                .setAutoCancel(true);
    }
    /**
     * 发送下载进度通知
     */
    public void sendNotification(int pro) {

        // API 26 is the first version that needs a notification channel, which decides the branch.
        if (Build.VERSION.SDK_INT >= 26) {
            createNotificationChannel();
            Notification.Builder notification = getChannelNotification();
            // Max 100 with indeterminate false shows pro as a percentage bar.
            notification.setProgress(100, pro, false);
            getManager().notify(kxy_id, notification.build());
        } else {
            NotificationCompat.Builder notification = getNotification_25();
            notification.setProgress(100, pro, false);
            getManager().notify(kxy_id, notification.build());
        }
    }

    public void  cancleNotification(){
        // After this cancel, a later sendNotification call posts the notification again under the
        // same id.
        getManager().cancel(kxy_id);
    }

}
