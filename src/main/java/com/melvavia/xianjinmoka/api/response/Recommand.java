package com.melvavia.xianjinmoka.api.response;

/**
 * One referral record: a user who registered with the invite code. status 0 is unsettled, any
 * other value settled.
 */
public class Recommand {
    public String content;
    public String fromname;
    public int status;
    public String addtime;
}
