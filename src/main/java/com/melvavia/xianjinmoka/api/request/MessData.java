package com.melvavia.xianjinmoka.api.request;

/**
 * One page of a user's list: page counts from 1, pagesize rows a page.
 */
public class MessData extends BaseRequest {
    public String mobile;
    public int page;
    public int pagesize;

    public MessData(String mobile, int page, int pagesize) {
        this.mobile = mobile;
        this.page = page;
        this.pagesize = pagesize;
    }
}
