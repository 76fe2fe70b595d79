package com.garsavo.kxcloudclassroom.bean;

/**
 * 类描述：    刷新我的推荐页面数据
 */
public class EventRefreshMyRecommend {
}
