/*
 * Pairs a count of remaining places with a list of PlacesGetBean entries, each holding an add
 * time, a photo string and a student name.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

/**
 * 类描述：    查询剩余名额学员列表
 */
public class ExperiencePlaces {

    /**
     * Set separately from placesGet. Nothing here makes the count match the list size, and it
     * reads 0 until set.
     */
    private int surplusPlaces;
    private List<PlacesGetBean> placesGet;

    public int getSurplusPlaces() {
        return surplusPlaces;
    }

    public void setSurplusPlaces(int surplusPlaces) {
        this.surplusPlaces = surplusPlaces;
    }

    public List<PlacesGetBean> getPlacesGet() {
        return placesGet;
    }

    public void setPlacesGet(List<PlacesGetBean> placesGet) {
        this.placesGet = placesGet;
    }

    public static class PlacesGetBean {

        /**
         * Times and photo references are unparsed strings; each is null until set.
         */
        private String addTime;
        private String photoUrl;
        private String studentName;

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }
    }
}
