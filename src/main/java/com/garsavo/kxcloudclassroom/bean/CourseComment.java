/*
 * Comment payload for a course: an int isThumbsUp beside a list of comments, each with a time, a
 * user name, content and a photo.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class CourseComment {

    /**
     * IsThumbsUp is an int, not a boolean, so callers compare it with a number; an absent key
     * reads as 0.
     */
    private int isThumbsUp;
    private List<CoursesCommentBean> coursesComment;

    public int getIsThumbsUp() {
        return isThumbsUp;
    }

    public List<CoursesCommentBean> getCoursesComment() {
        return coursesComment;
    }

    public static class CoursesCommentBean {

        private String time;
        private String userName;
        private String content;
        private String photo;

        public String getTime() {
            return time;
        }

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
