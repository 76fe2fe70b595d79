package com.garsavo.kxcloudclassroom.bean;

/**
 * 类描述：    刷新课程评论
 */
public class EventRefrshComment {
}
