/*
 * Shows the tracking history of one order. onCreate sets up a vertical RecyclerView, then initData
 * requests the records for the intent's "id" extra and, on the main thread, fills mlist and
 * attaches an adapter built around it. The list is reversed before display. Position 0 gets
 * font_blue and writes the order id into tvOrderId; the other rows get font_green.
 * Order_Details_Activity_ViewBinding fills titleBar and tvOrderId, while mRecyclerView is looked
 * up by hand.
 */
package com.melvavia.xianjinmoka.views.activity.bill;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.OrderApi;
import com.melvavia.xianjinmoka.api.request.OrderDetailData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ListResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.model.OrderDetailsModel;
import com.melvavia.xianjinmoka.widgit.TitleBar;
import com.zhy.a.b.a.c;
import com.zhy.a.b.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Order_Details_Activity extends BaseActivity {


    private RecyclerView mRecyclerView;
    private a_2<OrderDetailsModel> adapter;
    /**
     * Records the adapter shows. Each initData call replaces it with a new empty list, and convert
     * reads its size to find the last position.
     */
    private List<OrderDetailsModel> mlist = null;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleBar is used straight after super.onCreate, so its binding must already be in place
        // by then.
        titleBar.setTitle("订单跟踪记录");

        mRecyclerView = (RecyclerView) findViewById(R.id.order_recycle_details);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The order id goes into the request and, once the first row is bound, into tvOrderId.
        initData(getIntent().getStringExtra("id"));
    }

    private void initData(final String id) {
        mlist = new ArrayList<OrderDetailsModel>();
        // Needs a current user from GlobalConfig, whose mobile number is sent along with the id.
        OrderDetailData detailData = new OrderDetailData(id, GlobalConfig.getUser().mobile);
        OrderApi orderApi = ServiceFactory.createNewRetrofitService(OrderApi.class, this);
        // When no service is created, no request is sent and the list stays empty with no adapter
        // attached.
        if (orderApi != null) {
            Log.e("1212", detailData.decode().toString());
            orderApi.trackOrder(detailData.decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ListResponseData<OrderDetailsModel>>() {
                        @Override
                        public void onNext(ListResponseData<OrderDetailsModel> response) {
                            mlist.addAll(response.data);
                            // Reversing after the append puts the last record returned at position
                            // 0, so records A, B, C display as C, B, A.
                            Collections.reverse(mlist);
                            adapter = new a_2<OrderDetailsModel>(mActivity, R.layout.item_details, mlist) {
                                @Override
                                protected void convert(c holder, OrderDetailsModel bean, int position) {
                                    Log.e("1212", position + "");
                                    // The last row passes false for v_line and every other row
                                    // passes true; with three records, only position 2 gets false.
                                    if (mlist.size() - 1 == position) {
                                        holder.a(R.id.v_line, false);
                                    } else {
                                        holder.a(R.id.v_line, true);
                                    }
                                    // Position 0 is the first row after reversing. Only there is
                                    // tvOrderId given the id, so that label is set once the first
                                    // row is bound.
                                    if (position == 0) {
                                        holder.e(R.id.tv_content, R.color.font_blue);

                                        holder.a(R.id.tv_content, bean.content);
                                        holder.a(R.id.tv_data, bean.data);
                                        tvOrderId.setText(id);
                                    } else {
                                        holder.e(R.id.tv_content, R.color.font_green);
                                        holder.a(R.id.tv_content, bean.content);
                                        holder.a(R.id.tv_data, bean.data);
                                    }
                                }
                            };
                            // An empty response leaves the adapter unattached and the list
                            // invisible, though it still takes up its layout space.
                            if (mlist.size() > 0) {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mRecyclerView.setAdapter(adapter);
                            } else {
                                mRecyclerView.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }
}
