/*
 * Wraps a list of course purchase records. Each record is a BuyRecordBean that mixes course
 * details (id, name, class, subject, teacher, press, picture) with a pay type and several price
 * figures. All members are plain getters and setters with no calculation, so any relation between
 * the prices lives in calling code.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

/**
 * 类描述：    教师端课程购买记录
 */
public class CourseCloudTeacher {

    /**
     * Null until set; the getter hands back the stored list itself.
     */
    private List<BuyRecordBean> buyRecord;

    public List<BuyRecordBean> getBuyRecord() {
        return buyRecord;
    }

    public void setBuyRecord(List<BuyRecordBean> buyRecord) {
        this.buyRecord = buyRecord;
    }

    /**
     * Shares its simple name with CheckBuyRecord.BuyRecordBean but is a different nested class
     * with different fields, so code using both must qualify the outer class name.
     */
    public static class BuyRecordBean {

        /**
         * Course id as an int; it reads 0 when never set.
         */
        private int coursesId;
        /**
         * monthlyPrice, yearPrice, standardPrice and studentPrice are independent doubles. None is
         * derived from another here, and each reads 0.0 until set.
         */
        private double monthlyPrice;
        private String pressName;
        /**
         * Picture reference kept as a plain string; null until set.
         */
        private String picUrl;
        /**
         * Purchase time is stored as an unparsed string.
         */
        private String buyTime;
        /**
         * payType and type are int codes whose values are defined outside this class; each is 0
         * when absent.
         */
        private int payType;
        private String coursesName;
        private double yearPrice;
        private double standardPrice;
        private String className;
        private int type;
        private String subjectName;
        private String teacherName;
        private double studentPrice;

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public double getStudentPrice() {
            return studentPrice;
        }

        public void setStudentPrice(double studentPrice) {
            this.studentPrice = studentPrice;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getBuyTime() {
            return buyTime;
        }

        public void setBuyTime(String buyTime) {
            this.buyTime = buyTime;
        }

        public double getStandardPrice() {
            return standardPrice;
        }

        public void setStandardPrice(double standardPrice) {
            this.standardPrice = standardPrice;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCoursesId() {
            return coursesId;
        }

        public void setCoursesId(int coursesId) {
            this.coursesId = coursesId;
        }

        public double getMonthlyPrice() {
            return monthlyPrice;
        }

        public void setMonthlyPrice(double monthlyPrice) {
            this.monthlyPrice = monthlyPrice;
        }

        public String getPressName() {
            return pressName;
        }

        public void setPressName(String pressName) {
            this.pressName = pressName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getCoursesName() {
            return coursesName;
        }

        public void setCoursesName(String coursesName) {
            this.coursesName = coursesName;
        }

        public double getYearPrice() {
            return yearPrice;
        }

        public void setYearPrice(double yearPrice) {
            this.yearPrice = yearPrice;
        }
    }
}
