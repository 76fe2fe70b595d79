package com.garsavo.kxcloudclassroom.pay;

/**
 * Sends an Alipay or WeChat pay request; the request's listener gets the result.
 */
public class PayAPI {
    private static final PayAPI mInstance = new PayAPI();

    private PayAPI() {
    }

    public static PayAPI getInstance() {
        return mInstance;
    }

    public void sendPayRequest(AliPayReq2 aliPayReq) {
        aliPayReq.send();
    }

    public void sendPayRequest(WechatPayReq wechatPayReq) {
        wechatPayReq.send();
    }
}
