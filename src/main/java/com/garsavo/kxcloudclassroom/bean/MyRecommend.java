/*
 * Holds a referral summary: the referring user's name, their code and photo, and a list of users
 * tied to them. Each list entry is a small record with an id, an amount and a photo. Values pass
 * straight through setters and getters, and list references are stored and returned without
 * copying.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class MyRecommend {

    /**
     * recommendUserSup : 用户a
     * recommendCode : 123456
     * photoUrl : adfadfs
     * recommendUserSub : [{"userNameSub":"用户b","photoUrl":"dasdfasd"}]
     */

    private String recommendUserSup;
    /**
     * Kept as a String, so leading zeros in a code survive; the sample shows six digits.
     */
    private String recommendCode;
    private String photoUrl;
    /**
     * Null until set; the sample shows one entry, but any count, including zero, is allowed.
     */
    private List<RecommendUserSubBean> recommendUserSub;

    public String getRecommendUserSup() {
        return recommendUserSup;
    }

    public void setRecommendUserSup(String recommendUserSup) {
        this.recommendUserSup = recommendUserSup;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public List<RecommendUserSubBean> getRecommendUserSub() {
        return recommendUserSub;
    }

    public void setRecommendUserSub(List<RecommendUserSubBean> recommendUserSub) {
        this.recommendUserSub = recommendUserSub;
    }

    /**
     * Its id and money fields are absent from the sample, so they read 0 and 0.0 when the response
     * omits them.
     */
    public static class RecommendUserSubBean {
        /**
         * userNameSub : 用户b
         * photoUrl : dasdfasd
         */

        private int id;
        /**
         * A double, so amounts are held in binary floating point and may not equal decimal values
         * exactly.
         */
        private double money;
        private String userNameSub;
        private String photoUrl;

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserNameSub() {
            return userNameSub;
        }

        public void setUserNameSub(String userNameSub) {
            this.userNameSub = userNameSub;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }
    }
}
