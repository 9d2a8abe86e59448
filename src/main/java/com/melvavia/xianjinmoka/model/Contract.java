/*
 * Pairs an int status with a url string, with no behaviour or validation.
 */
package com.melvavia.xianjinmoka.model;

public class Contract {
    public int status;
    public String url;
}
