package com.dou361.dialogui.bean;

/**
 * Stand-in for dialogui's sheet item: its title.
 */
public class TieBean {
    public String title;

    public TieBean(String title) {
        this.title = title;
    }
}
