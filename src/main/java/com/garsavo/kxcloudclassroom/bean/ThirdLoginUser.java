/*
 * Wraps one User, reachable only through getUserInfo.
 */
package com.garsavo.kxcloudclassroom.bean;

public class ThirdLoginUser {

    private User userInfo;

    public User getUserInfo() {
        return userInfo;
    }
}
