package com.garsavo.kxcloudclassroom.bean;

/**
 * 服务器返回的数据: status is a net/ResponseState code, msg the server's message, data the payload
 * that each screen re-reads through Gson.
 */
public class BaseResponse {
    private int status;
    private String msg;
    private Object data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
