/*
 * Holds one field, the teacher's name as a string.
 */
package com.garsavo.kxcloudclassroom.bean;

public class CloudTeacher {

    private String name;

    public String getName() {
        return name;
    }
}
