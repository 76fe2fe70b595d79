/*
 * Extends EaseUser, lowercasing the username before the superclass constructor receives it.
 */
package com.garsavo.kxcloudclassroom.bean;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {
    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
