package com.melvavia.xianjinmoka.api.request;

/**
 * Sets the user's type: "1" student, "2" office worker.
 */
public class UpdataUserRequest extends BaseRequest {
    public String mobile;
    public String type;

    public UpdataUserRequest(String mobile, String type) {
        this.mobile = mobile;
        this.type = type;
    }
}
