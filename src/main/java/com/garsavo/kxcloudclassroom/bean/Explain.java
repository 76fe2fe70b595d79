/*
 * Holds one string field, context, read through its getter.
 */
package com.garsavo.kxcloudclassroom.bean;

public class Explain {

    private String context;

    public String getContext() {
        return context;
    }
}
