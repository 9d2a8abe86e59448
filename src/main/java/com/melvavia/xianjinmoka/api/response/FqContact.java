package com.melvavia.xianjinmoka.api.response;

/**
 * Answer to a contract request: the address of the contract's page.
 */
public class FqContact {
    public String new_url;
}
