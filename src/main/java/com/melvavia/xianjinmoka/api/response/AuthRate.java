package com.melvavia.xianjinmoka.api.response;

/**
 * The user's credit-check status as the server reports it.
 */
public class AuthRate {
    public int status;
}
