package com.melvavia.xianjinmoka.api.request;

/**
 * One page of the user's orders of one tab: type 0 all, 1 being repaid, 2 finished.
 */
public class OrderListData extends BaseRequest {
    public String mobile;
    public int page;
    public int pagesize;
    public int type;

    public OrderListData(String mobile, int page, int pagesize, int type) {
        this.mobile = mobile;
        this.page = page;
        this.pagesize = pagesize;
        this.type = type;
    }
}
