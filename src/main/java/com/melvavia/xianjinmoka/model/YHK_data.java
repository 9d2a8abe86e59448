/*
 * Holds a single public fenqi_url string and nothing else.
 */
package com.melvavia.xianjinmoka.model;

public class YHK_data {
    public String fenqi_url;
}
