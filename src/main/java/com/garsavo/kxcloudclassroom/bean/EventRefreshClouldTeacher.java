package com.garsavo.kxcloudclassroom.bean;

/**
 * 类描述：    刷新云名师数据
 */
public class EventRefreshClouldTeacher {
}
