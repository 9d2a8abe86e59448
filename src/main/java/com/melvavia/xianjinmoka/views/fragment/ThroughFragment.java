/*
 * Shows the loan-tenant catalogue as a two-column grid under an immersive title bar. onCreateView
 * first adjusts the host window's status bar for API 19 and up. It then configures the
 * RecyclerView and calls initData, which fetches the tenant groups off the main thread. The result
 * is flattened into dataList as full-width group headers (view type 0), each followed by
 * single-cell entries (view type 1). The span lookup, the spacing decoration and the tap handler
 * all read rows by adapter position. A tap on an entry opens its URL in a WebViewActivity, or the
 * login screen if the user is not logged in.
 */
package com.melvavia.xianjinmoka.views.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.AppApi;
import com.melvavia.xianjinmoka.api.response.mDate;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ListResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.melvavia.xianjinmoka.model.TenantsRespData;
import com.melvavia.xianjinmoka.utils.ToastUtil;
import com.melvavia.xianjinmoka.views.activity.login.LoginActivity_4_0;
import com.melvavia.xianjinmoka.views.adapter.RecycleAdapter;
import com.melvavia.xianjinmoka.views.adapter.RecycleViewItemData;
import com.melvavia.xianjinmoka.widgit.RecyclerViewClickListener2;
import com.melvavia.xianjinmoka.widgit.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ThroughFragment extends Fragment {

    private RecyclerView mRecycleView;
    /**
     * Replaced with a new adapter each time a successful response arrives; null until then.
     */
    private RecycleAdapter mRecycleAdapter;
    /**
     * Flattened rows in display order. Click handling indexes it directly by adapter position, so
     * it must stay the exact list the adapter shows.
     */
    private ArrayList<RecycleViewItemData> dataList;
    /**
     * Raw groups from the most recent successful response; onNext replaces the initial empty list.
     */
    List<TenantsRespData> list = new ArrayList<>();
    TitleBar titleBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_through, container, false);


        // On API 19 and above, one of the branches below sets this to true either way. It stays
        // false only below API 19, where the window is left untouched.
        boolean shouldChangeTitleHeight = hasKitKat() && !hasLollipop();

        if (hasKitKat() && !hasLollipop()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            shouldChangeTitleHeight = true;
        } else if (hasLollipop()) {
            Window window = getActivity().getWindow();
            // From API 21 the translucent flags are cleared. The layout is then drawn behind a
            // transparent status bar, which the system draws itself because of
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
            shouldChangeTitleHeight = true;
        }
        titleBar = view.findViewById(R.id.title_bar);
        // Receives true exactly when one of the window branches above changed the status bar.
        titleBar.setImmersive(shouldChangeTitleHeight);
        titleBar.setBackgroundColor(getResources().getColor(R.color.global));
        titleBar.setTitle("贷款直通车");
        titleBar.setTitleColor(Color.WHITE);

        // Rebuilt on every onCreateView before initData fills it, so a recreated view does not
        // inherit the previous rows.
        dataList = new ArrayList<>();
        mRecycleView = view.findViewById(R.id.rlv_recycle);

        //绑定view
        ButterKnife.bind(this, view);

        // 创建GridLayoutManager
        final GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 2);

        // Rows built with type 0 in initData span both columns and all others span one. The lookup
        // reads the adapter that initData sets, so it relies on RecycleAdapter reporting that type
        // as the view type.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {

                int viewType = mRecycleView.getAdapter().getItemViewType(i);
                return viewType == 0 ? 2 : 1;
            }
        });
        //设置管理器
        mRecycleView.setLayoutManager(mGridLayoutManager);
        //添加分隔器
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The cast holds because this RecyclerView uses the GridLayoutManager set above,
                // whose children carry GridLayoutManager.LayoutParams.
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanSize = params.getSpanSize();
                int column = params.getSpanIndex();
                // Offsets are in pixels. Every row gets a 1px top gap. Unless spanSize equals
                // mGridLayoutManager.getSpanCount(), a cell with column 1 gets 8px on its left and any other
                // cell 8px on its right, which gives a 16px gutter.
                outRect.top = 1;
                if (spanSize != mGridLayoutManager.getSpanCount()) {
                    if (column == 1) {
                        outRect.left = 8;
                    } else {
                        outRect.right = 8;
                    }
                }

            }
        });
        //添加点击事件
        mRecycleView.addOnItemTouchListener(new RecyclerViewClickListener2(getActivity(), mRecycleView, new RecyclerViewClickListener2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Header rows carry a TenantsRespData, and tapping one does nothing. Every other
                // row is built with an mDate in initData, which is what makes the cast below hold.
                if (dataList.get(position).getT() instanceof TenantsRespData) {
                    return;
                }
                final mDate date = (mDate) dataList.get(position).getT();
                //尚未登录
                if (!GlobalConfig.isLogin()) {


                    ToastUtil.show("你还没有登录，请先登录");
                    Intent intent = new Intent(getActivity(), LoginActivity_4_0.class);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // WebViewActivity reads the entry's URL from the WEBVIEW_URL extra.
                    intent.putExtra("WEBVIEW_URL", date.getUrl());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        initData();
        return view;
    }

    //适配器的内容
    private void initData() {
        // If the factory returns no service, the grid simply stays empty, with no message and no
        // retry.
        AppApi service = ServiceFactory.createNewRetrofitService(AppApi.class, getActivity());
        if (null == service) {
            return;
        }
        // The request runs on an IO thread, and onNext is delivered on the main thread, which is
        // what allows it to set the adapter on mRecycleView.
        service.getTenants()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ListResponseData<TenantsRespData>>() {
                    @Override
                    public void onNext(ListResponseData<TenantsRespData> responseData) {
                        // On a failed response only the server message is shown as a toast;
                        // dataList and the grid are left as they were.
                        if (!responseData.success) {
                            ToastUtil.shortShow(responseData.msg);
                            return;
                        }
                        list = responseData.data;
                        // Each group adds one header row (type 0) and then one row per entry (type
                        // 1). For example, groups with 3 and 1 entries give 6 rows: header, 3
                        // cells, header, 1 cell. In the grid this lays out as header; cell cell;
                        // cell; header; cell. The header after the lone third cell cannot fit in
                        // the single free column, so it starts a new line.
                        for (int i = 0; i < list.size(); i++) {
                            dataList.add(new RecycleViewItemData(new TenantsRespData(
                                    list.get(i).getType(),
                                    list.get(i).getData()

                            ), 0));
                            for (int j = 0; j < list.get(i).getData().size(); j++) {
                                dataList.add(new RecycleViewItemData(new mDate(
                                        list.get(i).getData().get(j).getType(),
                                        list.get(i).getData().get(j).getName(),
                                        list.get(i).getData().get(j).getUrl(),
                                        list.get(i).getData().get(j).getLogo()

                                ), 1));
                            }
                        }
                        // The adapter gets the same dataList the click handler reads, so positions
                        // match one to one.
                        mRecycleAdapter = new RecycleAdapter(getActivity(), dataList);
                        mRecycleView.setAdapter(mRecycleAdapter);
                        mRecycleAdapter.notifyDataSetChanged();

                    }


                });

    }

    /**
     * KITKAT is API 19 and LOLLIPOP is API 21. onCreateView combines the two checks to pick a
     * status-bar setup.
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
