package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's platforms (no Umeng service here): the ones the app offers, with the
 * names the share board shows.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), QQ("QQ"), SMS("短信");

    private final String title;

    SHARE_MEDIA(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
