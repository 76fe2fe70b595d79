/*
 * An int id and a name, read through getters only.
 */
package com.garsavo.kxcloudclassroom.bean;

public class Subject {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
