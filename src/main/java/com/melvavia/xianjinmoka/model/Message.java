package com.melvavia.xianjinmoka.model;

import java.io.Serializable;

/**
 * One message to the user. type "1" is a system message; isread is "1" once read; isXuanzhong
 * marks it as selected while the list is edited.
 */
public class Message implements Serializable {
    public String id;
    public String type;
    public String name;
    public String content;
    public String addtime;
    public String isread;
    public boolean isXuanzhong;

    public void setName(String name) {
        this.name = name;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
