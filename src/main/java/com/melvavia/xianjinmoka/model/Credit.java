/*
 * Builds three fixed, shared lists of Credit records when the class loads: MDATA with five, MDATA1
 * with three and MDATA2 with two. Every record has the same subtitle, desc and image and differs
 * only in id and title.
 */
package com.melvavia.xianjinmoka.model;

import com.melvavia.xianjinmoka.R;

import java.util.ArrayList;
import java.util.List;

public class Credit {
    public String id;
    public String title;
    public String subtitle;
    public String desc;

    public int image;

    /**
     * The null initializers run before the static block because static initialization follows
     * source order, so each list ends up as the ArrayList the block assigns.
     */
    public static List<Credit> MDATA = null;
    public static List<Credit> MDATA1 = null;
    public static List<Credit> MDATA2 = null;

    static {
        MDATA = new ArrayList<>();
        Credit b1 = new Credit("1", "身份证上传", "* 最高可增加2000元","完成",R.mipmap.mybill_icon);
        MDATA.add(b1);
        Credit b2 = new Credit("2", "基本资料", "* 最高可增加2000元","完成",R.mipmap.mybill_icon);
        MDATA.add(b2);
        Credit b4 = new Credit("4", "单位信息", "* 最高可增加2000元","完成",R.mipmap.mybill_icon);
        MDATA.add(b4);
        Credit b3 = new Credit("3", "联系人信息", "* 最高可增加2000元","完成",R.mipmap.mybill_icon);
        MDATA.add(b3);
        // This entry reuses id "4", so MDATA holds that id twice. Ids also restart at "1" in each
        // list, so an id alone does not identify a record.
        Credit location = new Credit("4", "位置信息授权", "* 最高可增加2000元","完成",R.mipmap.mybill_icon);
        MDATA.add(location);
        MDATA1 = new ArrayList<>();
        Credit b6 = new Credit("1", "学信网认证", "* 最高可增加2000元","完成",R.mipmap.mybill_icon);
        MDATA1.add(b6);
        Credit b5 = new Credit("2", "银行卡绑定", "* 最高可增加2000元","完成",R.mipmap.mybill_icon);
        MDATA1.add(b5);
        Credit b7 = new Credit("3", "手机运营商认证", "* 最高可增加2000元","完成",R.mipmap.mybill_icon);
        MDATA1.add(b7);
        MDATA2 = new ArrayList<>();
        Credit b8 = new Credit("1", "录音", "* 最高可增加2000元","完成",R.mipmap.mybill_icon);
        MDATA2.add(b8);
        Credit b9 = new Credit("2", "钱包合同", "* 最高可增加2000元","完成",R.mipmap.mybill_icon);
        MDATA2.add(b9);
    }

    public Credit(String id, String title, String subtitle, String desc, int image) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.desc = desc;
        this.image = image;
    }
}
