/*
 * Holds thumb, url and id strings. The constructor takes them in the order id, url, thumb.
 */
package com.melvavia.xianjinmoka.model;

public class OpenAdsBean {

    public String thumb;
    public String url;
    public String id;

    public OpenAdsBean(String id, String url, String thumb) {
        this.id = id;
        this.url = url;
        this.thumb = thumb;
    }
}
