/*
 * Holds the server base address as a compile-time interface constant.
 */
package com.garsavo.kxcloudclassroom.net;

/**
 * 存放项目域名
 */
public interface Urls {

    String BASE_URL = "http://203.0.113.10";

}
