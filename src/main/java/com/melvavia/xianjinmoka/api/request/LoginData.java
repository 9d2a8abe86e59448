package com.melvavia.xianjinmoka.api.request;

/**
 * Login by password, or, with a texted code and its number, a password reset.
 */
public class LoginData extends BaseRequest {
    public String code;
    public String mobile;
    public String number;
    public String password;

    public LoginData(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }

    public LoginData(String code, String mobile, String number, String password) {
        this.code = code;
        this.mobile = mobile;
        this.number = number;
        this.password = password;
    }
}
