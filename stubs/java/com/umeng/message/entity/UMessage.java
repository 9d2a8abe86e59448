package com.umeng.message.entity;

/**
 * Stand-in for a Umeng push message: its custom text.
 */
public class UMessage {
    public String custom;
}
