package com.garsavo.kxcloudclassroom.bean;

/**
 * 类描述：    刷新学校数据
 */
public class EventRefreshSchool {
}
