package com.melvavia.xianjinmoka.api.request;

/**
 * One order of the user, by its id.
 */
public class OrderDetailData extends BaseRequest {
    public String id;
    public String mobile;

    public OrderDetailData(String id, String mobile) {
        this.id = id;
        this.mobile = mobile;
    }
}
