package com.melvavia.xianjinmoka.api.request;

/**
 * An instalment contract on the credit limit: price over divide periods of monpay each, with the
 * fee, confirmed by the texted code (number and code of a type 4 code request).
 */
public class FengqiData extends BaseRequest {
    public String title;
    public String price;
    public String divide;
    public String first;
    public String monpay;
    public String fee;
    public String bz;
    public String mobile;
    public String number;
    public String code;
    public String productid;
    public String fwf;
    public int type;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDivide(String divide) {
        this.divide = divide;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setMonpay(String monpay) {
        this.monpay = monpay;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setFwf(String fwf) {
        this.fwf = fwf;
    }

    public void setType(int type) {
        this.type = type;
    }
}
