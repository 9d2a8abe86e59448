/*
 * Carries one order's values as a Serializable bean, with private fields behind plain getters and
 * setters that neither validate nor convert input. Every field is a String or an int, so default
 * Java serialization handles the whole object.
 */
package com.melvavia.xianjinmoka.model;

import java.io.Serializable;

public class OrderData implements Serializable {

    /**
     * jk_money is a String while dz_money and fq_money are ints, so arithmetic across them needs
     * an explicit parse, which throws NumberFormatException on non-numeric text.
     */
    private String jk_money;//借款金额
    private String name;//收款人姓名
    private String backNo;//银行卡号
    private String time;//下单时间
    private int jk_limit;//借款期限
    private int dz_money;//到账金额
    private int rate;//费率
    private int fq_money;//分期金额

    public String getJk_money() {
        return jk_money;
    }

    public void setJk_money(String jk_money) {
        this.jk_money = jk_money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackNo() {
        return backNo;
    }

    public void setBackNo(String backNo) {
        this.backNo = backNo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getJk_limit() {
        return jk_limit;
    }

    public void setJk_limit(int jk_limit) {
        this.jk_limit = jk_limit;
    }

    public int getDz_money() {
        return dz_money;
    }

    public void setDz_money(int dz_money) {
        this.dz_money = dz_money;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getFq_money() {
        return fq_money;
    }

    public void setFq_money(int fq_money) {
        this.fq_money = fq_money;
    }
}
