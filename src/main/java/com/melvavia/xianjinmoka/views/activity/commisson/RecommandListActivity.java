/*
 * Shows the current user's recommendation records in a paged list with pull-to-refresh and
 * load-on-scroll, and offers share, withdraw and help actions. getData is the one loader for both
 * refresh and scroll loads. It asks for page pageIndex of 10 items for the user's mobile. On
 * success it replaces the shared datas list (page 1) or appends to it (later pages), then SetData
 * updates the view. onRefresh resets pageIndex and hasMoreData, and the scroll listener loads only
 * while hasMoreData is true. withdrawCommission and the share callback store their loading dialog
 * in the inherited dialogInterface, which onResume dismisses.
 */
package com.melvavia.xianjinmoka.views.activity.commisson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.OtherApi;
import com.melvavia.xianjinmoka.api.request.AuthData;
import com.melvavia.xianjinmoka.api.request.MessData;
import com.melvavia.xianjinmoka.api.response.Recommand;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.ListResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.utils.ToastUtil;
import com.melvavia.xianjinmoka.widgit.RecyclerOnScrollListener;
import com.melvavia.xianjinmoka.widgit.SimpleDividerItemDecoration;
import com.melvavia.xianjinmoka.widgit.TitleBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.a.b.a_2;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RecommandListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_products)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.but_share)
    Button but_share;
    @BindView(R.id.but_reflect)
    Button but_reflect;

    /**
     * getData's callbacks call setRefreshing on this listener, so it must be assigned before any
     * load returns; onCreate assigns it before posting the first load.
     */
    private RecyclerOnScrollListener recyclerOnScrollListener;
    /**
     * Backing list for the view: SetData hands over this same instance once and later only mutates
     * it, so it must never be replaced with a new list.
     */
    private List<Recommand> datas = new ArrayList<>();

    /**
     * Next page to request, counted from 1; it goes up by one after each successful page and goes
     * back to 1 in onRefresh.
     */
    private int pageIndex = 1;
    /**
     * Cleared when a page comes back with fewer than 10 items; set again only by onRefresh.
     */
    private boolean hasMoreData = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommand_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar.setTitle("邀请好友");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this, false));
        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color), getResources().getColor(R.color.purple), getResources().getColor(R.color.blue), getResources().getColor(R.color.orange));
        titleBar.addAction(new TitleBar.TextAction("帮助") {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent(RecommandListActivity.this, ShareHelpActivity.class);
                startActivity(intent);
            }
        });
        but_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShare();
            }
        });
        but_reflect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawCommission();
            }
        });


        recyclerOnScrollListener = new RecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // After a short page has been seen, further scrolling requests nothing until a
                // pull-to-refresh resets the flag.
                if (hasMoreData) {
                    recyclerOnScrollListener.setRefreshing(true);
                    getData();

                }
            }

        };
        recyclerView.addOnScrollListener(recyclerOnScrollListener);

        // Queued on the view's message queue, so the first load and its setRefreshing(true) run
        // after onCreate has finished.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });

    }

    /**
     * Sends a promote request for the current user's mobile and shows the server's message whether
     * or not it succeeded; a network error shows a generic failure toast. The loading dialog is
     * dismissed on both paths.
     */
    private void withdrawCommission() {
        dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
        OtherApi api = ServiceFactory.createNewRetrofitService(OtherApi.class, mActivity);
        if (api != null) {
            api.getpromote(new AuthData(GlobalConfig.getUser().mobile).decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseRespData>() {
                        @Override
                        public void call(BaseRespData data) {
                            DialogUIUtils.dismiss(dialogInterface);
                            if (data.success) {
                                ToastUtil.show(data.msg);
                            } else {
                                ToastUtil.show(data.msg);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            DialogUIUtils.dismiss(dialogInterface);
                            ToastUtil.show("网络连接失败，请稍后重试");
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        hasMoreData = true;
        getData();
    }

    /**
     * Requests page pageIndex with 10 items; the response handler reads pageIndex to decide
     * between replace and append, so it must be unchanged until the page arrives. Example with 23
     * records: pages 1 and 2 return 10 each and page 3 returns 3, so after the third success datas
     * holds 23, pageIndex is 4 and hasMoreData is false.
     */
    private void getData() {
        OtherApi api = ServiceFactory.createNewRetrofitService(OtherApi.class, mActivity);
        if (api != null) {
            // The pull spinner is shown for scroll loads as well; the error path and the success
            // path turn it off.
            swipeRefreshLayout.setRefreshing(true);
            api.getRecommandList(new MessData(GlobalConfig.getUser().mobile, pageIndex, 10).decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ListResponseData<Recommand>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            recyclerOnScrollListener.setRefreshing(false);
                            swipeRefreshLayout.setRefreshing(false);
                            ToastUtil.show("网络连接失败，请稍后重试");
                        }

                        @Override
                        public void onNext(ListResponseData<Recommand> data) {
                            recyclerOnScrollListener.setRefreshing(false);
                            if (data.success) {
                                // Page 1 clears the list first, so a refresh drops rows appended
                                // from later pages.
                                if (pageIndex == 1) {
                                    datas.clear();
                                    datas.addAll(data.data);
                                    pageIndex++;
                                    // A page shorter than 10 is taken as the last. With exactly 20
                                    // records, page 2 returns 10 and leaves the flag true, so one
                                    // more scroll asks for page 3, gets 0 items, and only then
                                    // stops.
                                    if (data.data.size() < 10) {
                                        hasMoreData = false;
                                    }
                                    SetData(datas);
                                } else {
                                    datas.addAll(data.data);
                                    pageIndex++;
                                    if (data.data.size() < 10) {
                                        hasMoreData = false;
                                    }
                                    SetData(datas);
                                }
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                ToastUtil.show(data.msg);
                            }
                        }
                    });
        }
    }

    /**
     * Creates the adapter on the first call over the shared list; later calls refresh it in place.
     */
    private void SetData(List<Recommand> list) {
        // Every call passes the same datas list, so once something is installed a change
        // notification is enough.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
            return;
        }

        a_2<Recommand> adapter = new a_2<Recommand>(mActivity, R.layout.item_list_recommand, list) {
            @Override
            protected void convert(com.zhy.a.b.a.c holder, Recommand data, int position) {
                holder.a(R.id.tv_title, data.content);
                holder.a(R.id.tv_name, "推荐我的人: " + data.fromname);
                // Status 0 shows as not settled; any other value shows as settled.
                holder.a(R.id.tv_state, data.status == 0 ? "未结算" : "已结算");
                holder.a(R.id.tv_date, data.addtime);

            }
        };
        com.zhy.a.b.c.a<Recommand> emptyWrapper = new com.zhy.a.b.c.a<>(adapter);
        emptyWrapper.a(R.layout.activity_null);
        // emptyWrapper is what getAdapter returns on later SetData calls, so those calls notify it
        // rather than the inner object.
        recyclerView.setAdapter(emptyWrapper);
    }

    /**
     * Opens the share panel with four targets. The link is share_url_user followed by the user's
     * mobile. onStart shows a loading dialog that onResume dismisses after returning from the
     * target app. Without an app config there is no link, and nothing opens.
     */
    private void initShare() {
        if (GlobalConfig.getAppConfig() == null) {
            return;
        }
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.SMS,
        };
        UMImage image = new UMImage(mActivity, GlobalConfig.getAppConfig().share_pic);
        UMWeb web = new UMWeb(GlobalConfig.getAppConfig().share_url_user + GlobalConfig.getUser().mobile);
        web.setTitle("现金魔卡");//标题
        web.setThumb(image);  //缩略图
        web.setDescription(GlobalConfig.getAppConfig().share_content);//描述
        ShareAction share = new ShareAction(mActivity)
                .withMedia(web)
                .setDisplayList(displaylist)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                });

        share.open();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses whichever loading dialog was last stored in dialogInterface, including the one
        // shown when sharing starts, after the user returns to this screen.
        DialogUIUtils.dismiss(dialogInterface);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the share API, so that shares started from
        // initShare can finish their callbacks after the target app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
