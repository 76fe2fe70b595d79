/*
 * Runs one Alipay payment and reports its outcome to a listener by status code. Builder setters
 * fill a single private instance, and create() hands back that same object, so later setter calls
 * still change it. The listener is set on the built request before PayAPI triggers send(). send()
 * runs the SDK call on a new thread and posts the result map to onResult, which picks one of three
 * listener callbacks.
 */
package com.garsavo.kxcloudclassroom.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.socks.library.KLog;

import java.util.Map;

/**
 * An Alipay payment of a signed order. The pay call blocks, so it runs on its own thread; the
 * result reaches the listener on the main thread, after the caller has set it.
 */
public class AliPayReq2 {
    /**
     * 支付成功 and 支付结果确认中, as Alipay's resultStatus gives them; any other status is a failure.
     */
    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_CONFIRMING = "8000";

    private Activity mActivity;
    private String signedAliPayOrderInfo;
    private OnAliPayListener mOnAliPayListener;

    private AliPayReq2() {
    }

    void send() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The returned map is read later on the main thread; only its resultStatus and
                // memo entries are passed on.
                final Map<String, String> result = new PayTask(mActivity).payV2(signedAliPayOrderInfo, true);
                // Posting to the main looper lets listener code touch views directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result.get("resultStatus"), result.get("memo"));
                    }
                });
            }
        }).start();
    }

    private void onResult(String resultStatus, String resultInfo) {
        KLog.e("支付宝支付结果：" + resultStatus + " " + resultInfo);
        // With no listener set, the outcome is only logged.
        if (mOnAliPayListener == null) {
            return;
        }
        // TextUtils.equals is null-safe, so a missing resultStatus matches neither code and falls
        // through to onPayFailure.
        if (TextUtils.equals(resultStatus, STATUS_SUCCESS)) {
            mOnAliPayListener.onPaySuccess(resultInfo);
        } else if (TextUtils.equals(resultStatus, STATUS_CONFIRMING)) {
            mOnAliPayListener.onPayConfirmimg(resultInfo);
        } else {
            mOnAliPayListener.onPayFailure(resultInfo);
        }
    }

    /**
     * Returns this so the call can be chained after create().
     */
    public AliPayReq2 setOnAliPayListener(OnAliPayListener onAliPayListener) {
        this.mOnAliPayListener = onAliPayListener;
        return this;
    }

    public static class Builder {
        /**
         * Each Builder wraps exactly one request, and every call to create() returns that same
         * object.
         */
        private final AliPayReq2 aliPayReq = new AliPayReq2();

        public Builder with(Activity activity) {
            aliPayReq.mActivity = activity;
            return this;
        }

        /**
         * 已签名的支付信息
         */
        public Builder setSignedAliPayOrderInfo(String signedAliPayOrderInfo) {
            aliPayReq.signedAliPayOrderInfo = signedAliPayOrderInfo;
            return this;
        }

        public AliPayReq2 create() {
            return aliPayReq;
        }
    }

    public interface OnAliPayListener {
        void onPaySuccess(String resultInfo);

        void onPayFailure(String resultInfo);

        void onPayConfirmimg(String resultInfo);

        void onPayCheck(String status);
    }
}
