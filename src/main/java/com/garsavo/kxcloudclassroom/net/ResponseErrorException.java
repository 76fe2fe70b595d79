/*
 * Carries a request-failure message; extending Throwable directly makes it a checked throwable.
 */
package com.garsavo.kxcloudclassroom.net;

/**
 * 请求失败异常
 */
public class ResponseErrorException extends Throwable {

    public ResponseErrorException(String message) {
        super(message);
    }
}
