package com.umeng.socialize;

/**
 * Stand-in for Umeng's share settings: kept, nothing remote reads them.
 */
public class UMShareConfig {
    boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
