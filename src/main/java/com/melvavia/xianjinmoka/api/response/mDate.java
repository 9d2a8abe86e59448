/*
 * An immutable entry that is built once by the constructor and then read through its getters.
 * TenantsRespData holds a list of these under one group title.
 */
package com.melvavia.xianjinmoka.api.response;

/**
 * One tenant's entry: its kind, name, page and logo.
 */
public class mDate {
    private String type;
    private String name;
    private String url;
    private String logo;

    public mDate(String type, String name, String url, String logo) {
        this.type = type;
        this.name = name;
        this.url = url;
        this.logo = logo;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }
}
