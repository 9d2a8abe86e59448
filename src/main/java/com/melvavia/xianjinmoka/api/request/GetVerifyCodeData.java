package com.melvavia.xianjinmoka.api.request;

/**
 * Asks for a texted code. type says what it is for: 1 register, 3 password reset, 4 withdrawal,
 * 6 bank card, 7 login.
 */
public class GetVerifyCodeData extends BaseRequest {
    public int sendtype;
    public int type;
    public String mobile;

    public GetVerifyCodeData(int sendtype, int type, String mobile) {
        this.sendtype = sendtype;
        this.type = type;
        this.mobile = mobile;
    }
}
