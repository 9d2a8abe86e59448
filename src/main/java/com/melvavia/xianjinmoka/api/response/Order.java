package com.melvavia.xianjinmoka.api.response;

/**
 * One row of the user's order list.
 */
public class Order {
    public String id;
    public String title;
    public int status;
    public String status_desc;
    public String addtime;
    public int price;
    public String pay_plan;
    public String rep_time;
    /** days overdue */
    public int yq;
}
