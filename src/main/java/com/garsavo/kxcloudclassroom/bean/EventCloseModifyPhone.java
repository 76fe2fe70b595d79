package com.garsavo.kxcloudclassroom.bean;

/**
 * 类描述：关闭修改手机号页面的事件
 */
public class EventCloseModifyPhone {
}
