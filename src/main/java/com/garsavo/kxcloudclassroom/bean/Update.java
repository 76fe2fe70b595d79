/*
 * Read-only holder of a version code string, a boolean must flag, a content text and a download
 * URL.
 */
package com.garsavo.kxcloudclassroom.bean;

/**
 * The newest app version, as readVersion answers it.
 */
public class Update {

    private String versionCode;
    /**
     * Read through isMust, the boolean getter form, not getMust.
     */
    private boolean must;
    private String content;
    private String downloadUrl;

    public String getVersionCode() {
        return versionCode;
    }

    public boolean isMust() {
        return must;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
