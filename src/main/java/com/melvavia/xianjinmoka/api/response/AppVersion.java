package com.melvavia.xianjinmoka.api.response;

/**
 * The latest version of the app the server offers: its version code, name, what is new and where
 * its package is.
 */
public class AppVersion {
    public int versionCode;
    public String versionName;
    public String content;
    public String url;
}
