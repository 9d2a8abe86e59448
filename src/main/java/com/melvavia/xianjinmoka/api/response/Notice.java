package com.melvavia.xianjinmoka.api.response;

/**
 * One line of the home screen's notice ticker.
 */
public class Notice {
    public String content;
}
