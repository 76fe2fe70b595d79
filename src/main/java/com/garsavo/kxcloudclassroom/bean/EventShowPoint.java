package com.garsavo.kxcloudclassroom.bean;

/**
 * 类描述：    显示是否有新消息
 */
public class EventShowPoint {
}
