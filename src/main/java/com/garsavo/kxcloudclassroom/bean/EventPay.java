package com.garsavo.kxcloudclassroom.bean;

/**
 * 类描述：用户支付事件
 */
public class EventPay {
}
