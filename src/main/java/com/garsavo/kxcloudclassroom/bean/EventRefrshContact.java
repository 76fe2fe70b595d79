/*
 * Event object that carries one EaseUser; the user stays null until setUser is called.
 */
package com.garsavo.kxcloudclassroom.bean;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 类描述：好友列表刷新事件，携带用户数据
 */
public class EventRefrshContact {

    private EaseUser user;

    public EaseUser getUser() {
        return user;
    }

    public void setUser(EaseUser user) {
        this.user = user;
    }
}
