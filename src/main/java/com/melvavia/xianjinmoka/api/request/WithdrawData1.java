package com.melvavia.xianjinmoka.api.request;

/**
 * A withdrawal on the credit limit, confirmed by the texted code (number and code of a type 4
 * code request). money is the amount, fee the fee shown, limit the term in days; type names the
 * product: 1 the revolving loan, 102 the quick loan.
 */
public class WithdrawData1 extends BaseRequest {
    public String way;
    public String money;
    public String fee;
    public String mobile;
    public String number;
    public String code;
    public String limit;
    public int type;

    public WithdrawData1(String way, String money, String fee, String mobile, String number, String code, String limit, int type) {
        this.way = way;
        this.money = money;
        this.fee = fee;
        this.mobile = mobile;
        this.number = number;
        this.code = code;
        this.limit = limit;
        this.type = type;
    }
}
