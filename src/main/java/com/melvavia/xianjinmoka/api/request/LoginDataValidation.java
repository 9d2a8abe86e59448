package com.melvavia.xianjinmoka.api.request;

/**
 * Login by a texted code and the number it came with.
 */
public class LoginDataValidation extends BaseRequest {
    public String code;
    public String mobile;
    public String number;

    public LoginDataValidation(String code, String mobile, String number) {
        this.code = code;
        this.mobile = mobile;
        this.number = number;
    }
}
