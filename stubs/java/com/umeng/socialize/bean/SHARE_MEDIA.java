package com.umeng.socialize.bean;

/**
 * Stand-in for the social sign-in SDK's platform list: the platforms the screens sign in with.
 */
public enum SHARE_MEDIA {
    QQ, WEIXIN, SINA
}
