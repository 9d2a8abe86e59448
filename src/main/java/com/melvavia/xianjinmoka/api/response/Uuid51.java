package com.melvavia.xianjinmoka.api.response;

/**
 * The id the carrier report is fetched by.
 */
public class Uuid51 {
    public String uuid;
}
