package com.melvavia.xianjinmoka.api.request;

/**
 * A bank card to save: its bank, photo and number; typed in by hand it also carries the texted
 * code and that code's number.
 */
public class Credit_BankRequest extends BaseRequest {
    public String mobile;
    public String bank;
    public String bank_img;
    public String bankno;
    public String number;
    public String code;

    public Credit_BankRequest(String mobile, String bank, String bank_img, String bankno) {
        this.mobile = mobile;
        this.bank = bank;
        this.bank_img = bank_img;
        this.bankno = bankno;
    }

    public Credit_BankRequest(String mobile, String bank, String bank_img, String number, String code, String bankno) {
        this(mobile, bank, bank_img, bankno);
        this.number = number;
        this.code = code;
    }
}
