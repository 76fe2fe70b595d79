/*
 * Holds one string, alipay, read as sent.
 */
package com.garsavo.kxcloudclassroom.bean;

public class AliPay {

    private String alipay;

    public String getAlipay() {
        return alipay;
    }
}
