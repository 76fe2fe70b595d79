/*
 * Mutable holder for one file with an int type, a path and an audio duration; every field has a
 * setter.
 */
package com.garsavo.kxcloudclassroom.bean;

public class SendNoticeFile {

    private int type;
    private String filePath;
    /**
     * Stays 0 until setAudioDuration is called, since nothing else sets it.
     */
    private int audioDuration;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }
}
