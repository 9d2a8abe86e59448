package com.melvavia.xianjinmoka.api.request;

/**
 * Asks for the tenants of one kind: "1" the credit cards.
 */
public class CreditRequestData extends BaseRequest {
    public String type;

    public CreditRequestData(String type) {
        this.type = type;
    }
}
