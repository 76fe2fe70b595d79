/*
 * Download record with a setter for each field, holding the owner id, file name and path, URL,
 * time, size, bytes done, a downloader task id, and finished and paused flags.
 */
package com.garsavo.kxcloudclassroom.bean;

/**
 * A download of the user's, kept by greendao/MyDownLoadDao.
 */
public class MyDownLoad {

    /**
     * Id is a boxed Long, so a record not yet stored can hold null; the other numeric fields are
     * primitives and start at 0.
     */
    private Long id;
    private int userId;
    private String fileName;
    private String filePath;
    private String url;
    private long time;
    private long fileSize;
    /**
     * Progress and fileSize are longs, so a ratio built from them truncates; for example, 512 /
     * 1024 gives 0. Multiply by 100 first or cast to double, and check fileSize for 0 before
     * dividing.
     */
    private long progress;
    private int taskId;
    private boolean finished;
    private boolean pause;

    public MyDownLoad() {
    }

    /**
     * Parameters follow the field order. Time, fileSize and progress are three longs in a row, and
     * finished and pause are two booleans, so swapped arguments still compile and silently mix up
     * values.
     */
    public MyDownLoad(Long id, int userId, String fileName, String filePath, String url, long time,
            long fileSize, long progress, int taskId, boolean finished, boolean pause) {
        this.id = id;
        this.userId = userId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.url = url;
        this.time = time;
        this.fileSize = fileSize;
        this.progress = progress;
        this.taskId = taskId;
        this.finished = finished;
        this.pause = pause;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public boolean getFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean getPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }
}
