/*
 * Read-only profile of one teacher: the name, the school, province, city and region names, a
 * subject, a photo string and a list of ListBean entries. Each ListBean describes one course with
 * an int id, an int type, a double price, and class, subject, press and course names plus a
 * picture. No setters exist, so every field keeps its default (null or 0) until it is filled from
 * outside.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class TeacherDetails {

    private String teacherName;
    private String schoolName;
    private String provinceName;
    private String cityName;
    private String regionName;
    private String subjectName;
    private String photo;
    private List<ListBean> list;

    public String getTeacherName() {
        return teacherName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getPhoto() {
        return photo;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One entry per course in the teacher's list; its fields are read-only like the outer ones.
     */
    public static class ListBean {

        private int couresId;
        private int type;
        private double price;
        private String className;
        /**
         * Shares its name with the outer subjectName, but belongs to this course entry.
         */
        private String subjectName;
        private String pressName;
        private String coursesName;
        private String coursesPic;

        public int getCouresId() {
            return couresId;
        }

        public int getType() {
            return type;
        }

        public double getPrice() {
            return price;
        }

        public String getClassName() {
            return className;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getPressName() {
            return pressName;
        }

        public String getCoursesName() {
            return coursesName;
        }

        public String getCoursesPic() {
            return coursesPic;
        }
    }
}
