/*
 * A friend-invitation record with mutable fields: sender, a long time, a reason, a user name, a
 * head image and a status drawn from a two-value enum.
 */
package com.garsavo.kxcloudclassroom.bean;

/**
 * A friend invitation, kept by InviteMessgeDao.
 */
public class InviteMessage {

    private String from;
    /**
     * Time is a long whose unit is not fixed by this class; it stays 0 until setTime is called.
     */
    private long time;
    private String reason;
    /**
     * Status is null until setStatus is called, so a switch on getStatus() throws a
     * NullPointerException on a new instance.
     */
    private InviteMesageStatus status;
    private String userName;
    private String headImage;

    public enum InviteMesageStatus {
        /** received, waiting for an answer */
        BEINVITEED,
        /** the other side agreed */
        BEAGREED
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
}
