package com.melvavia.xianjinmoka.api.request;

/**
 * Registration: the optional invite code, the texted code with its number, mobile and password.
 */
public class RegisternewData extends BaseRequest {
    public String invite;
    public String code;
    public String mobile;
    public String number;
    public String password;

    public RegisternewData(String invite, String code, String mobile, String number, String password) {
        this.invite = invite;
        this.code = code;
        this.mobile = mobile;
        this.number = number;
        this.password = password;
    }
}
