/*
 * Builds two fixed, shared lists of items when the class loads: MDATA with eight entries and
 * MDATAT with three. Each entry carries an itemid, a status string, a mipmap resource id, a url, a
 * display name and rzstatus. The lists are public, static and not final, so any code can add,
 * remove or replace them, and every reader sees the change. The static block is the only place
 * that creates entries.
 */
package com.melvavia.xianjinmoka.model;

import com.melvavia.xianjinmoka.R;

import java.util.ArrayList;
import java.util.List;

public class AuthItemConfig {
    public String itemid;
    public String status;
    public int thumb;
    public String url;
    public String name;
    public int rzstatus;

    public static List<AuthItemConfig> MDATA;
    public static List<AuthItemConfig> MDATAT;

    static {
        // In every entry, status "1" comes with an empty url and status "2" with a non-empty one,
        // so code may branch on either. MDATAT holds only status "2" items.
        MDATA = new ArrayList<>();
        MDATAT = new ArrayList<>();
        AuthItemConfig i1 = new AuthItemConfig("1","1", R.mipmap.user_ziliao1,"","个人资料完善",1);
        MDATA.add(i1);
        AuthItemConfig i6 = new AuthItemConfig("6","1", R.mipmap.user_lianxi1,"","联系人信息",1);
        MDATA.add(i6);
        AuthItemConfig i4 = new AuthItemConfig("4","1", R.mipmap.user_zhaopian1,"","个人照片上传",1);
        MDATA.add(i4);
        AuthItemConfig i21 = new AuthItemConfig("21","2", R.mipmap.user_shouji1,"http://api.loanhost.example//auth/yys2","手机号认证",1);
        MDATA.add(i21);
        AuthItemConfig i2 = new AuthItemConfig("2","2", R.mipmap.user_xuexin,"http://api.loanhost.example//auth/xxw","学生身份认证",1);
        MDATA.add(i2);
        AuthItemConfig i9 = new AuthItemConfig("9","1", R.mipmap.user_yinghan1,"","收款银行卡绑定",1);
        MDATA.add(i9);
        AuthItemConfig i5 = new AuthItemConfig("5","1", R.mipmap.user_luyin1,"","钱包开通录音",1);
        MDATA.add(i5);
        AuthItemConfig i8 = new AuthItemConfig("8","2", R.mipmap.user_weizhi1,"http://api.loanhost.example//auth/location","位置信息授权",1);
        MDATA.add(i8);

        AuthItemConfig i22 = new AuthItemConfig("22","2", R.mipmap.user_xiaofei1,"http://api.loanhost.example/auth/banks","消费能力分析",1);
        MDATAT.add(i22);
        AuthItemConfig i23 = new AuthItemConfig("23","2", R.mipmap.user_shebao1,"http://api.loanhost.example/auth/security","社保数据认证",1);
        MDATAT.add(i23);
        AuthItemConfig i24 = new AuthItemConfig("24","2", R.mipmap.user_gongjijing1,"http://api.loanhost.example/auth/accum","公积金数据认证",1);
        MDATAT.add(i24);
    }

    /**
     * Arguments are stored unchecked, and thumb must be a resource id.
     */
    public AuthItemConfig(String itemid, String status, int thumb, String url, String name,int rzstatus) {
        this.itemid = itemid;
        this.status = status;
        this.thumb = thumb;
        this.url = url;
        this.name = name;
        this.rzstatus = rzstatus;
    }
}
