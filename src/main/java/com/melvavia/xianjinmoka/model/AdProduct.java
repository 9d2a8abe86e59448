/*
 * Plain holder of three public strings, id, url and thumb, with no behaviour.
 */
package com.melvavia.xianjinmoka.model;

public class AdProduct {
    public String id;
    public String url;
    public String thumb;
}
