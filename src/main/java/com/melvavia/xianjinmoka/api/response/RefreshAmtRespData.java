package com.melvavia.xianjinmoka.api.response;

/**
 * The user's limits as the server reckons them: the credit limit (qblimit), the instalment limit
 * (fqlimit), what is still available (amount), whether instalments are open (canfenqi), whether the
 * credit check was submitted (status) and the amount due (unpay).
 */
public class RefreshAmtRespData {
    private int fqlimit;
    private int qblimit;
    private int amount;
    private int canfenqi;
    private int status;
    private int unpay;

    public int getFqlimit() {
        return fqlimit;
    }

    public int getQblimit() {
        return qblimit;
    }

    public int getAmount() {
        return amount;
    }

    public int getCanfenqi() {
        return canfenqi;
    }

    public int getStatus() {
        return status;
    }

    public int getUnpay() {
        return unpay;
    }
}
