/*
 * Stand-in for com.blankj.utilcode.util.PhoneUtils, written from its caller: call() places the call through
 * an ACTION_CALL intent (the caller holds CALL_PHONE).
 */
package com.blankj.utilcode.util;

import android.content.Intent;
import android.net.Uri;

public final class PhoneUtils {

    private PhoneUtils() {
    }

    public static void call(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.app().startActivity(intent);
    }
}
