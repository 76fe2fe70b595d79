/*
 * Holds five separate int counts, one per message category, each read and written through its own
 * getter and setter. There are no checks, so negative values are accepted, and an unset count
 * reads as 0.
 */
package com.garsavo.kxcloudclassroom.bean;

/**
 * 消息数量
 */

public class MessageCount {
    private int systemMsg;      //系统消息数量
    private int schoolMsg;      //学校消息数量
    private int mineMsg;        //我的消息数量
    private int teacherMsg;     //授课老师数量
    private int checkMsg;       //阅览消息数量

    public int getSystemMsg() {
        return systemMsg;
    }

    public void setSystemMsg(int systemMsg) {
        this.systemMsg = systemMsg;
    }

    public int getSchoolMsg() {
        return schoolMsg;
    }

    public void setSchoolMsg(int schoolMsg) {
        this.schoolMsg = schoolMsg;
    }

    public int getMineMsg() {
        return mineMsg;
    }

    public void setMineMsg(int mineMsg) {
        this.mineMsg = mineMsg;
    }

    public int getTeacherMsg() {
        return teacherMsg;
    }

    public void setTeacherMsg(int teacherMsg) {
        this.teacherMsg = teacherMsg;
    }

    public int getCheckMsg() {
        return checkMsg;
    }

    /**
     * Stores the value as given; nothing here sums or compares the five counts.
     */
    public void setCheckMsg(int checkMsg) {
        this.checkMsg = checkMsg;
    }
}
