/*
 * Holds a list of entries, each pairing an int school id and a school name with an article title
 * and a photo URL, all read through getters only.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class SchoolWebs {

    private List<ArticlesBean> articles;

    public List<ArticlesBean> getArticles() {
        // Null until the field is filled, since nothing here creates the list.
        return articles;
    }

    public static class ArticlesBean {

        private int schoolId;
        private String schoolName;
        private String articleTitle;
        private String photoUrl;

        public int getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
