/*
 * Groups many settings into one holder of public fields: integer minimum and maximum pairs,
 * withdrawal timing and fee numbers, hint and contact strings, sharing values, and lists of nested
 * records for banners, adverts, banks, types and contacts. It has no methods, so every field keeps
 * whatever is assigned to it, and unset fields stay at Java defaults (null, 0 or 0.0f).
 */
package com.melvavia.xianjinmoka.model;

import java.util.List;

public class AppConfig {
    public String ksdQ;
    public int ksdMin;
    public int ksdMax;
    public String xhdQ;
    public int xhdMin;
    public int xhdMax;

    public int fq_month;
    public int fq_min;

    public int tx_start;
    public int tx_end;
    public int tx_interval;
    public float tx_fee;
    public float tx_remain;

    public String notice_info;
    public String announce;
    public String serviceNum;
    public String subscriptNum;
    public String confirm_hint;
    public String record_hint;
    public String baoquan_hint;
    public List<BannerAdsBean> banner_ads;
    public List<BannerAdsBean> v2_banner_ads;

    public List<AdProduct> fenqi_ads;
    public List<AdProduct> home_ads;
    public List<Bank> bankcode;
    public List<Type> jk_type;

    public String serviceQRCode;
    public String subscriptQRCode;
    public List<Contact> cmr_jhr;
    public List<Contact> cmr_lxr;
    public String kf_qq;
    public String kf_weixin;
    public String kf_phone;
    public String kf_zhuanxian;
    public String share_url;
    public String share_url_user;
    public String share_content;
    public String share_pic;
    public String wx_appid;
    public String home_img;
    public String image_url;
    public String to_url;
    public List<OpenAdsBean> open_ads;
    /**
     * Type, Bank and Contact are non-static inner classes, so each instance keeps a reference to
     * an enclosing AppConfig and cannot be created without one, unlike the static BannerAdsBean.
     */
    public class Type{
        public String code;
        public String name;
    }
    public class Bank{
        public String code;
        public String name;
    }

    public class Contact{
        public int code;
        public String name;
    }

    public static class BannerAdsBean {
        public String thumb;
        public String url;
        public int id;
    }
}
