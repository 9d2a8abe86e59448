/*
 * Holds an amount, two double rates, a bank number, title strings and three Integer lists: limit,
 * divide and divide_v2.
 */
package com.melvavia.xianjinmoka.model;

import java.util.List;

public class FashConfig {

    public int amount;
    public double rate;
    public String bankno;
    public String title_img;
    public double fwf_rate;
    /**
     * 温馨提示 : 请认真填写相关资料，提现后24小时内到账
     */

    public String title_ad;
    public List<Integer> limit;
    public List<Integer> divide;
    public List<Integer> divide_v2;
}
