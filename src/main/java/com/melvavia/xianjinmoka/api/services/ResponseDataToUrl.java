package com.melvavia.xianjinmoka.api.services;

/**
 * A carrier check's answer: code "1000" asks for the texted code (extend goes back with it),
 * "0000" is done; tips is the message to show.
 */
public class ResponseDataToUrl extends BaseRespData {
    public String code;
    public String tips;
    public String extend;
}
