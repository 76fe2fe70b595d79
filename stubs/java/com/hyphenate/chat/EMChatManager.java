package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the chat cloud SDK's chat manager: each user's conversations in the in-memory chat
 * cloud (EMClient). A sent message lands in the conversations of the sender and of the receiver,
 * or of every group member; a user who is not logged in gets it at the next login.
 */
public class EMChatManager {
    /** User -> (user or group id -> conversation). */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    /** User -> messages not yet handed to the listeners. */
    private final Map<String, List<EMMessage>> undelivered = new HashMap<>();
    private final List<EMMessageListener> listeners = new ArrayList<>();

    /** Conversations live in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void sendMessage(EMMessage message) throws HyphenateException {
        String from = EMClient.getInstance().requireUser();
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        List<String> receivers = new ArrayList<>();
        if (group) {
            receivers.addAll(EMClient.getInstance().groupManager().getGroup(message.getTo()).members);
        } else {
            receivers.add(message.getTo());
        }
        receivers.remove(from);
        synchronized (this) {
            conversation(from, message.getTo(), group).add(message, false);
            for (String receiver : receivers) {
                conversation(receiver, group ? message.getTo() : from, group).add(message, true);
                if (!undelivered.containsKey(receiver)) {
                    undelivered.put(receiver, new ArrayList<EMMessage>());
                }
                undelivered.get(receiver).add(message);
            }
        }
    }

    /** The logged-in user's conversations by user or group id. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> own = conversations.get(EMClient.getInstance().getCurrentUser());
        return own == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<>(own);
    }

    /** The logged-in user's conversation with a user or group, or null when there is none. */
    public EMConversation getConversation(String id) {
        return getAllConversations().get(id);
    }

    /** Hands the messages waiting for user, who has just logged in, to the listeners. */
    void deliver(String user) {
        List<EMMessage> messages;
        synchronized (this) {
            messages = undelivered.remove(user);
        }
        if (messages != null) {
            for (EMMessageListener listener : new ArrayList<>(listeners)) {
                listener.onMessageReceived(messages);
            }
        }
    }

    private EMConversation conversation(String user, String id, boolean group) {
        if (!conversations.containsKey(user)) {
            conversations.put(user, new LinkedHashMap<String, EMConversation>());
        }
        Map<String, EMConversation> own = conversations.get(user);
        if (!own.containsKey(id)) {
            own.put(id, new EMConversation(id, group));
        }
        return own.get(id);
    }
}
