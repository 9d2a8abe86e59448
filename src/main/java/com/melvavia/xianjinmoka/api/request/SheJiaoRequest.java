package com.melvavia.xianjinmoka.api.request;

/**
 * QQ and WeChat, with the platform profile as base64 JSON.
 */
public class SheJiaoRequest extends BaseRequest {
    public String mobile;
    public String qq;
    public String weixin;
    public String info;

    public SheJiaoRequest(String mobile, String qq, String weixin, String info) {
        this.mobile = mobile;
        this.qq = qq;
        this.weixin = weixin;
        this.info = info;
    }
}
