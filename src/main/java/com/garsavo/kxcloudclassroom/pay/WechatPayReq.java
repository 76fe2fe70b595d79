/*
 * Hands a WeChat pay order to the WeChat SDK. The Builder setters copy each order field into one
 * private request, and create() returns it. send() registers the app id, copies the fields into a
 * PayReq and sends it. The only callback raised in this class is the failure for a send that
 * WeChat refuses.
 */
package com.garsavo.kxcloudclassroom.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * A WeChat payment of a prepaid order. WeChat answers a request it takes through its callback
 * (receiver/WeChatPayReceiver); a request it refuses reaches the listener as a failure, on the main
 * thread, after the caller has set it.
 */
public class WechatPayReq {
    private Activity mActivity;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;
    private OnWechatPayListener mOnWechatPayListener;

    private WechatPayReq() {
    }

    void send() {
        // The API is created with a null app id; registerApp on the next line supplies appId,
        // which must already be set through the Builder.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mActivity, null);
        wxApi.registerApp(appId);
        // Each PayReq field is copied unchanged from the builder, so a field that was never set
        // stays null.
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        // A false result means WeChat did not take the request, so no answer will come back
        // through its callback; the failure is reported from here instead.
        if (!wxApi.sendReq(request)) {
            KLog.e("微信支付请求未发出");
            // The failure is posted rather than called directly, so the listener is read when the
            // post runs; a listener set right after send() returns is still seen.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mOnWechatPayListener != null) {
                        // ERR_COMM is used as the failure code for every refused send.
                        mOnWechatPayListener.onPayFailure(BaseResp.ErrCode.ERR_COMM);
                    }
                }
            });
        }
    }

    public void setOnWechatPayListener(OnWechatPayListener onWechatPayListener) {
        this.mOnWechatPayListener = onWechatPayListener;
    }

    public static class Builder {
        /**
         * Each Builder wraps exactly one request, and every call to create() returns that same
         * object.
         */
        private final WechatPayReq wechatPayReq = new WechatPayReq();

        public Builder with(Activity activity) {
            wechatPayReq.mActivity = activity;
            return this;
        }

        public Builder setAppId(String appId) {
            wechatPayReq.appId = appId;
            return this;
        }

        public Builder setPartnerId(String partnerId) {
            wechatPayReq.partnerId = partnerId;
            return this;
        }

        public Builder setPrepayId(String prepayId) {
            wechatPayReq.prepayId = prepayId;
            return this;
        }

        public Builder setPackageValue(String packageValue) {
            wechatPayReq.packageValue = packageValue;
            return this;
        }

        public Builder setNonceStr(String nonceStr) {
            wechatPayReq.nonceStr = nonceStr;
            return this;
        }

        public Builder setTimeStamp(String timeStamp) {
            wechatPayReq.timeStamp = timeStamp;
            return this;
        }

        public Builder setSign(String sign) {
            wechatPayReq.sign = sign;
            return this;
        }

        public WechatPayReq create() {
            return wechatPayReq;
        }
    }

    public interface OnWechatPayListener {
        void onPaySuccess(int errorCode);

        void onPayFailure(int errorCode);
    }
}
