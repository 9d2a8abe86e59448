package com.melvavia.xianjinmoka.model;

import java.util.List;

/**
 * hasnew is a String rather than a boolean, unlike success.
 */
public class Messages {

    /**
     * success : true
     * msg : 请求成功。
     * data :
     */

    public boolean success;
    public String msg;
    public String hasnew;
    public List<Message> data;

}
