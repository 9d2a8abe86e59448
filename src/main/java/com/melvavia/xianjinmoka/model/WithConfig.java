/*
 * Holds an amount, rates, a bank number and limits as public fields. Unlike FashConfig, divide
 * here is a single int.
 */
package com.melvavia.xianjinmoka.model;

import java.util.List;

public class WithConfig {
    public int amount;
    public String bankno;
    public String title_img;
    public double fwf_rate;
    public String title_ad;
    public List<Integer> limit;
    public double rate;
    public int divide;
}
