package com.melvavia.xianjinmoka.api.request;

/**
 * Saves the address of the user's uploaded avatar.
 */
public class UpHeadIcon extends BaseRequest {
    public String face;
    public String mobile;

    public UpHeadIcon(String face, String mobile) {
        this.face = face;
        this.mobile = mobile;
    }
}
