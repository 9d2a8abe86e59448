/*
 * Shows the current user's messages in a RecyclerView, ten per page, with pull-to-refresh and
 * loading of the next page on scroll. pageIndex and hasMoreData are shared by onRefresh, the
 * scroll listener and the response handler: a refresh resets them to page 1, each successful
 * response replaces or extends datas and advances pageIndex, and a page shorter than ten items
 * stops further loads until the next refresh. The first page builds a new wrapped adapter through
 * setData; later pages only notify the existing one.
 */
package com.melvavia.xianjinmoka.views.activity.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.utils.ag;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.OtherApi;
import com.melvavia.xianjinmoka.api.request.MessData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.model.Message;
import com.melvavia.xianjinmoka.model.Messages;
import com.melvavia.xianjinmoka.widgit.RecyclerOnScrollListener;
import com.zhy.a.b.a.c;
import com.zhy.a.b.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知
 */
public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_progress)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerOnScrollListener recyclerOnScrollListener;
    private List<Message> datas = new ArrayList<>();
    /**
     * Next page to request; starts at 1, advances after each successful response and is reset by
     * onRefresh.
     */
    private int pageIndex = 1;
    /**
     * Cleared when a page returns fewer than 10 items; while it is false, onLoadMore requests
     * nothing.
     */
    private boolean hasMoreData = true;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_progress_query;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("消息列表");
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerOnScrollListener = new RecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (hasMoreData) {
                    recyclerOnScrollListener.setRefreshing(true);
                    getListData();
                }
            }
        };
        recyclerView.addOnScrollListener(recyclerOnScrollListener);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.theme_color),
                getResources().getColor(R.color.purple),
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.orange)
        );
        // Only shows the spinner once laid out; the first request is started directly below, not
        // from the posted Runnable.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);

            }
        });
        getListData();
    }

    @Override
    public void onRefresh() {
        // Resetting before the request sends the response into the first-page branch, which
        // replaces the list.
        pageIndex=1;
        hasMoreData=true;
        getListData();
    }

    public void setData(List<Message> messages){
        // A new adapter is built over the whole list after the first page; later pages are added to it.
        a_2<Message> adapter = new a_2<Message>(mActivity, R.layout.item_progress, messages) {
            @Override
            protected void convert(c holder, Message element, int position) {
                holder.a(R.id.tv_message, messages.get(position).content);
                holder.a(R.id.tv_time, messages.get(position).addtime);
                holder.a(R.id.btn_upload, false);
            }
        };
        com.zhy.a.b.c.a<Message> wrapperAdapter=new com.zhy.a.b.c.a<>(adapter);
        wrapperAdapter.a(R.layout.activity_null);
        recyclerView.setAdapter(wrapperAdapter);
    }
    private void getListData(){
        OtherApi api = ServiceFactory.createNewRetrofitService(OtherApi.class, mActivity);
        if (api != null) {
            // Page size 10 matches the checks below: 10 items on page 1 set pageIndex to 2 and
            // loading continues, while 7 items set hasMoreData to false.
            api.getMessage(new MessData(GlobalConfig.getUser().mobile, pageIndex, 10).decode()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(
                    rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Messages>() {

                @Override
                public void onNext(Messages s) {
                    // Both the load-more flag and the pull spinner are cleared on every response.
                    recyclerOnScrollListener.setRefreshing(false);
                    swipeRefreshLayout.setRefreshing(false);
                    if (!s.success) {
                        // On failure s.msg goes to ag.d and pageIndex is not advanced, so the same
                        // page is requested next time.
                        ag.d(mActivity, s.msg);
                    }
                    else {
                        if (pageIndex == 1) {
                            datas.clear();
                            datas.addAll(s.data);
                            pageIndex++;
                            if (s.data.size() < 10)
                                hasMoreData = false;
                            setData(datas);
                        }
                        else {
                            datas.addAll(s.data);
                            pageIndex++;
                            if (s.data.size() < 10)
                                hasMoreData = false;
                            // setData handed datas itself to the inner adapter; the appended items
                            // are shown by notifying the adapter currently set on the
                            // RecyclerView.
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // pageIndex and hasMoreData stay unchanged on error, so the next scroll or
                    // refresh asks for the same page again.
                    recyclerOnScrollListener.setRefreshing(false);
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }
}
