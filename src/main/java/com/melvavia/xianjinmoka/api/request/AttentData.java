package com.melvavia.xianjinmoka.api.request;

/**
 * The daily sign-in: the user by its customer id.
 */
public class AttentData extends BaseRequest {
    public int cid;

    public AttentData(int cid) {
        this.cid = cid;
    }
}
