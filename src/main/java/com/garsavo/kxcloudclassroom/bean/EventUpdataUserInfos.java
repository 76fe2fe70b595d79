package com.garsavo.kxcloudclassroom.bean;

/**
 * 类描述：    更新用户信息
 */
public class EventUpdataUserInfos {
}
