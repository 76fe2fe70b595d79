package com.hyphenate.chat;

/**
 * Stand-in for the chat cloud SDK's EMMessage: a text message of the in-memory chat cloud
 * (EMClient), to a user or to a group.
 */
public class EMMessage {
    public enum ChatType {
        Chat, GroupChat
    }

    private final String from;
    private final String to;
    private final EMTextMessageBody body;
    private ChatType chatType = ChatType.Chat;

    private EMMessage(String from, String to, EMTextMessageBody body) {
        this.from = from;
        this.to = to;
        this.body = body;
    }

    /** A message from the logged-in user to a user or, after setChatType(GroupChat), a group. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), to, new EMTextMessageBody(content));
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMTextMessageBody getBody() {
        return body;
    }
}
