/*
 * Filled two ways: the long constructor sets the eleven typed-in fields, while the six card fields
 * stay null until their setters run. Since decode() drops nulls, an object whose card setters were
 * never called sends none of those fields.
 */
package com.melvavia.xianjinmoka.api.request;

/**
 * The basic information: family is the detailed home address in province/city/town; the ID
 * card's recognised fields (genter, timeData, address_sfz, address, sfz_qfjg, sfz_yjq) come
 * from the card scanner.
 */
public class NewCredit_JBXXData extends BaseRequest {
    public String name;
    public String sfz;
    public String grade;
    public String marriage;
    /**
     * family, qq and weixin have no setter; only the long constructor or direct field access sets
     * them.
     */
    public String family;
    public String mobile;
    public String province;
    public String city;
    public String town;
    public String qq;
    public String weixin;
    public String genter;
    public String timeData;
    public String address_sfz;
    public String address;
    public String sfz_qfjg;
    public String sfz_yjq;

    /**
     * Starts with every field null; each setter then adds one field to what decode() sends.
     */
    public NewCredit_JBXXData() {
    }

    /**
     * Covers every field except the six card fields, which remain null here.
     */
    public NewCredit_JBXXData(String name, String sfz, String grade, String marriage, String family, String mobile,
                              String province, String city, String town, String qq, String weixin) {
        this.name = name;
        this.sfz = sfz;
        this.grade = grade;
        this.marriage = marriage;
        this.family = family;
        this.mobile = mobile;
        this.province = province;
        this.city = city;
        this.town = town;
        this.qq = qq;
        this.weixin = weixin;
    }

    /**
     * Only name, sfz, genter and address have getters; the rest can be read as public fields.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSfz() {
        return sfz;
    }

    public void setSfz(String sfz) {
        this.sfz = sfz;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getGenter() {
        return genter;
    }

    /**
     * genter, like the other card fields, is sent as given; no format is checked here.
     */
    public void setGenter(String genter) {
        this.genter = genter;
    }

    public void setTimeData(String timeData) {
        this.timeData = timeData;
    }

    public void setAddress_sfz(String address_sfz) {
        this.address_sfz = address_sfz;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSfz_qfjg(String sfz_qfjg) {
        this.sfz_qfjg = sfz_qfjg;
    }

    public void setSfz_yjq(String sfz_yjq) {
        this.sfz_yjq = sfz_yjq;
    }
}
