/*
 * Gson fills this from the server's JSON by matching field names. The fields are private and have
 * getters only, so a parsed order cannot be changed afterwards. data holds the order, repayment
 * lists its instalment rows in the order the server sent them, and order_credit carries the terms.
 * Any of these is null when its key is absent.
 */
package com.melvavia.xianjinmoka.model;

import java.util.List;

/**
 * The server's answer for one order: the order, its instalment rows and its repayment terms.
 */
public class BorrowOrderModel {
    /**
     * When this is false, msg carries the server's reason and data may be missing.
     */
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String divide;
        /**
         * Amounts here are ints, so the JSON must send whole numbers; a fractional value makes
         * Gson fail to parse the answer.
         */
        private int price;
        private String addtime;
        private String pay_plan;
        private int status;
        /**
         * This is null rather than empty when the key is missing, so check it before iterating.
         */
        private List<RepaymentBean> repayment;
        private OrderCreditBean order_credit;

        public String getTitle() {
            return title;
        }

        public String getDivide() {
            return divide;
        }

        public int getPrice() {
            return price;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getPay_plan() {
            return pay_plan;
        }

        public int getStatus() {
            return status;
        }

        public List<RepaymentBean> getRepayment() {
            return repayment;
        }

        public OrderCreditBean getOrder_credit() {
            return order_credit;
        }

        /** One instalment: its number, due date, status (0 repaid, 1 unpaid, 2 being repaid) and amounts. */
        public static class RepaymentBean {
            private String remark;
            private String realtime;
            /**
             * Because this is an int, a row without the key reads as 0, which this model treats as
             * repaid.
             */
            private int fenqiStatus;
            /**
             * money and fee are separate ints, and nothing here adds them together.
             */
            private int money;
            private int fee;

            public String getRemark() {
                return remark;
            }

            public String getRealtime() {
                return realtime;
            }

            public int getFenqiStatus() {
                return fenqiStatus;
            }

            public int getMoney() {
                return money;
            }

            public int getFee() {
                return fee;
            }
        }

        /** The repayment terms: days, due date, late fee, plan, last day, total and credit level. */
        public static class OrderCreditBean {
            private String mark;
            private String paydate;
            private int fee;
            private String pay_plan;
            private String lastdate;
            /**
             * The total is held separately from the instalment rows and is never computed from
             * them here.
             */
            private int totalmoney;
            private String creditLevel;

            public String getMark() {
                return mark;
            }

            public String getPaydate() {
                return paydate;
            }

            public int getFee() {
                return fee;
            }

            public String getPay_plan() {
                return pay_plan;
            }

            public String getLastdate() {
                return lastdate;
            }

            public int getTotalmoney() {
                return totalmoney;
            }

            public String getCreditLevel() {
                return creditLevel;
            }
        }
    }
}
