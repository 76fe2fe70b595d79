/*
 * Turns a payment-result broadcast into a screen. An integer "result" extra of 0 shows a success
 * toast and opens the success screen, and any other value opens the failure screen.
 */
package com.garsavo.kxcloudclassroom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.ui.activity.PayFailedActivity;
import com.garsavo.kxcloudclassroom.ui.activity.PaySuccessActivity;
import com.garsavo.kxcloudclassroom.uitls.AppToast;

/**
 *  接收微信支付成功失败结果
 *
 */
public class WeChatPayReceiver extends BroadcastReceiver {

    /**
     * Action string under which the payment result is broadcast; onReceive itself never checks the
     * intent's action.
     */
    public static final String ACTION_PAY_RESULT = "com.garsavo.kxcloudclassroom_wechatpay";

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing extra defaults to -1, which falls to the failure branch like any non-zero
        // code.
        int result = intent.getIntExtra("result",-1);
        KLog.e("WeChatPayReceiver----->"+result);
        switch (result) {
            case 0: // 支付成功
                AppToast.makeToast("支付成功");
                Intent paySuccessIntent = new Intent(context, PaySuccessActivity.class);
                // The receiver's context is not an activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                paySuccessIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(paySuccessIntent);
                break;
            default:

                Intent payFailedIntent = new Intent(context, PayFailedActivity.class);
                payFailedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(payFailedIntent);
                break;

        }
    }
}
