/*
 * Shows a single-column list of credit card entries loaded from the server and opens the tapped
 * entry in a web view. onCreateView inflates the layout, binds mRecycleView, makes the status bar
 * transparent where the API level allows, sets up the title bar, list layout, item spacing and tap
 * handling, and then calls initData. initData requests the tenant list off the main thread,
 * flattens each tenant's entries into dataList and attaches a new adapter on the main thread. The
 * tap handler reads the same dataList by position, so list rows and dataList entries must stay in
 * the same order.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.OrderApi;
import com.melvavia.xianjinmoka.api.request.CreditRequestData;
import com.melvavia.xianjinmoka.api.response.mDate;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ListResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.melvavia.xianjinmoka.model.TenantsRespData;
import com.melvavia.xianjinmoka.utils.ToastUtil;
import com.melvavia.xianjinmoka.views.activity.login.LoginActivity_4_0;
import com.melvavia.xianjinmoka.views.adapter.CredidRecycleAdapter;
import com.melvavia.xianjinmoka.views.adapter.RecycleViewItemData;
import com.melvavia.xianjinmoka.widgit.RecyclerViewClickListener2;
import com.melvavia.xianjinmoka.widgit.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 信用卡模块
 */

public class CreditFragment extends Fragment {
    /**
     * Assigned when ButterKnife.bind runs in onCreateView; it is null before that.
     */
    @BindView(R.id.rlv_recycle)
    RecyclerView mRecycleView;

    private CredidRecycleAdapter mRecycleAdapter;
    /**
     * Shared by initData, which fills it, and the tap handler, which indexes it by row position.
     * It is created anew in onCreateView, so a recreated view starts empty.
     */
    private ArrayList<RecycleViewItemData> dataList;
    /**
     * Found with findViewById in onCreateView rather than through the binding.
     */
    TitleBar titleBar;
    /**
     * Starts empty and is replaced by the response data on success; it is read only while dataList
     * is being built.
     */
    List<TenantsRespData> list=new ArrayList<>();

    /**
     * Runs the whole setup on every view creation, including one network request through initData.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_credit, container, false);
        ButterKnife.bind(this, view);
        //判断是否支持沉浸式
        boolean immersive = false;
        // KitKat and Lollipop checks are both needed: on API 19 and 20 the translucent status flag
        // is used, on 21 and above the Lollipop branch runs instead, and below 19 immersive stays
        // false.
        if(hasKitKat() && !hasLollipop()){
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            immersive = true;
        }else if(hasLollipop()){
            // Lollipop and later lay the content under a transparent status bar: the translucent
            // flags are cleared, the layout is extended behind the bar, and the window is allowed
            // to draw the bar background in the color set next.
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            immersive = true;
        }

        // immersive tells the title bar whether one of the branches above put the content under
        // the status bar.
        titleBar=view.findViewById(R.id.title_bar);
        titleBar.setImmersive(immersive);
        titleBar.setBackgroundColor(getResources().getColor(R.color.global));
        titleBar.setTitle("信用卡");
        titleBar.setTitleColor(Color.WHITE);


        dataList=new ArrayList<>();
        // A span count of 1 makes this a plain vertical list.
        final GridLayoutManager mGridLayoutManager=new GridLayoutManager(getActivity(), 1);
        mRecycleView.setLayoutManager(mGridLayoutManager);
        // With a span count of 1 and the default span size of 1, spanSize always equals
        // getSpanCount(), so only the 1px top gap applies and the side-gap branch is not reached.
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams)view.getLayoutParams();
                int spanSize =lp.getSpanSize();
                int spanIndex =lp.getSpanIndex();
                // Every item gets a 1px top gap. A side gap is added only when spanSize
                // differs from mGridLayoutManager.getSpanCount(): left for spanIndex 1, right otherwise.
                outRect.top=1;
                if (spanSize!=mGridLayoutManager.getSpanCount()){
                    if (spanIndex==1) {
                        outRect.left = 1;
                    }else
                        {
                        outRect.right=1;
                    }
                }
            }
        });


        // position indexes dataList directly; this relies on the adapter showing dataList in the
        // same order.
        mRecycleView.addOnItemTouchListener(new RecyclerViewClickListener2(getActivity(), mRecycleView, new RecyclerViewClickListener2.OnItemClickListener() {
            @Override
            public void onItemClick(View childView, int position) {
                // Every entry initData adds wraps an mDate, so this check passes for each row it
                // builds.
                Object o=dataList.get(position).getT();
                if (!(o instanceof TenantsRespData)) {
                    mDate date = (mDate) dataList.get(position).getT();
                    // Logged-in users get the entry's url opened in WebViewActivity; others see a
                    // toast and are sent to the login screen, and the url is not opened.
                    if (GlobalConfig.isLogin()) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("WEBVIEW_URL", date.getUrl());
                        startActivity(intent);
                    } else {

                        ToastUtil.show("你还没有登录，请先登录");
                        Intent intent=new Intent(getActivity(), LoginActivity_4_0.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onItemLongClick(View childView, int position) {
            }
        }));

        // Runs after the adapter-independent setup, so taps and spacing are in place before any
        // rows arrive.
        initData();

        return view;
    }

    /**
     * Loads entries asynchronously; the list stays empty until the response arrives, and nothing
     * happens if the service cannot be created.
     */
    private void initData() {
        OrderApi orderApi = ServiceFactory.createNewRetrofitService(OrderApi.class, getActivity());
        if (orderApi != null) {
            // The request is made on the io scheduler and the result is delivered on the main
            // thread, which the adapter and toast calls below need.
            orderApi.getTenants_2(new CreditRequestData("1").decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ListResponseData<TenantsRespData>>() {
                        @Override
                        public void onNext(ListResponseData<TenantsRespData> responseData) {
                            // A failed response only shows its message; dataList and the adapter
                            // are left as they were.
                            if(!responseData.success){
                                ToastUtil.shortShow(responseData.msg);
                            }else {
                                list = responseData.data;
                                // Flattens the two levels in order: tenants with 3 and 2 entries
                                // give 5 rows, the first tenant's 3 followed by the second's 2,
                                // each wrapped with the second argument 1.
                                for(int i=0;i<list.size();i++){
                                    for(int j=0;j<list.get(i).getData().size();j++){
                                        dataList.add(new RecycleViewItemData(new mDate(list.get(i).getData().get(j).getType(),
                                                list.get(i).getData().get(j).getName(),list.get(i).getData().get(j).getUrl(),list.get(i).getData().get(j).getLogo()),1));
                                    }
                                }

                                // A new adapter is built over the same dataList and attached on
                                // each successful response.
                                mRecycleAdapter = new CredidRecycleAdapter(getActivity(), dataList);
                                mRecycleView.setAdapter(mRecycleAdapter);
                                mRecycleAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }




    /**
     * True on API 19 and above.
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * True on API 21 and above, so on those levels hasKitKat is true as well, which is why the
     * first branch also checks !hasLollipop().
     */
    public static boolean hasLollipop(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
