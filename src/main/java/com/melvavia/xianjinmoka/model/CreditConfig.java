package com.melvavia.xianjinmoka.model;

import java.io.Serializable;
import java.util.List;

/**
 * data is a list of groups, each a list of items, matching the nested arrays in the sample.
 */
public class CreditConfig {

    /**
     * success : true // 授信提额
     * msg : 请求成功。
     * data : [[{"id":21,"title":"基本资料","subtitle":"* 最高可涨1000额度","image":"1","status":1}],[{"id":12,"title":"淘宝购物认证","subtitle":"* 最高可涨1000额度","image":"3","status":2},{"id":13,"title":"京东购物认证","subtitle":"* 最高可涨1000额度","image":"3","status":2}],[{"id":23,"title":"录音","subtitle":"* 最高可涨1000额度","image":"1","status":-1},{"id":24,"title":"钱包合同","subtitle":"* 最高可涨1000额度","image":"1","status":-2}]]
     */

    public boolean success;
    public String msg;
    public List<List<DataBean>> data;

    /**
     * Implements Serializable; the sample shows status values 1, 2, -1 and -2, and id kept as a
     * String.
     */
    public static class DataBean implements Serializable{
        /**
         * id : 21
         * title : 基本资料
         * subtitle : * 最高可涨1000额度
         * image : 1
         * status : 1
         */

        public String id;
        public String title;
        public String subtitle;
        public String image;
        public int status;
    }
}
