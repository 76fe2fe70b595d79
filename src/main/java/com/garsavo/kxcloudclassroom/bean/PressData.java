/*
 * Press-list payload; each entry pairs an int pressId with a pressName.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class PressData {

    private List<PressDataBean> pressData;

    /**
     * Null when the pressData key is absent.
     */
    public List<PressDataBean> getPressData() {
        return pressData;
    }

    public static class PressDataBean {

        private int pressId;
        private String pressName;

        public int getPressId() {
            return pressId;
        }

        public String getPressName() {
            return pressName;
        }
    }
}
