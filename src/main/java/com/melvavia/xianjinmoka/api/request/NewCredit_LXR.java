/*
 * All seven fields are set by the constructor and sent by decode() under their names; a null one
 * is left out.
 */
package com.melvavia.xianjinmoka.api.request;

/**
 * The two emergency contacts: a relative (relation from cmr_jhr) and another (from cmr_lxr).
 */
public class NewCredit_LXR extends BaseRequest {
    /**
     * The applicant's own number; the contacts' numbers are jhr_mobile and lxr_mobile.
     */
    public String mobile;
    public String jhr_name;
    public String jhr_mobile;
    public String jhr_relation;
    public String lxr_name;
    public String lxr_mobile;
    public String lxr_relation;

    public NewCredit_LXR(String mobile, String jhr_name, String jhr_mobile, String jhr_relation, String lxr_name, String lxr_mobile, String lxr_relation) {
        this.mobile = mobile;
        this.jhr_name = jhr_name;
        this.jhr_mobile = jhr_mobile;
        this.jhr_relation = jhr_relation;
        this.lxr_name = lxr_name;
        this.lxr_mobile = lxr_mobile;
        this.lxr_relation = lxr_relation;
    }
}
