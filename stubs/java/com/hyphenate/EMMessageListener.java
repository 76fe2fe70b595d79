package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Stand-in for the chat cloud SDK's EMMessageListener: handed the messages that the in-memory chat
 * cloud (chat/EMClient) delivers to the logged-in user.
 */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
