/*
 * Starts a payment with one of two providers and sends the user to a result screen. Each pay
 * overload builds a provider request from an order bean, hands it to the shared PayAPI instance,
 * and attaches a listener whose success and failure callbacks start PaySuccessActivity or
 * PayFailedActivity from the calling Activity. The second overload first checks that the provider
 * app is installed. If it is not, it shows a toast and posts an EventPay instead of sending
 * anything.
 */
package com.garsavo.kxcloudclassroom.uitls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.garsavo.kxcloudclassroom.bean.AliPay;
import com.garsavo.kxcloudclassroom.bean.EventPay;
import com.garsavo.kxcloudclassroom.bean.WeChatPay;
import com.garsavo.kxcloudclassroom.pay.AliPayReq2;
import com.garsavo.kxcloudclassroom.pay.PayAPI;
import com.garsavo.kxcloudclassroom.pay.WechatPayReq;
import com.garsavo.kxcloudclassroom.ui.activity.PayFailedActivity;
import com.garsavo.kxcloudclassroom.ui.activity.PaySuccessActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PayUtils {
    /**
     * The order string from pay.getAlipay() must already be signed; this method only forwards it
     * and never signs or checks it.
     */
    public static void pay(Activity context, AliPay pay) {
        AliPayReq2 aliPayReq = new AliPayReq2.Builder()
                .with(context)
                //传入已签名的支付信息
                .setSignedAliPayOrderInfo(pay.getAlipay())
                .create()
                .setOnAliPayListener(null);
        PayAPI.getInstance().sendPayRequest(aliPayReq);
        // Only success and failure lead to a screen; the confirming and check callbacks do nothing
        // here, so those outcomes leave the user on the current Activity.
        aliPayReq.setOnAliPayListener(new AliPayReq2.OnAliPayListener() {
            @Override
            public void onPaySuccess(String resultInfo) {
                context.startActivity(new Intent(context, PaySuccessActivity.class));
            }

            @Override
            public void onPayFailure(String resultInfo) {
                context.startActivity(new Intent(context, PayFailedActivity.class));
            }

            @Override
            public void onPayConfirmimg(String resultInfo) {

            }

            @Override
            public void onPayCheck(String status) {

            }
        });
    }

    public static void pay(Activity context, WeChatPay.WxBean weChatPayWx) {
        // Without the app installed no request is built; the EventPay posted on the default
        // EventBus is the only signal to subscribers that this payment ended.
        if (!isWeixinAvilible(context)) {
            AppToast.makeToast("未安装微信");
            EventBus.getDefault().post(new EventPay());
        }else {
            // Every field, including sign, is copied unchanged from the bean, so the bean must
            // carry a complete, already-signed prepay order.
            WechatPayReq wechatPayReq = new WechatPayReq.Builder()
                    .with(context)
                    .setAppId(weChatPayWx.getAppid())
                    .setPartnerId(weChatPayWx.getPartnerid())
                    .setPrepayId(weChatPayWx.getPrepayid())
                    .setPackageValue(weChatPayWx.getPackageX())
                    .setNonceStr(weChatPayWx.getNoncestr())
                    .setTimeStamp(weChatPayWx.getTimestamp())
                    .setSign(weChatPayWx.getSign())
                    .create();
            PayAPI.getInstance().sendPayRequest(wechatPayReq);
            wechatPayReq.setOnWechatPayListener(new WechatPayReq.OnWechatPayListener() {
                @Override
                public void onPaySuccess(int errorCode) {
                    context.startActivity(new Intent(context, PaySuccessActivity.class));
                }

                @Override
                public void onPayFailure(int errorCode) {
                    context.startActivity(new Intent(context, PayFailedActivity.class));

                }
            });
        }

    }

    /**
     * 判断微信是否安装
     */
    private static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Flag 0 asks for basic package info only; the scan is linear and stops at the first
        // exact, case-sensitive match of the package name.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        // Also reached when the package manager returns null, which is treated as not installed.
        return false;
    }
}
