/*
 * Friend requests reach the listener only when the invitee logs in, and again at each login until
 * accepted, unlike the SDK, which passes a request to an invitee who is logged in as it arrives.
 */
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the chat cloud SDK's contact manager: each user's contacts and the friend requests
 * waiting for them, in memory (see EMClient).
 */
public class EMContactManager {
    private final Map<String, Set<String>> contacts = new HashMap<>();
    /** Invitee -> (inviter -> reason), kept until the invitee accepts. */
    private final Map<String, Map<String, String>> invitations = new HashMap<>();
    private EMContactListener contactListener;

    public void setContactListener(EMContactListener listener) {
        contactListener = listener;
    }

    public void addContact(String username, String reason) throws HyphenateException {
        String user = EMClient.getInstance().requireUser();
        synchronized (this) {
            invitationsOf(username).put(user, reason);
        }
    }

    public void acceptInvitation(String username) throws HyphenateException {
        String user = EMClient.getInstance().requireUser();
        synchronized (this) {
            invitationsOf(user).remove(username);
            contactsOf(user).add(username);
            contactsOf(username).add(user);
        }
    }

    public synchronized List<String> getAllContactsFromServer() throws HyphenateException {
        return new ArrayList<>(contactsOf(EMClient.getInstance().requireUser()));
    }

    /** Hands the requests waiting for user, who has just logged in, to the listener. */
    void deliver(String user) {
        Map<String, String> waiting;
        synchronized (this) {
            waiting = new LinkedHashMap<>(invitationsOf(user));
        }
        if (contactListener != null) {
            for (Map.Entry<String, String> invitation : waiting.entrySet()) {
                contactListener.onContactInvited(invitation.getKey(), invitation.getValue());
            }
        }
    }

    private Set<String> contactsOf(String user) {
        if (!contacts.containsKey(user)) {
            contacts.put(user, new LinkedHashSet<String>());
        }
        return contacts.get(user);
    }

    private Map<String, String> invitationsOf(String user) {
        if (!invitations.containsKey(user)) {
            invitations.put(user, new LinkedHashMap<String, String>());
        }
        return invitations.get(user);
    }
}
