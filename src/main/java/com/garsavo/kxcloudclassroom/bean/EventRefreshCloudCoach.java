package com.garsavo.kxcloudclassroom.bean;

/**
 * 类描述： 刷新云教练数据
 */
public class EventRefreshCloudCoach {
}
