/*
 * Holds a list of user entries, each with an int user id, a user name, a photo URL and a parent
 * phone number.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class SearchUser {

    private List<UserInfoListBean> userInfoList;

    public List<UserInfoListBean> getUserInfoList() {
        // May be null, because no constructor or setter in this class fills the list.
        return userInfoList;
    }

    public static class UserInfoListBean {

        private int userId;
        private String userName;
        private String photoUrl;
        private String parentPhone;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getParentPhone() {
            return parentPhone;
        }
    }
}
