/*
 * Shows the signed-in user's orders as a vertical, pull-to-refresh list that loads ten orders per
 * page from OrderApi. The refresh and load-more listeners post a delayed call to initData, which
 * requests the current page. Its onNext replaces the list on page 1, or appends on later pages,
 * and moves the page counter forward. SetData builds the row adapter over the shared mAllOrders
 * list, so the request callbacks only change that list and notify the adapter. onDestroyView drops
 * pending posts and the current request, so no callback reaches a destroyed view.
 */
package com.melvavia.xianjinmoka.views.activity.bill;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.OrderApi;
import com.melvavia.xianjinmoka.api.request.OrderListData;
import com.melvavia.xianjinmoka.api.response.Order;
import com.melvavia.xianjinmoka.api.services.ListResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.melvavia.xianjinmoka.utils.ToastUtil;
import com.zhy.a.b.a_2;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class OrderTab1 extends Fragment {

    private XRecyclerView mXRecyclerView;
    /**
     * The single list behind every adapter SetData builds. Callbacks clear or extend this same
     * instance and call notifyDataSetChanged instead of passing rows to the adapter.
     */
    private List<Order> mAllOrders = null;
    private a_2<Order> mAdapter = null;
    /**
     * The next page to request, starting at 1. It advances only after page 1 or after a full page
     * of ten, so a short page never moves it.
     */
    private int page = 1;
    private com.zhy.a.b.c.a wrapper;
    /**
     * Carries the delayed refresh and load-more runnables. onDestroyView clears every pending post
     * through it.
     */
    private final Handler handler = new Handler();
    /**
     * Holds only the request from the latest initData call, because each call overwrites it.
     */
    private rx.Subscription subscription;

    @Override
    public @Nullable  View onCreateView(LayoutInflater inflater, @Nullable  ViewGroup container, @Nullable  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_qb, container, false);
        mXRecyclerView = (XRecyclerView) view.findViewById(R.id.order_recycle_new_qb);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayoutManager(manager);
        mXRecyclerView.setRefreshProgressStyle(3);
        mXRecyclerView.setLoadingMoreProgressStyle(25);
        mXRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        // The list must exist before SetData below, because the adapter is built around this
        // instance.
        mAllOrders = new ArrayList<Order>();
        mXRecyclerView.setLoadingListener(new XRecyclerView.c() {
            @Override
            public void onRefresh() {
                // The page reset runs inside the delayed runnable, so a load-more that fires
                // during the two-second wait still uses the old page number.
                handler.postDelayed(() -> {
                    page = 1;
                    initData();
                }, 2000);
            }
            @Override
            public void onLoadMore() {
                // Load-more keeps the current page, which the last full response has already
                // advanced.
                handler.postDelayed(() -> initData(), 1000);
            }
        });

        mXRecyclerView.G();
        // No response has arrived yet, so answered is false and SetData attaches the plain adapter
        // without the empty-view wrapper.
        SetData();
        return view;
    }

    /**
     * 数据请求
     */
    private boolean answered = false;
    private void initData() {
        OrderApi api = ServiceFactory.createNewRetrofitService(OrderApi.class, getActivity());
        // Asks for the user's mobile, the current page and a page size of 10. onNext compares
        // sizes against the same 10 to decide whether more pages exist.
        OrderListData data = new OrderListData(GlobalConfig.getUser().mobile, page, 10, 0);
        // If the service cannot be created, no request is sent and neither the list nor page
        // changes.
        if (api != null) {
            subscription = api.getNewOrder(data.decode())
               .subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程
               .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
               .subscribe(new Subscriber<ListResponseData<Order>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mXRecyclerView.I();
                    mXRecyclerView.F();
                    ToastUtil.show("网络连接失败，请稍后重试");
                }

                @Override
                public void onNext(ListResponseData<Order> data) {
                    // Set on the first response of any kind. From then on, SetData wraps the
                    // adapter so the activity_null layout is added.
                    answered = true;
                    if(data.success) {
                        // Example: a first page of 10 orders sets page to 2 and allows more
                        // loading. A first page of 7 orders also sets page to 2 but calls
                        // setNoMore(true).
                        if (page == 1) {
                            mAllOrders.clear();
                            mAllOrders.addAll(data.data);
                            page++;
                            // This rebuilds the adapter, and because answered is now true, it also
                            // rebuilds the wrapper and attaches it. The notify below then goes to
                            // the new inner adapter.
                            SetData();
                            if (data.data.size() < 10) mXRecyclerView.setNoMore(true);
                            mAdapter.notifyDataSetChanged();
                            mXRecyclerView.I();
                        } else {
                            // A short later page is appended without incrementing page, and
                            // setNoMore ends further loading.
                            if (data.data.size() < 10) {
                                mAllOrders.addAll(data.data);
                                mXRecyclerView.setNoMore(true);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAllOrders.addAll(data.data);
                                page++;
                                mXRecyclerView.F();
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }else{
                        // An unsuccessful response keeps the existing rows but stops load-more.
                        mXRecyclerView.I();
                        mXRecyclerView.setNoMore(true);
                    }
                }
            });
        }
    }

    /**
     * set数据
     */
    private void SetData() {
        // convert runs each time a row is bound, so every setting here replaces what a recycled
        // holder showed before.
        mAdapter = new a_2<Order>(getActivity(), R.layout.item_order_all_qb, mAllOrders) {
            @Override
            protected void convert(com.zhy.a.b.a.c holder, Order order, int position) {
                holder.a(R.id.order_title_all, order.title)
                      .a(R.id.order_tips_all, order.status_desc)
                      .a(R.id.order_data_all, order.addtime)
                      .a(R.id.order_money_all, order.price + "")
                      .a(R.id.order_day_all, order.pay_plan + "")
                      .a(R.id.order_money1_all, order.rep_time + "");

                // A recycled row may still hold the pay-page listener of the order it showed before.
                holder.a(R.id.ll_order_all, (View.OnClickListener) null);
                // Each listed status sets the tint of the status text and whether huankuan shows.
                // Only status 99 also attaches the pay-page listeners to the row and to huankuan.
                if (order.status == 99) {
                    holder.b(R.id.order_tips_all, getResources().getColor(R.color.green));
                    holder.a(R.id.huankuan, true);
                    holder.a(R.id.ll_order_all, view -> {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("WEBVIEW_URL", "https://api.example/paytrade/create_order/" + order.id);
                        startActivity(intent);
                    });
                    holder.a(R.id.huankuan, view->{
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("WEBVIEW_URL", "https://api.example/paytrade/create_order/" + order.id);
                        startActivity(intent);
                    });

                } else if (order.status == 1) {
                    holder.b(R.id.order_tips_all, getResources().getColor(R.color.fontcolor));
                    holder.a(R.id.huankuan, false);
                } else if (order.status == -96) {
                    holder.b(R.id.order_tips_all, getResources().getColor(R.color.orange));
                    holder.a(R.id.huankuan, false);
                } else if (order.status == -99) {
                    holder.b(R.id.order_tips_all, getResources().getColor(R.color.account_refuse));
                    holder.a(R.id.huankuan, false);
                }else if (order.status == 0) {
                    holder.b(R.id.order_tips_all, getResources().getColor(R.color.account_blue));
                    holder.a(R.id.huankuan, false);
                }else if (order.status == -92) {
                    holder.b(R.id.order_tips_all, getResources().getColor(R.color.fenqi_bg));
                    holder.a(R.id.huankuan, false);
                }

                // This check runs after the status chain, so a positive yq overrides the tint,
                // text, visibility and listeners for any status. For example, status 1 with yq 3
                // still opens the pay page.
                if (order.yq > 0) { // 逾期
                    holder.b(R.id.order_tips_all, getResources().getColor(R.color.account_refuse));
                    holder.a(R.id.huankuan, true);
                    holder.a(R.id.order_tips_all, "已逾期");
                    holder.a(R.id.ll_order_all, view -> {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("WEBVIEW_URL", "https://api.example/paytrade/create_order/" + order.id);
                        startActivity(intent);
                    });
                    holder.a(R.id.huankuan, view->{
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("WEBVIEW_URL", "https://api.example/paytrade/create_order/" + order.id);
                        startActivity(intent);
                    });
                }
            }
        };

        // The decoration count check stops SetData from stacking dividers on repeated calls. A
        // divider is added only if at least two orders are present when SetData runs.
        if (mAllOrders.size() >= 2 && mXRecyclerView.getItemDecorationCount() == 0) {
            Drawable divider = ContextCompat.getDrawable(getActivity(), R.drawable.item_line);
            mXRecyclerView.addItemDecoration(mXRecyclerView.new b(divider));
        }
        // The wrapper takes mAdapter and the inflated activity_null view, and it is attached only
        // after a response has arrived.
        if (answered) {
            wrapper = new com.zhy.a.b.c.a<>(mAdapter);
            wrapper.a(LayoutInflater.from(getActivity()).inflate(R.layout.activity_null, mXRecyclerView, false));
            mXRecyclerView.setAdapter(wrapper);
        } else {
            mXRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * fragment显示状态变化的回调
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A shown, logged-in fragment only writes a debug line and does not reload.
        if (!hidden&&GlobalConfig.isLogin()) {
            Log.d("1111", "789");
        }
    }

    /**
     * 判断fragment显示,隐藏
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes only write debug lines and trigger no loading.
        if (isVisibleToUser) {
            Log.d("1111", "123");
        } else {
            Log.d("1111", "456");
        }
    }

    /**
     * A load still pending would fill a view that is gone; a new view (onCreateView) loads anew.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null token removes every pending runnable, so a delayed initData cannot run against
        // the destroyed view.
        handler.removeCallbacksAndMessages(null);
        if (subscription != null) {
            // This cancels only the latest request, whose callbacks would otherwise touch
            // mXRecyclerView and mAdapter.
            subscription.unsubscribe();
        }
    }
}
