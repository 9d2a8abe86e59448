package com.melvavia.xianjinmoka.api.request;

/**
 * The ID card's uploaded pictures (front, back, held in hand), and with a recognised card also
 * its number, name and address.
 */
public class NewCredit_SFRZ extends BaseRequest {
    public String mobile;
    public String sfz_front;
    public String sfz_back;
    public String face_self;
    public String sfz;
    public String name;
    public String address;

    public NewCredit_SFRZ(String mobile, String sfz_front, String sfz_back, String face_self) {
        this.mobile = mobile;
        this.sfz_front = sfz_front;
        this.sfz_back = sfz_back;
        this.face_self = face_self;
    }

    public NewCredit_SFRZ(String mobile, String sfz_front, String sfz_back, String face_self,
                          String sfz, String name, String address) {
        this(mobile, sfz_front, sfz_back, face_self);
        this.sfz = sfz;
        this.name = name;
        this.address = address;
    }
}
