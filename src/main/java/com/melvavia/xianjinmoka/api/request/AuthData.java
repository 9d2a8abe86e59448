package com.melvavia.xianjinmoka.api.request;

/**
 * Names the user a call is for.
 */
public class AuthData extends BaseRequest {
    public String mobile;

    public AuthData(String mobile) {
        this.mobile = mobile;
    }
}
