package com.garsavo.kxcloudclassroom.bean;

/**
 * 类描述：    刷新收货地址
 */
public class EventRefrshAddress {
}
