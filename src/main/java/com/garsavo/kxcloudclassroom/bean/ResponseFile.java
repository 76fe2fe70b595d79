/*
 * Holds one string field, filePath, read through its getter.
 */
package com.garsavo.kxcloudclassroom.bean;

public class ResponseFile {

    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
