package com.melvavia.xianjinmoka.api.services;

/**
 * The envelope every server answer has: whether it worked and the server's message.
 */
public class BaseRespData {
    public boolean success;
    public String msg;
}
