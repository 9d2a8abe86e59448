/*
 * Bundles id, ico, type, title, url and an int sub, all set by the only constructor. The fields
 * stay public and non-final.
 */
package com.melvavia.xianjinmoka.model;

public class HelpContent {
    public String id;
    public String ico;
    public String type;
    public String title;
    public String url;
    public int sub;

    public HelpContent(String id, String ico, String type, String title, String url,int sub) {
        this.id = id;
        this.ico = ico;
        this.type = type;
        this.title = title;
        this.url = url;
        this.sub = sub;
    }
}
