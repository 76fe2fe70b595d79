/*
 * Download-list payload; each entry holds a resource name, a description in content, a picture URL
 * and a file string.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class DownCenter {

    private List<DownloadListBean> downloadList;

    public List<DownloadListBean> getDownloadList() {
        return downloadList;
    }

    public static class DownloadListBean {

        /**
         * All four entry fields are strings and are null when their key is missing from the data.
         */
        private String resourcesName;
        private String content;
        private String picUrl;
        private String file;

        public String getResourcesName() {
            return resourcesName;
        }

        public String getContent() {
            return content;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getFile() {
            return file;
        }
    }
}
