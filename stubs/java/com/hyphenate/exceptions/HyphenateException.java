package com.hyphenate.exceptions;

/**
 * Stand-in for the chat cloud SDK's HyphenateException: a refused call to the in-memory chat cloud
 * (chat/EMClient), with its error code.
 */
public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
