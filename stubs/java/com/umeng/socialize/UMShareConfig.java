package com.umeng.socialize;

/**
 * Stand-in for Umeng share's settings (no Umeng service here).
 */
public class UMShareConfig {
    public boolean needAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
    }
}
