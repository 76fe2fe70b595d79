/*
 * Attendance-record payload: a list of entries, each with a push time and a check message, both
 * kept as text.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class CheckRecord {

    private List<RecordsBean> records;

    /**
     * Returns null, not an empty list, when the records key is missing.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {

        private String pushTime;
        private String checkMessage;

        public String getPushTime() {
            return pushTime;
        }

        public String getCheckMessage() {
            return checkMessage;
        }
    }
}
