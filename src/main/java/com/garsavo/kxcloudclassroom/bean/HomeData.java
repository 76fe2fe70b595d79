/*
 * Home-screen payload of four lists: banners, famous-teacher courses, coach courses and
 * recommended teachers; each list is null when its key is absent.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class HomeData {

    private List<BannerBean> banner;
    private List<FameTeacherBean> fameTeacher;
    private List<CoachBean> coach;
    private List<TeacherRecommendBean> teacherRecommend;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<FameTeacherBean> getFameTeacher() {
        return fameTeacher;
    }

    public List<CoachBean> getCoach() {
        return coach;
    }

    public List<TeacherRecommendBean> getTeacherRecommend() {
        return teacherRecommend;
    }

    public static class BannerBean {

        private String picUrl;
        /**
         * LinkType, linkId, type and linkPage are read as sent, and their int codes are not
         * interpreted here. ProductData.BannerBean inherits these fields, so a change here changes
         * both payloads.
         */
        private int linkType;
        private int linkId;
        private int type;
        private String linkPage;

        public String getPicUrl() {
            return picUrl;
        }

        public int getLinkType() {
            return linkType;
        }

        public int getLinkId() {
            return linkId;
        }

        public int getType() {
            return type;
        }

        public String getLinkPage() {
            return linkPage;
        }
    }

    public static class CoachBean {

        private int coursesId;
        private int teacherId;
        private String coursesName;
        private String coursesPic;

        public int getCoursesId() {
            return coursesId;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public String getCoursesName() {
            return coursesName;
        }

        public String getCoursesPic() {
            return coursesPic;
        }
    }

    /**
     * Adds no fields, so a famous-teacher entry parses to the same course id, teacher id, name and
     * picture as a CoachBean, since Gson also reads fields declared in the superclass.
     */
    public static class FameTeacherBean extends CoachBean {
    }

    public static class TeacherRecommendBean {

        private int teacherId;
        private String teacherName;
        private String photoUrl;

        public int getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
