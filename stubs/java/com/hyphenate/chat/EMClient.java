package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

/**
 * Stand-in for the chat cloud SDK's client. The chat cloud can't be had here, so its accounts,
 * contacts, friend requests, groups and messages are kept in memory in this process; one user at a
 * time is logged in. Calls answer at once, on the caller's thread.
 */
public class EMClient {
    static final int USER_NOT_LOGIN = 201;
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * Any user name and password log in; what the cloud holds for the user is delivered to the
     * listeners.
     */
    public void login(String userName, String password, EMCallBack callBack) {
        synchronized (this) {
            currentUser = userName;
        }
        contactManager.deliver(userName);
        chatManager.deliver(userName);
        callBack.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        synchronized (this) {
            currentUser = null;
        }
        callBack.onSuccess();
    }

    public synchronized boolean isConnected() {
        return currentUser != null;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    String requireUser() throws HyphenateException {
        String user = getCurrentUser();
        if (user == null) {
            throw new HyphenateException(USER_NOT_LOGIN, "User is not logged in");
        }
        return user;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }
}
