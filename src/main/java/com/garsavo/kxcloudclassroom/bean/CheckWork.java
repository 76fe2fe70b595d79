/*
 * Holds an int status and an effectiveTime kept as a string.
 */
package com.garsavo.kxcloudclassroom.bean;

public class CheckWork {

    private int status;
    private String effectiveTime;

    public int getStatus() {
        return status;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }
}
