/*
 * Holds account and status values as public fields with no behaviour. Unset ints default to 0 and
 * unset references to null.
 */
package com.melvavia.xianjinmoka.model;

public class User {
    public int cid;
    public String name;
    public String mobile;//手机号码
    public String face;
    public String city;
    public String province;
    public String sfz;
    public int status;//状态：0：普通会员。1：已提交风控
    public String addtime;
    public int amount;//授信金额
    public int fqlimit;//分期限额
    public int qblimit;//钱包限额
    /**
     * unpay is a String while the other amounts are ints, so it needs parsing before any
     * arithmetic.
     */
    public String unpay;
    public int remain;
    public int newmsg;//新消息数
    public int today;//今日借款
    public int backnum;//还款笔数
    public int cashed;//提现金额
    public int overhalf;//是否超过半月：1为是
    public String htpath;
    public String htconfirm;
    public int canfenqi;//是否可以分期  1，0
    public int lasttime;//上次提现时间
    public int c_amount;//提现实际到账
    public String bank;
    public String bankno;//银行卡号
    public String lastlogin;
    public String site_id;
    public String hiddenTab23;//可选值为1，为1的时候隐藏分期和钱包，为0的时候，显示分期和钱包，默认为0
    /**
     * Declared as Object, so its runtime type is unknown here; check it with instanceof before
     * casting.
     */
    public Object lasttx;
    public String preservationId;
    public String type;
}
