/*
 * Supplies a fixed static list, MDATA, of eight Bell records built when the class loads. Each
 * record holds an id, a title, a date string in data, two boolean flags and a mipmap resource id.
 * The list is public, static and not final, so changes made anywhere are shared by every reader.
 */
package com.melvavia.xianjinmoka.model;

import com.melvavia.xianjinmoka.R;

import java.util.ArrayList;
import java.util.List;

public class Bell {
    public String id;
    public String title;
    public String data;
    public boolean isChenk;
    public boolean isRead;
    public int image;

    public static List<Bell> MDATA;


    static {
        // The eight entries differ only in id, "1" to "8". All start with isChenk and isRead false
        // and share one title, date and image.
        MDATA = new ArrayList<>();
        Bell b1 = new Bell("1", "山无陵,天地合,乃敢与君绝", "2017-02-18",false,false,R.mipmap.mybill_icon);
        MDATA.add(b1);
        Bell b2 = new Bell("2", "山无陵,天地合,乃敢与君绝", "2017-02-18",false,false,R.mipmap.mybill_icon);
        MDATA.add(b2);
        Bell b3 = new Bell("3", "山无陵,天地合,乃敢与君绝", "2017-02-18",false,false,R.mipmap.mybill_icon);
        MDATA.add(b3);
        Bell b4 = new Bell("4", "山无陵,天地合,乃敢与君绝", "2017-02-18",false,false,R.mipmap.mybill_icon);
        MDATA.add(b4);
        Bell b5 = new Bell("5", "山无陵,天地合,乃敢与君绝", "2017-02-18",false,false,R.mipmap.mybill_icon);
        MDATA.add(b5);
        Bell b6 = new Bell("6", "山无陵,天地合,乃敢与君绝", "2017-02-18",false,false,R.mipmap.mybill_icon);
        MDATA.add(b6);
        Bell b7 = new Bell("7", "山无陵,天地合,乃敢与君绝", "2017-02-18",false,false,R.mipmap.mybill_icon);
        MDATA.add(b7);
        Bell b8 = new Bell("8", "山无陵,天地合,乃敢与君绝", "2017-02-18",false,false,R.mipmap.mybill_icon);
        MDATA.add(b8);
    }

    public Bell(String id, String title, String data, boolean isChenk, boolean isRead, int image) {
        this.id = id;
        this.title = title;
        this.data = data;
        this.isChenk = isChenk;
        this.isRead = isRead;
        this.image = image;
    }
}
