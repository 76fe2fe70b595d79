/*
 * Notice record: a message id, title, content, creation time, an optional file, and the sending
 * school's and teacher's id, name and picture.
 */
package com.garsavo.kxcloudclassroom.bean;

public class Notice {

    private int messageId;
    /**
     * Type and fileType are int codes that this class does not decode; an absent key reads as 0,
     * as do schoolId and teacherId.
     */
    private int type;
    private String messageTitle;
    private String messageContent;
    private String createTime;
    private int fileType;
    private String fileUrl;
    private int schoolId;
    private String schoolName;
    private String schoolPic;
    private int teacherId;
    private String teacherName;

    public int getMessageId() {
        return messageId;
    }

    public int getType() {
        return type;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolPic() {
        return schoolPic;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
