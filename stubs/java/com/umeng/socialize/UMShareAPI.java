package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the social sign-in SDK's UMShareAPI. Third-party sign-in (QQ, WeChat, Weibo) can't
 * be had here: every sign-in starts and then fails with a message saying so.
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
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, ACTION_GET_PLATFORM_INFO,
                        new UnsupportedOperationException(platform + " sign-in is not available here"));
            }
        });
    }

    /** No sign-in screen is ever started, so no result comes back to handle. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
