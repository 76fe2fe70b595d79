package com.garsavo.kxcloudclassroom.net;

/**
 * 服务器返回的状态码
 */
public class ResponseState {

    /**
     * 响应成功请求代码
     */
    public static final int SUCCESS = 0;

    /**
     * token 失效
     */
    public static final int TOKEN_INVALID = -2;
}
