package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's platform names, those the app calls.
 */
public enum SHARE_MEDIA {
    QQ, WEIXIN
}
