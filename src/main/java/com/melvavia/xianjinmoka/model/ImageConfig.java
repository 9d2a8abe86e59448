/*
 * Maps three-digit string ids to mipmap resource ids through one static list, DATA, which is
 * filled with fifteen pairs when the class loads. There is no lookup method, so finding the icon
 * for an id means scanning DATA and comparing imageid with equals.
 */
package com.melvavia.xianjinmoka.model;

import com.melvavia.xianjinmoka.R;

import java.util.ArrayList;
import java.util.List;

public class ImageConfig {
    public String imageid;
    public int images;
    public static List<ImageConfig> DATA = null;

    static {
        // Ids are unique but not sorted: "207" is added after "302", so code must not assume
        // ascending order or use binary search.
        DATA = new ArrayList<>();
        ImageConfig i101 = new ImageConfig("101", R.mipmap.user_ziliao1);
        DATA.add(i101);
        ImageConfig i102 = new ImageConfig("102", R.mipmap.user_zhaopian1);
        DATA.add(i102);
        ImageConfig i103 = new ImageConfig("103", R.mipmap.user_zhiye);
        DATA.add(i103);
        ImageConfig i104 = new ImageConfig("104", R.mipmap.user_lianxi1);
        DATA.add(i104);
        ImageConfig i105 = new ImageConfig("105", R.mipmap.user_weizhi1);
        DATA.add(i105);
        ImageConfig i106 = new ImageConfig("106", R.mipmap.user_shejiao);
        DATA.add(i106);
        ImageConfig i201 = new ImageConfig("201", R.mipmap.user_xxw);
        DATA.add(i201);
        ImageConfig i202 = new ImageConfig("202", R.mipmap.user_back);
        DATA.add(i202);
        // Ids "203", "204", "206" and "303" all map to user_shouji1, so an image cannot be traced
        // back to a single id.
        ImageConfig i203 = new ImageConfig("203", R.mipmap.user_shouji1);
        DATA.add(i203);
        ImageConfig i204 = new ImageConfig("204", R.mipmap.user_shouji1);
        DATA.add(i204);
        ImageConfig i206 = new ImageConfig("206", R.mipmap.user_shouji1);
        DATA.add(i206);
        ImageConfig i301 = new ImageConfig("301", R.mipmap.user_luyin1);
        DATA.add(i301);
        ImageConfig i302 = new ImageConfig("302", R.mipmap.user_gongjijing1);
        DATA.add(i302);
        ImageConfig i207 = new ImageConfig("207", R.mipmap.credit_zmxy);
        DATA.add(i207);
        ImageConfig i303 = new ImageConfig("303", R.mipmap.user_shouji1);
        DATA.add(i303);
    }

    public ImageConfig(String imageid, int images) {
        this.imageid = imageid;
        this.images = images;
    }
}
