package com.garsavo.kxcloudclassroom.bean;

/**
 * 类描述：    刷新体验者数据
 */
public class EventRefreshExperience {
}
