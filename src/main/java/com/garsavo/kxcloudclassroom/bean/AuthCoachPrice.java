/*
 * Groups one authentication amount with a list of per-project coach price entries. Each entry is a
 * CoachPriceBean with an id, a project string and four price figures. The outer object and its
 * nested entries are plain holders with no logic, so callers read the list and pick entries
 * themselves.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

/**
 * 类描述：    获取教练价格
 */
public class AuthCoachPrice {

    private double authenMoney;
    /**
     * Null until setCoachPrice is called; the getter returns the stored list reference itself, so
     * changes made through it are seen by this object.
     */
    private List<CoachPriceBean> coachPrice;

    public double getAuthenMoney() {
        return authenMoney;
    }

    public void setAuthenMoney(double authenMoney) {
        this.authenMoney = authenMoney;
    }

    public List<CoachPriceBean> getCoachPrice() {
        return coachPrice;
    }

    public void setCoachPrice(List<CoachPriceBean> coachPrice) {
        this.coachPrice = coachPrice;
    }

    public static class CoachPriceBean {

        private int id;
        /**
         * Typed as Object, so it can hold any value; callers must check its type before casting.
         */
        private Object updateUser;
        private Object updateTime;
        private String project;
        /**
         * Stored as double, so an amount such as 19.9 keeps its fraction but is subject to binary
         * rounding.
         */
        private double monthlyPrice;
        private double yearsPrice;
        private double monthlySpecia;
        private double yearsSpecia;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
        }


        public double getMonthlyPrice() {
            return monthlyPrice;
        }

        public void setMonthlyPrice(double monthlyPrice) {
            this.monthlyPrice = monthlyPrice;
        }


        public double getYearsPrice() {
            return yearsPrice;
        }

        public void setYearsPrice(double yearsPrice) {
            this.yearsPrice = yearsPrice;
        }

        public double getMonthlySpecia() {
            return monthlySpecia;
        }

        public void setMonthlySpecia(double monthlySpecia) {
            this.monthlySpecia = monthlySpecia;
        }

        public double getYearsSpecia() {
            return yearsSpecia;
        }

        public void setYearsSpecia(double yearsSpecia) {
            this.yearsSpecia = yearsSpecia;
        }

        public Object getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(Object updateUser) {
            this.updateUser = updateUser;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }
    }
}
