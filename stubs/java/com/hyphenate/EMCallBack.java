package com.hyphenate;

/**
 * Stand-in for the chat cloud SDK's EMCallBack: the result of a call to the chat cloud, which is
 * kept in memory in this process (see chat/EMClient).
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
