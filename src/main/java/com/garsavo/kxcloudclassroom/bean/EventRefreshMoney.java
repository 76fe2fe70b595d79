package com.garsavo.kxcloudclassroom.bean;

/**
 * 类描述：    刷新钱包页面数据
 */
public class EventRefreshMoney {
}
