/*
 * Shows a paged list of progress records for the stored user's mobile number, reloaded by
 * swipe-to-refresh and extended by scrolling to the end. onCreate wires the scroll listener and
 * the refresh layout, shows the spinner and loads page 1. onRefresh resets paging and reloads, and
 * the scroll listener's onLoadMore asks for the next page while hasMoreData holds. getListData
 * owns the shared paging state (pageIndex, datas, hasMoreData) and moves pageIndex forward only
 * after a successful response. Page 1 installs a new adapter through setData; later pages append
 * to the same list and notify the adapter installed then.
 */
package com.melvavia.xianjinmoka.views.activity.progress;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.AuthApi;
import com.melvavia.xianjinmoka.api.request.ProgressData;
import com.melvavia.xianjinmoka.api.response.Progress;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ListResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.utils.ToastUtil;
import com.melvavia.xianjinmoka.widgit.RecyclerOnScrollListener;
import com.zhy.a.b.a_2;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProgressQueryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_progress)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Kept in a field so that onLoadMore and both response callbacks can switch its refreshing
     * flag.
     */
    private RecyclerOnScrollListener recyclerOnScrollListener;
    /**
     * 1-based page number sent with the next request; onRefresh puts it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Backing list shared with the adapter built in setData: page 1 clears and refills it, and
     * later pages append to it.
     */
    private List<Progress> datas = new ArrayList<>();
    /**
     * Turns false once a page returns fewer than 10 items, which stops onLoadMore from sending
     * requests until onRefresh sets it back to true.
     */
    private boolean hasMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar.setTitle("进度查询");

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerOnScrollListener = new RecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (hasMoreData) {
                    // Marks the listener busy before the request; the onNext and onError callbacks
                    // below clear the flag again.
                    recyclerOnScrollListener.setRefreshing(true);
                    getListData();
                }
            }

        };
        recyclerView.addOnScrollListener(recyclerOnScrollListener);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color),
                getResources().getColor(R.color.purple), getResources().getColor(R.color.blue),
                getResources().getColor(R.color.orange));
        // Posted to the view's queue, so the spinner is switched on after onCreate returns and the
        // view is attached.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        // First load, with pageIndex still at its default of 1.
        getListData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_progress_query;
    }

    @Override
    public void onRefresh() {
        // Resetting paging sends the next response through the page-1 branch, which clears datas
        // and installs a fresh adapter.
        pageIndex = 1;
        hasMoreData = true;
        getListData();
    }

    private void getListData() {
        // When the factory returns null, no request is sent.
        AuthApi service = ServiceFactory.createNewRetrofitService(AuthApi.class, mActivity);
        if (service != null) {
            // The request carries the current pageIndex and the stored user's mobile; network work
            // runs on the io scheduler and the callbacks run on the main thread, so they can touch
            // views.
            service.progress(new ProgressData(pageIndex, GlobalConfig.getUser().mobile).decode())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ListResponseData<Progress>>() {
                        @Override
                        public void onNext(ListResponseData<Progress> response) {
                            // Both indicators are cleared before success is checked, so a rejected
                            // response also stops the spinners.
                            recyclerOnScrollListener.setRefreshing(false);
                            swipeRefreshLayout.setRefreshing(false);
                            // On a rejected response only the server message is shown; pageIndex
                            // is left as it was, so the same page is asked for next time.
                            if (!response.success) {
                                ToastUtil.show(response.msg);
                            } else {
                                // a page holds 10 items; fewer means the last page was reached
                                if (pageIndex == 1) {
                                    datas.clear();
                                    datas.addAll(response.data);
                                    pageIndex++;
                                    if (response.data.size() < 10)
                                        hasMoreData = false;
                                    setData(datas);
                                } else {
                                    datas.addAll(response.data);
                                    pageIndex++;
                                    if (response.data.size() < 10)
                                        hasMoreData = false;
                                    // the shown adapter holds datas: a later page keeps the scroll place
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Runs the base handler first, then clears both indicators so another
                            // refresh or load-more can start.
                            super.onError(e);
                            recyclerOnScrollListener.setRefreshing(false);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
        }
    }

    private void setData(List<Progress> datas) {
        // Builds an adapter over the same datas list that later pages append to, rendering each
        // item with item_progress through convert.
        a_2<Progress> adapter = new a_2<Progress>(mActivity, R.layout.item_progress, datas) {
            @Override
            protected void convert(com.zhy.a.b.a.c viewHolder, Progress item, int position) {
                // For each item, addtime goes to tv_time, bz goes to tv_message and false goes to
                // btn_upload.
                viewHolder
                        .a(R.id.tv_time, item.addtime)
                        .a(R.id.tv_message, item.bz)
                        .a(R.id.btn_upload, false);
            }
        };

        // The wrapper gets the activity_null layout and is the object set on recyclerView, so
        // later pages notify the wrapper and not the inner adapter.
        com.zhy.a.b.c.a<Progress> headerAndFooterWrapper = new com.zhy.a.b.c.a<>(adapter);
        headerAndFooterWrapper.a(R.layout.activity_null);

        recyclerView.setAdapter(headerAndFooterWrapper);
    }
}
