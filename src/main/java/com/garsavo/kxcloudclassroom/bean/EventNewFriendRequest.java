package com.garsavo.kxcloudclassroom.bean;

/**
 * 类描述：有新的好友请求通知事件
 */
public class EventNewFriendRequest {
}
