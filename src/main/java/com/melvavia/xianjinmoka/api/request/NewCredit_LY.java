package com.melvavia.xianjinmoka.api.request;

/**
 * The uploaded voice clip's address, as the user's voice item.
 */
public class NewCredit_LY extends BaseRequest {
    public String mobile;
    public String url;

    public NewCredit_LY(String mobile, String url) {
        this.mobile = mobile;
        this.url = url;
    }
}
