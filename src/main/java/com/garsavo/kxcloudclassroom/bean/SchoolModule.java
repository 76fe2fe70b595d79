/*
 * Holds a list of articles, each with a title, creation time, picture URL and content as strings.
 * Only getters exist, so values reach the private fields from outside the class.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class SchoolModule {

    private List<ArticlesBean> articles;

    public List<ArticlesBean> getArticles() {
        // Returns the list itself; it is null when nothing filled the field.
        return articles;
    }

    public static class ArticlesBean {

        private String title;
        private String createTime;
        private String picUrl;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getContent() {
            return content;
        }
    }
}
