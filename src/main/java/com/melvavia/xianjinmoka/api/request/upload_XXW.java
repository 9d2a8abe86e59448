/*
 * Request body for the student record, filled once by the constructor and then read field by field
 * when it is sent to the server.
 */
package com.melvavia.xianjinmoka.api.request;

/**
 * The student record: school, class, area, address and the uploaded photo's address.
 */
public class upload_XXW extends BaseRequest {
    public String school;
    public String grade;
    public String province;
    public String city;
    public String town;
    public String address;
    public String image;
    public String mobile;

    /**
     * Every argument is a String, so swapping two of them, such as province and city, still
     * compiles; callers must keep this order.
     */
    public upload_XXW(String school, String grade, String province, String city, String town, String address, String image, String mobile) {
        this.school = school;
        this.grade = grade;
        this.province = province;
        this.city = city;
        this.town = town;
        this.address = address;
        this.image = image;
        this.mobile = mobile;
    }
}
