package com.melvavia.xianjinmoka.views.activity.bill;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.OrderApi;
import com.melvavia.xianjinmoka.api.request.OrderListData;
import com.melvavia.xianjinmoka.api.response.Order;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ListResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.zhy.a.b.a_2;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderTab3 extends Fragment {
    private static final String TAG = "OrderTab3";
    private XRecyclerView mRecyclerView;
    /**
     * The next page to request. A refresh resets it to 1, and it grows only after a full first
     * page or a full later page.
     */
    private int page = 1;
    private a_2<Order> adapter;
    private List<Order> list = new ArrayList<>();
    private com.zhy.a.b.c.a wrapper;
    /**
     * One handler for both delayed loads, so a single call in onDestroyView can drop every pending
     * one.
     */
    private final Handler handler = new Handler();
    /**
     * Each getdata call overwrites this, so onDestroyView unsubscribes only the most recent
     * request.
     */
    private rx.Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_qb, container, false);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.order_recycle_new_qb);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setRefreshProgressStyle(3);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadingListener(new XRecyclerView.c() {
            @Override
            public void onRefresh() {
                // After one second, page 1 is reloaded and its reply replaces the rows.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getdata();
                    }
                }, 1000);            //refresh data here
            }

            @Override
            public void onLoadMore() {
                // After two seconds, the page left by the last success is loaded and appended.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getdata();
                    }
                }, 2000);
            }
        });
        // G is called before SetData installs the first adapter over the empty list.
        mRecyclerView.G();
        SetData();
        return view;
    }

    private void getdata() {
        // Page size 10 is also the short-page limit checked below. The last argument is 2, where
        // OrderTab2 passes 1.
        OrderListData data = new OrderListData(GlobalConfig.getUser().mobile, page, 10, 2);
        OrderApi orderApi = ServiceFactory.createNewRetrofitService(OrderApi.class, getActivity());
        if (orderApi != null) {
            // Kept so onDestroyView can cancel the request before it replies.
            subscription = orderApi.getNewOrder(data.decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ListResponseData<Order>>() {
                        @Override
                        public void onNext(ListResponseData<Order> response) {
                            // This is set before the page-1 SetData call, so any reply makes every
                            // later build use the wrapper.
                            answered = true;
                            if (response.success) {
                                // For example, a refresh with 10 orders clears the list, adds the
                                // 10, sets page to 2 and leaves no-more unset, so load-more can
                                // fetch page 2.
                                if (page == 1) {
                                    list.clear();
                                    list.addAll(response.data);
                                    page++;
                                    SetData();
                                    if (response.data.size() < 10) {
                                        mRecyclerView.setNoMore(true);
                                    }
                                    adapter.notifyDataSetChanged();
                                    mRecyclerView.I();

                                } else if (response.data.size() < 10) {
                                    list.addAll(response.data);
                                    mRecyclerView.setNoMore(true);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    list.addAll(response.data);
                                    page++;
                                    mRecyclerView.F();
                                    adapter.notifyDataSetChanged();
                                }

                            } else {
                                mRecyclerView.I();
                                mRecyclerView.F();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mRecyclerView.I();
                            mRecyclerView.F();
                        }
                    });
        }
    }

    /**
     * Read by SetData to decide whether the wrapper is used.
     */
    private boolean answered = false;

    private void SetData() {
        // Each call builds a new adapter over the same list, binding one order per row.
        adapter = new a_2<Order>(getActivity(), R.layout.item_order_all_qb, list) {
            @Override
            protected void convert(com.zhy.a.b.a.c viewHolder, final Order user, int position) {
                viewHolder.a(R.id.order_title_all, user.title)
                        .a(R.id.order_tips_all, user.status_desc)
                        .a(R.id.order_data_all, user.addtime)
                        .a(R.id.order_money_all, user.price+"")
                        .a(R.id.order_day_all, user.pay_plan+"")
                        .a(R.id.order_money1_all, user.rep_time+"");
                // The status picks the tips colour. Only 99 passes true for huankuan; the other
                // listed values pass false, and an unlisted status sets neither.
                if (user.status == 99) {
                    viewHolder.b(R.id.order_tips_all, getResources().getColor(R.color.green));//订单状态
                    viewHolder.a(R.id.huankuan, true);//还款
                    viewHolder.a(R.id.huankuan, view -> {//还款
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("WEBVIEW_URL", "https://pay.example/paytrade/create_order/" + user.id);
                        OrderTab3.this.startActivity(intent);
                    });
                } else if (user.status == 1) {
                    viewHolder.b(R.id.order_tips_all, getResources().getColor(R.color.fontcolor));
                    viewHolder.a(R.id.huankuan, false);
                } else if (user.status == -96) {
                    viewHolder.b(R.id.order_tips_all, getResources().getColor(R.color.orange));
                    viewHolder.a(R.id.huankuan, false);
                } else if (user.status == -99) {
                    viewHolder.b(R.id.order_tips_all, getResources().getColor(R.color.account_refuse));
                    viewHolder.a(R.id.huankuan, false);
                } else if (user.status == 0) {
                    viewHolder.b(R.id.order_tips_all, getResources().getColor(R.color.account_blue));
                    viewHolder.a(R.id.huankuan, false);
                } else if (user.status == -92) {
                    viewHolder.b(R.id.order_tips_all, getResources().getColor(R.color.fenqi_bg));
                    viewHolder.a(R.id.huankuan, false);
                }
                // This runs after the status chain, so a positive yq overrides colour, text and
                // the huankuan value for any status.
                if (user.yq > 0) {//判断逾期状态
                    viewHolder.b(R.id.order_tips_all, getResources().getColor(R.color.account_refuse));
                    viewHolder.a(R.id.huankuan, true);
                    viewHolder.a(R.id.order_tips_all, "已逾期");//已逾期

                }
                // Tapping the row opens the order's create_order page for its id in
                // WebViewActivity.
                viewHolder.a(R.id.ll_order_all, view -> {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("WEBVIEW_URL", "https://pay.example/paytrade/create_order/" + user.id);
                    OrderTab3.this.startActivity(intent);
                });
                // This is set for every row and replaces the status-99 listener; both open the
                // same URL.
                viewHolder.a(R.id.huankuan, view -> { //立即还款
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("WEBVIEW_URL", "https://pay.example/paytrade/create_order/" + user.id);
                    OrderTab3.this.startActivity(intent);
                });
            }

        };
        // For example, the first build with 0 rows adds no divider, a refresh returning 5 rows
        // adds one, and the next refresh finds a count of 1 and adds none. A list of 1 row gets
        // none.
        if (list.size() >= 2 && mRecyclerView.getItemDecorationCount() == 0) {
            Drawable divider = ContextCompat.getDrawable(getActivity(), R.drawable.item_line);
            mRecyclerView.addItemDecoration(mRecyclerView.new b(divider));
        }
        // answered stays false until the first response, so the first adapter is set without the
        // header.
        if (answered) {
            // The adapter is wrapped with an activity_null view inflated against the list, and the
            // wrapper is installed instead of the bare adapter.
            wrapper = new com.zhy.a.b.c.a(adapter);
            View header = LayoutInflater.from(getActivity()).inflate(R.layout.activity_null, mRecyclerView, false);
            wrapper.a(header);
            mRecyclerView.setAdapter(wrapper);
        } else {
            // Until the first reply, the bare adapter is used.
            mRecyclerView.setAdapter(adapter);
        }

    }

    /**
     * A load still pending would fill a view that is gone; a new view (onCreateView) loads anew.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending runnable, so no delayed getdata runs after the view
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (subscription != null) {
            // The subscription is null if getdata never started a request.
            subscription.unsubscribe();
        }
    }

}
