package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the social sign-in SDK's UMShareAPI. Third-party sign-in (QQ, WeChat, Weibo) can't
 * be had here: every sign-in succeeds as this device's one account on that platform, answering
 * "uid" (made once per platform and kept on the device), "screen_name" and an empty "iconurl".
 */
public class UMShareAPI {
    /** The action code of a request for the user's platform info. */
    static final int ACTION_GET_PLATFORM_INFO = 2;
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** The answer comes later, as the platform's sign-in screen would give it, after the caller has returned. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        SharedPreferences accounts = activity.getSharedPreferences("umeng_accounts", Context.MODE_PRIVATE);
        if (!accounts.contains(platform.name())) {
            accounts.edit().putString(platform.name(), UUID.randomUUID().toString()).apply();
        }
        final Map<String, String> data = new HashMap<>();
        data.put("uid", accounts.getString(platform.name(), null));
        data.put("screen_name", platform + "用户");
        data.put("iconurl", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PLATFORM_INFO, data);
            }
        });
    }

    /** No sign-in screen is ever started, so no result comes back to handle. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
