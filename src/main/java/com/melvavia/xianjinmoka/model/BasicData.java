/*
 * Holds twenty public String fields plus two nested location records, each split into province,
 * city and town, with no behaviour or validation.
 */
package com.melvavia.xianjinmoka.model;

public class BasicData {

    public String name;
    public String sfz;
    public String sfz_front;
    public String sfz_back;
    public String face;
    public String face_self;
    public String jg;
    public String bank_img;
    public String grade;
    public String school;
    public String mobile;
    public String mobile2;
    public String weixin;
    public String qq;
    public String address;
    public String marriage;
    public String bank;
    public String bankno;
    public String unit_address;
    public AddressPrefix address_prefix;
    public FamilyPrefix family_prefix;
    public String family;

    /**
     * Non-static inner class, so an instance needs an enclosing BasicData. AddressPrefix and
     * FamilyPrefix have identical fields but are distinct types that cannot be assigned to each
     * other.
     */
    public class AddressPrefix {
        /**
         * province : 广东
         * city : 揭阳市
         * town : 市辖区
         */

        public String province;
        public String city;
        public String town;
    }

    public class FamilyPrefix {
        /**
         * province : 北京
         * city : 北京市
         * town : 东城区
         */

        public String province;
        public String city;
        public String town;
    }
}
