package com.hyphenate;

/**
 * Stand-in for the chat cloud SDK's EMContactListener: told of the friend requests that the
 * in-memory chat cloud (chat/EMClient) holds for the user who logs in.
 */
public interface EMContactListener {
    void onContactInvited(String username, String reason);
}
