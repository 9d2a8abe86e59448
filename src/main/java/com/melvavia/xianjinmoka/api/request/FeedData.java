/*
 * Both fields are sent by name through decode(), omitting either one left null.
 */
package com.melvavia.xianjinmoka.api.request;

/**
 * A user's feedback text.
 */
public class FeedData extends BaseRequest {
    public String content;
    public String mobile;

    public FeedData(String content, String mobile) {
        this.content = content;
        this.mobile = mobile;
    }
}
