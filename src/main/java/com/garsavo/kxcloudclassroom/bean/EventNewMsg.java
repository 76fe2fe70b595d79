package com.garsavo.kxcloudclassroom.bean;

/**
 * 类描述：收到新消息时发的通知
 */
public class EventNewMsg {
}
