/*
 * Gson fills this nested tree from the JSON: data holds five display strings and questions, which
 * is a list of sections, and each section's list holds its entries. There are getters only, and a
 * list is null when its key is missing.
 */
package com.melvavia.xianjinmoka.model;

import java.util.List;

/**
 * The help centre's answer: the customer-service texts, the QR code's text and the questions,
 * each a title over its entries. An entry with sub 0 opens its url; any other sub opens the help
 * category of its id.
 */
public class HelpModel {
    /**
     * With no msg field here, any error message in the answer is ignored when parsing.
     */
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * These five names must match the JSON keys exactly, because Gson maps by field name;
         * renaming one without an annotation leaves it null.
         */
        private String kefudianhuamiaoshuzhi;
        private String kefuzhuanxianmiaoshuzhi;
        private String kefuqqmiaoshuzhi;
        private String kefuweixinmiaoshuzhi;
        private String guanzhuerweimamiaoshu;
        private List<QuestionsBean> questions;

        public String getKefudianhuamiaoshuzhi() {
            return kefudianhuamiaoshuzhi;
        }

        public String getKefuzhuanxianmiaoshuzhi() {
            return kefuzhuanxianmiaoshuzhi;
        }

        public String getKefuqqmiaoshuzhi() {
            return kefuqqmiaoshuzhi;
        }

        public String getKefuweixinmiaoshuzhi() {
            return kefuweixinmiaoshuzhi;
        }

        public String getGuanzhuerweimamiaoshu() {
            return guanzhuerweimamiaoshu;
        }

        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        public static class QuestionsBean {
            private String title;
            private List<ListBean> list;

            public String getTitle() {
                return title;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                /**
                 * The id matters only for an entry whose sub is not 0.
                 */
                private String id;
                private String ico;
                private String type;
                private String title;
                private String url;
                /**
                 * Because sub is an int, an entry missing the key reads as 0 and so opens its url.
                 */
                private int sub;

                public String getId() {
                    return id;
                }

                public String getIco() {
                    return ico;
                }

                public String getType() {
                    return type;
                }

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }

                public int getSub() {
                    return sub;
                }
            }
        }
    }
}
