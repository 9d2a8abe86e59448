/*
 * The constructor sets all seven fields; decode() sends each non-null one under its field name.
 */
package com.melvavia.xianjinmoka.api.request;

/**
 * The work unit: its name, landline ("area-number"), address and area.
 */
public class NewCredit_DW extends BaseRequest {
    /**
     * The user's number, naming whose unit this is; mobile2 is a separate field.
     */
    public String mobile;
    public String school;
    public String mobile2;
    public String unit_address;
    public String province;
    public String city;
    public String town;

    public NewCredit_DW(String mobile, String school, String mobile2, String unit_address, String province, String city, String town) {
        this.mobile = mobile;
        this.school = school;
        this.mobile2 = mobile2;
        this.unit_address = unit_address;
        this.province = province;
        this.city = city;
        this.town = town;
    }
}
