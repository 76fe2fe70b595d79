/*
 * Bundles a photo string, one SchoolInfoBean with school, class and grade strings, and a list of
 * CheckPriceBean options. Each option pairs a bought month count and a given month count with a
 * standard price. The class keeps these values as set and does not combine them.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

/**
 * 类描述：    续费获取相应数据
 */
public class CheckRenew {

    private String photo;
    /**
     * A single nested object that is null until set, so check it before reading its fields.
     */
    private SchoolInfoBean schoolInfo;
    private List<CheckPriceBean> checkPrice;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public SchoolInfoBean getSchoolInfo() {
        return schoolInfo;
    }

    public void setSchoolInfo(SchoolInfoBean schoolInfo) {
        this.schoolInfo = schoolInfo;
    }

    public List<CheckPriceBean> getCheckPrice() {
        return checkPrice;
    }

    public void setCheckPrice(List<CheckPriceBean> checkPrice) {
        this.checkPrice = checkPrice;
    }

    public static class SchoolInfoBean {

        private String schoolName;
        private String className;
        /**
         * Kept as a String despite the name, so leading zeros or non-digit text pass through
         * unchanged.
         */
        private String gradeNo;

        public String getGradeNo() {
            return gradeNo;
        }

        public void setGradeNo(String gradeNo) {
            this.gradeNo = gradeNo;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }
    }

    public static class CheckPriceBean {

        private int id;
        /**
         * Typed as Object, so any value can be stored; this class does not fix its shape.
         */
        private Object activityInfo;
        /**
         * buyMonth and giveMonth are separate ints; nothing here adds them together or relates
         * them to standardPrice.
         */
        private int buyMonth;
        private double standardPrice;
        private int giveMonth;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getActivityInfo() {
            return activityInfo;
        }

        public void setActivityInfo(Object activityInfo) {
            this.activityInfo = activityInfo;
        }

        public int getBuyMonth() {
            return buyMonth;
        }

        public void setBuyMonth(int buyMonth) {
            this.buyMonth = buyMonth;
        }

        public double getStandardPrice() {
            return standardPrice;
        }

        public void setStandardPrice(double standardPrice) {
            this.standardPrice = standardPrice;
        }

        public int getGiveMonth() {
            return giveMonth;
        }

        public void setGiveMonth(int giveMonth) {
            this.giveMonth = giveMonth;
        }
    }
}
