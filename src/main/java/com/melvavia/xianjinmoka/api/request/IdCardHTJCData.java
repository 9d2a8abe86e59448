package com.melvavia.xianjinmoka.api.request;

/** A face check: the detector's delta and the uploaded best frame. */
public class IdCardHTJCData extends BaseRequest {
    public String mobile;
    public String delta;
    public String file;

    public IdCardHTJCData(String mobile, String delta, String file) {
        this.mobile = mobile;
        this.delta = delta;
        this.file = file;
    }
}
