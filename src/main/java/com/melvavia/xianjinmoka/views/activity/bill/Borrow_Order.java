/*
 * Loads one borrowing order by the id passed in the launching intent and shows its details. A
 * progress dialog covers the request, which the order API runs on an IO thread with results
 * delivered on the main thread. A successful reply first adds its repayment rows to infoList and
 * then calls setData. setData fills two groups of text views from the order and its credit data,
 * and colors the status label by status code. It also builds the installment list, whose unpaid
 * rows open the payment page in a web view, as does BorrowOrderSubmit.
 */
package com.melvavia.xianjinmoka.views.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.OrderApi;
import com.melvavia.xianjinmoka.api.request.OrderDetailData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.melvavia.xianjinmoka.model.BorrowOrderModel;
import com.melvavia.xianjinmoka.utils.ToastUtil;
import com.melvavia.xianjinmoka.widgit.CustomProgressDialog;
import com.melvavia.xianjinmoka.widgit.NoScrollListview;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Borrow_Order extends BaseActivity {

    @BindView(R.id.borrowlistinfo)
    NoScrollListview borrowlistinfo;
    @BindView(R.id.btn_mybackmoney)
    Button backMoney;
    @BindView(R.id.tv_ordername)
    TextView tvOrdername;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_ordertime)
    TextView tvOrdertime;
    @BindView(R.id.tv_ordermoney)
    TextView tvOrdermoney;
    @BindView(R.id.tv_orderday)
    TextView tvOrderday;
    @BindView(R.id.tv_orderplan)
    TextView tvOrderplan;
    @BindView(R.id.borrwo_tv)
    TextView borrwoTv;
    @BindView(R.id.tv_honertime)
    TextView tvHonertime;
    @BindView(R.id.tv_honermaturity)
    TextView tvHonermaturity;
    @BindView(R.id.tv_honerplan)
    TextView tvHonerplan;
    @BindView(R.id.tv_honerday)
    TextView tvHonerday;
    @BindView(R.id.tv_honermoney)
    TextView tvHonermoney;
    @BindView(R.id.honerendmoney)
    TextView honerendmoney;
    @BindView(R.id.honertotal)
    TextView honertotal;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Shown in onCreate before the request; dismissed in the onError branch and in both onNext
     * branches.
     */
    private CustomProgressDialog dialog;
    /**
     * Kept so that row click handlers and BorrowOrderSubmit can build the payment page URL after
     * loading.
     */
    String orderid;
    /**
     * Created empty in onCreate and appended to on each successful reply, never cleared; the
     * adapter reads this same list.
     */
    private List<BorrowOrderModel.DataBean.RepaymentBean> infoList = null;
    private CommonAdapter<BorrowOrderModel.DataBean.RepaymentBean> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("借款订单详情");
        infoList = new ArrayList<>();
        dialog = new CustomProgressDialog(mActivity, "正在加载中", R.drawable.frame);
        dialog.show();
        orderid = getIntent().getStringExtra("id");
        initData(getIntent().getStringExtra("id"));

    }


    private void initData(String orderid) {
        // The request pairs the order id with the logged-in user's mobile, so
        // GlobalConfig.getUser() must return a user here.
        OrderDetailData orderDetailData = new OrderDetailData(orderid, GlobalConfig.getUser().mobile);
        OrderApi orderApi = ServiceFactory.createNewRetrofitService(OrderApi.class, this);
        // When the service cannot be created, no request is made.
        if (orderApi != null) {
            // The network call runs on Schedulers.io(), and callbacks come back on the main thread
            // so they can update views and the dialog.
            orderApi.orderviewnew(orderDetailData.decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BorrowOrderModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Appending "" turns a null exception message into the text "null", so
                            // Log.e always gets a string.
                            Log.e("shibai", e.getMessage() + "");
                            dialog.dismiss();
                            ToastUtil.shortShow("获取数据失败");
                        }

                        @Override
                        public void onNext(BorrowOrderModel model) {
                            // Rows must be added before setData, because setData builds the
                            // adapter over infoList. A failed reply shows the server's message
                            // instead.
                            if (model.isSuccess()) {
                                dialog.dismiss();
                                List<BorrowOrderModel.DataBean.RepaymentBean> repaymentBeen = model.getData().getRepayment();
                                infoList.addAll(repaymentBeen);
                                setData(model);
                            } else {
                                dialog.dismiss();
                                ToastUtil.shortShow(model.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Reads order_credit without a null check, so the reply must contain it whenever model is
     * non-null.
     */
    public void setData(BorrowOrderModel model) {
        if (model != null) {
            BorrowOrderModel.DataBean moneydata = model.getData();
            final BorrowOrderModel.DataBean.OrderCreditBean orderCreditBean = model.getData().getOrder_credit();
            tvOrdername.setText(moneydata.getTitle() + "");//产品名称
            tvOrderday.setText(moneydata.getDivide() + "");//借用天数
            tvOrdermoney.setText(moneydata.getPrice() + "元");//借用金额
            tvOrdertime.setText(moneydata.getAddtime() + "");//借用时间
            tvOrderplan.setText(moneydata.getPay_plan() + "");//还款方案
            tvHonerday.setText(orderCreditBean.getMark() + "");//借用天数
            tvHonermaturity.setText(orderCreditBean.getPaydate() + "");//到期
            tvHonermoney.setText(orderCreditBean.getFee() + "");//滞纳金
            tvHonerplan.setText(orderCreditBean.getPay_plan() + "");//还款方式
            honerendmoney.setText(orderCreditBean.getLastdate() + "");//完结日
            honertotal.setText(orderCreditBean.getTotalmoney() + "元");//总额
            borrwoTv.setText(orderCreditBean.getCreditLevel() + "");
            // A non-empty repayment list takes the green branch even when status is not 99, and
            // only this branch shows the pay button. For example, status -96 with two repayments
            // gives green and a visible button. Status codes not listed here leave the label's
            // default background.
            if (moneydata.getStatus() == 99 || moneydata.getRepayment().size() > 0) {
                tvOrderStatus.setBackgroundColor(getResources().getColor(R.color.green));
                backMoney.setVisibility(View.VISIBLE);
            } else if (moneydata.getStatus() == 1) {
                tvOrderStatus.setBackgroundColor(getResources().getColor(R.color.fontcolor));
            } else if (moneydata.getStatus() == -96) {
                tvOrderStatus.setBackgroundColor(getResources().getColor(R.color.orange));
            } else if (moneydata.getStatus() == -99) {
                tvOrderStatus.setBackgroundColor(getResources().getColor(R.color.account_refuse));
            } else if (moneydata.getStatus() == 0) {
                tvOrderStatus.setBackgroundColor(getResources().getColor(R.color.account_blue));
            } else if (moneydata.getStatus() == -92) {
                tvOrderStatus.setBackgroundColor(getResources().getColor(R.color.fenqi_bg));
            }
            if (infoList != null) {
                // convert runs once per row and fills the installment label, due date, status
                // button and amount.
                adapter = new CommonAdapter<BorrowOrderModel.DataBean.RepaymentBean>(mActivity, R.layout.item_order_fenqi, infoList) {
                    @Override
                    protected void convert(ViewHolder holder, final BorrowOrderModel.DataBean.RepaymentBean repayment, int position) {
                        holder.setText(R.id.tv_fenqi, repayment.getRemark() + "期");//期
                        holder.setText(R.id.tv_backtime, repayment.getRealtime());//还款日期
                        // Status 0 shows "paid", 1 "unpaid" and 2 "in progress"; any other value
                        // leaves the button's text and background unchanged.
                        if (repayment.getFenqiStatus() == 0) {
                            //不能还款
                            holder.setBackgroundRes(R.id.btn_back, R.drawable.button_green_corners);
                            holder.setText(R.id.btn_back, "已还");
                        } else if (repayment.getFenqiStatus() == 1) {
                            holder.setBackgroundRes(R.id.btn_back, R.drawable.button_hui_corners);
                            holder.setText(R.id.btn_back, "未还");
                        } else if (repayment.getFenqiStatus() == 2) {
                            holder.setText(R.id.btn_back, "还款中");
                            holder.setBackgroundRes(R.id.btn_back, R.drawable.button_green_corners);
                        }
                        // The inner parentheses make the addition happen before the string
                        // concatenation. With numeric amounts, a principal of 500 and a fee of 25
                        // therefore show "525" rather than "50025".
                        holder.setText(R.id.tv_backmoney, "" + (repayment.getMoney() + repayment.getFee()));//还款金额（本金+利息）
                        holder.setOnClickListener(R.id.btn_back, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Clicks on paid (0) or in-progress (2) rows do nothing; every
                                // other status opens the payment page.
                                if (repayment.getFenqiStatus() == 0 || repayment.getFenqiStatus() == 2) {
                                    return;
                                } else {
                                    Intent intent = new Intent(mActivity, WebViewActivity.class);
                                    // The URL ends with the order id rather than anything from the
                                    // row, so every payable row opens the same page.
                                    intent.putExtra("WEBVIEW_URL", "https://api.lender.example/paytrade/create_order/" + orderid);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                };
                borrowlistinfo.setAdapter(adapter);

            } else {
                view.setVisibility(View.INVISIBLE);
            }
            // Taking focus from the list and scrolling to 0,0 keeps the screen at its top once the
            // list fills, instead of jumping down to the list.
            borrowlistinfo.setFocusable(false);
            scrollView.setFocusable(true);
            scrollView.scrollTo(0, 0);
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_borrow_order;
    }

    /**
     * Takes a View so it fits the onClick handler signature, and opens the same payment page that
     * unpaid rows open.
     */
    public void BorrowOrderSubmit(View view) {
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("WEBVIEW_URL", "https://api.lender.example/paytrade/create_order/" + orderid);
        startActivity(intent);
    }
}
