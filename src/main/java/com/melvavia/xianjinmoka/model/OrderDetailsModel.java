package com.melvavia.xianjinmoka.model;

/**
 * One tracking record of an order: what happened and when.
 */
public class OrderDetailsModel {
    public String content;
    public String data;
}
