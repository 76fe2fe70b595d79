package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the chat cloud SDK's group manager: the chat groups of the in-memory chat cloud
 * (EMClient) and their members.
 */
public class EMGroupManager {
    static final int GROUP_INVALID_ID = 600;
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private long lastGroupId = 100000000000L;

    /** Groups live in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    /** Creates a group of the given members, as the app's server does for each class. */
    public synchronized EMGroup createGroup(String[] allMembers) {
        EMGroup group = new EMGroup(String.valueOf(++lastGroupId));
        group.members.addAll(Arrays.asList(allMembers));
        groups.put(group.getGroupId(), group);
        return group;
    }

    public synchronized List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        String user = EMClient.getInstance().requireUser();
        List<EMGroup> joined = new ArrayList<>();
        for (EMGroup group : groups.values()) {
            if (group.members.contains(user)) {
                joined.add(group);
            }
        }
        return joined;
    }

    /**
     * One page of a group's members from the cursor on (empty for the first page); the next
     * cursor is empty after the last member.
     */
    public synchronized EMCursorResult<String> fetchGroupMembers(String groupId, String cursor, int pageSize) throws HyphenateException {
        EMClient.getInstance().requireUser();
        EMGroup group = getGroup(groupId);
        int start = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int end = Math.min(start + pageSize, group.members.size());
        return new EMCursorResult<>(new ArrayList<>(group.members.subList(start, end)),
                end < group.members.size() ? String.valueOf(end) : "");
    }

    synchronized EMGroup getGroup(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(GROUP_INVALID_ID, "Group " + groupId + " does not exist");
        }
        return group;
    }
}
