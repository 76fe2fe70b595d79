package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat cloud SDK's EMGroup: a chat group of the in-memory chat cloud (EMClient).
 */
public class EMGroup {
    private final String groupId;
    final List<String> members = new ArrayList<>();

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
