package com.melvavia.xianjinmoka.api.request;

/**
 * Asks for a page (from 1) of the user's progress records.
 */
public class ProgressData extends BaseRequest {
    public int page;
    public String mobile;

    public ProgressData(int page, String mobile) {
        this.page = page;
        this.mobile = mobile;
    }
}
