/*
 * Wraps a single title string, set through the only constructor.
 */
package com.melvavia.xianjinmoka.model;

public class HelpTitle {
    public String title;

    public HelpTitle(String title) {
        this.title = title;
    }
}
