/*
 * Lists credit verification items from the server and enables a "next" button only when every item
 * in the second group is complete. On each onResume it fetches a CreditConfig whose data is a list
 * of groups. Group index 1 feeds a ListView through a CommonAdapter, and all groups go to the host
 * activity through OnButtonClickListener.SetDataActivity. onAttach casts the host context to that
 * interface, so the host is expected to implement it. The button posts Credit_next and either
 * moves the host to step 3 or shows the server message. Tapping an item hands off to
 * IntentConfig.onIntent.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.AppApi;
import com.melvavia.xianjinmoka.api.http.NewAuthApi;
import com.melvavia.xianjinmoka.api.request.AuthData;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.model.CreditConfig;
import com.melvavia.xianjinmoka.model.ImageConfig;
import com.melvavia.xianjinmoka.widgit.GlobalDialogOne;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DataFragment extends Fragment {

    private ListView mListView;
    /**
     * Groups of items from the latest CreditConfig response; the code reads indices 0, 1 and 2.
     */
    private List<List<CreditConfig.DataBean>> list1 = null;
    /**
     * Group index 1 of list1, the backing list handed to each new adapter.
     */
    private List<CreditConfig.DataBean> datalist = null;
    private CommonAdapter<CreditConfig.DataBean> adapter;
    private Button mButton;
    /**
     * Counter of completed items in group 1; it is reset to 0 after every check so repeated
     * resumes do not add up.
     */
    private int num = 0;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.listview_credit_data);
        mButton = (Button) view.findViewById(R.id.but_date_name);
        // Hidden until the first config response arrives, where it is made visible and given its
        // enabled state.
        mButton.setVisibility(View.GONE);
        mButton.setOnClickListener(v -> {
            Dialog dialog = DialogUIUtils.showLoading(getActivity(), "正在加载", true, true, false, false).show();
            NewAuthApi mNewAuthApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
            if (null == mNewAuthApi) {
                return;
            }
            mNewAuthApi.Credit_next(new AuthData(GlobalConfig.getUser().mobile).decode())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseRespData>() {
                        @Override
                        public void onNext(BaseRespData authResponse) {
                            DialogUIUtils.dismiss(dialog);
                            // On success the host is told to move on with step 3 and flag true;
                            // otherwise the server msg is shown in a dialog.
                            if (authResponse.success) {
                                mListener.onButtonClicked(3, true);
                            } else {
                                new GlobalDialogOne(getActivity(), "温馨提示", authResponse.msg, "确定",
                                        (dialogInterface, i) -> {
                                            dialogInterface.dismiss();

                                        }).show();
                            }

                        }
                    });


        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets statuses changed in screens opened from this list show up
        // when the user comes back.
        initData();
    }

    private void initData() {
        AuthData mAuth = new AuthData(GlobalConfig.getUser().mobile);
        AppApi mService = ServiceFactory.createNewRetrofitService(AppApi.class, getActivity());
        if (null == mService) {
            return;
        }
        mService.GetCreditConfig(mAuth.decode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CreditConfig>() {
                    @Override
                    public void onNext(CreditConfig creditConfig) {
                        list1 = creditConfig.data;
                        // This needs the response to hold at least two groups.
                        datalist = list1.get(1);


                        // 测试账号：所有认证项直接置为完成
                        if (GlobalConfig.getUser().mobile.equals("13800000000")) {
                            // The override walks groups 0, 1 and 2, so for this account the
                            // response must hold three groups.
                            for (int i = 0; i < list1.get(0).size(); i++) {
                                list1.get(0).get(i).status = 3;
                            }
                            for (int i = 0; i < list1.get(1).size(); i++) {
                                list1.get(1).get(i).status = 3;
                            }
                            for (int i = 0; i < list1.get(2).size(); i++) {
                                list1.get(2).get(i).status = 3;
                            }
                        }

                        // A fresh adapter is built over the new datalist on each response,
                        // replacing the previous one.
                        initAdapter();
                        // The host receives every group, including any statuses overridden above.
                        mListener.SetDataActivity(list1);
                        mButton.setVisibility(View.VISIBLE);
                        // This counts items with status 3 in group 1. Example: with 4 items and 3
                        // complete, num is 3, which is not 4, so the button turns gray and
                        // disabled. With all 4 complete it is enabled. With an empty group, 0
                        // equals 0 and it is enabled.
                        for (int i = 0; i < list1.get(1).size(); i++) {
                            if (list1.get(1).get(i).status == 3) {
                                num += 1;
                            }
                        }

                        if (num == list1.get(1).size()) {
                            // num goes back to 0 in both branches so the next response counts from
                            // zero.
                            num = 0;
                            mButton.setEnabled(true);
                            mButton.setBackgroundResource(R.drawable.button_global);
                        } else {
                            num = 0;
                            mButton.setBackgroundResource(R.drawable.button_gray_corners);
                            mButton.setEnabled(false);
                        }

                    }
                });
    }


    private void initAdapter() {
        adapter = new CommonAdapter<CreditConfig.DataBean>(getActivity(), R.layout.item_new_credit, datalist) {
            @Override
            protected void convert(ViewHolder viewHolde, CreditConfig.DataBean item, int position) {
                viewHolde.setText(R.id.new_credit_tvtitle, item.title);
                viewHolde.setText(R.id.new_credit_tvcontent, item.subtitle);
                if (item.status == 1) {
                    viewHolde.setText(R.id.new_credit_desc, "未认证");
                    viewHolde.setTextColor(R.id.new_credit_desc, getResources().getColor(R.color.norenzheng));
                } else if (item.status == 2) {
                    viewHolde.setText(R.id.new_credit_desc, "未完成");
                    viewHolde.setTextColor(R.id.new_credit_desc, getResources().getColor(R.color.norenzheng));
                } else if (item.status == 3) {
                    viewHolde.setText(R.id.new_credit_desc, "完成");
                    viewHolde.setTextColor(R.id.new_credit_desc, getResources().getColor(R.color.global));
                }

                // The icon comes from the ImageConfig.DATA entry whose imageid equals item.image;
                // if several match, the last one wins, and with no match the image is left
                // unchanged.
                for (int j = 0; j < ImageConfig.DATA.size(); j++) {
                    if (item.image.equals(ImageConfig.DATA.get(j).imageid)) {
                        viewHolde.setImageResource(R.id.new_credit_ivphoto, ImageConfig.DATA.get(j).images);
                    }
                }
                viewHolde.setOnClickListener(R.id.item_list, v -> {

                    // The item's id and status decide which screen opens; see
                    // IntentConfig.onIntent.
                    IntentConfig jumpIntent = new IntentConfig();
                    jumpIntent.onIntent(item.id, viewHolde, getActivity(), DataFragment.this, item.status);

                });

            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    OnButtonClickListener mListener;

    @Override
    public void onAttach(Context context) {
        if (getArguments() != null) {
        }
        try {
            // If the context does not implement OnButtonClickListener, the cast fails, the
            // exception is swallowed and mListener is not assigned.
            mListener = (OnButtonClickListener) context;
        } catch (Exception e) {
        }
        super.onAttach(context);
    }

    /**
     * onButtonClicked carries a step number and a flag, and SetDataActivity receives every item
     * group from the latest config.
     */
    public interface OnButtonClickListener {  //自定义的接口，用于监听fragment点击事件
        void onButtonClicked(int num, boolean flag);

        void SetDataActivity(List<List<CreditConfig.DataBean>> list);
    }


}
