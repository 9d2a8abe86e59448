/*
 * Lists the third group (index 2) of credit-verification items and offers a finish button that
 * submits the whole verification for audit. Each onResume fetches the credit configuration through
 * AppApi, shows group 2 and passes all groups to the host through SetDataActivity. It enables the
 * button only when every item in group 2 has status 3. Pressing the button calls
 * NewAuthApi.submitAudit and shows the server's reply in a dialog. Host callbacks go through
 * mListener, which onAttach sets only when the context implements OnButtonClickListener.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.content.Context;
import android.content.DialogInterface;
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
import com.melvavia.xianjinmoka.utils.DeviceUtils;
import com.melvavia.xianjinmoka.widgit.GlobalDialogOne;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportingFragment extends Fragment {

    private ListView mListView;
    private Button mButton;
    private OnButtonClickListener mListener;
    /**
     * Every credit group from the last config response. Only index 2 is read here.
     */
    private List<List<CreditConfig.DataBean>> list1= null;
    /**
     * Group 2 of list1, used as the adapter's backing list.
     */
    private List<CreditConfig.DataBean> datalist = null;
    /**
     * Counts completed items in group 2, and is reset to 0 in both branches after the comparison
     * so the next load starts again from zero.
     */
    private int num = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reporting, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.listview_credit_reporting);
        mButton =(Button)view.findViewById(R.id.credit_wancheng);
        // Stays hidden until the first config response arrives and the completion check has run.
        mButton.setVisibility(View.GONE);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // A final local, so the response callback dismisses this same loading dialog.
              final DialogInterface dialogInterface =  DialogUIUtils.showLoading(getActivity(),"请稍候",true,true,false,false).show();
                String phone = GlobalConfig.getUser().mobile;
                AuthData authData = new AuthData(phone);
                // The request carries only the user's mobile number, wrapped in AuthData and
                // passed through decode().
                NewAuthApi newAuthApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
                // If the service can't be created, nothing is sent.
                if (newAuthApi != null) {
                    newAuthApi.submitAudit(authData.decode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseRespData>() {
                        @Override
                        public void onNext(BaseRespData response) {
                            DialogUIUtils.dismiss(dialogInterface);
                            // The server message is shown whatever the outcome. Closing this
                            // dialog after an accepted audit is what reports 4 and false to the
                            // host and sends the analysis info with "4".
                            new GlobalDialogOne(getActivity(), "温馨提示", response.msg, "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (!response.success) {
                                        return;
                                    }
                                    mListener.onButtonClicked(4,false);
                                    DeviceUtils.submitAnalysisInfo(getActivity(), "4");
                                }
                            }).show();
                        }
                    });

                }
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list and the button state are refreshed each time the
        // fragment returns to the foreground.
        initData();
    }

    /**
     * Shows no loading dialog, and uses creditConfig.data without checking success. The data must
     * hold at least three groups because index 2 is read.
     */
    private void initData() {
        String mobile = GlobalConfig.getUser().mobile;
        AuthData authData = new AuthData(mobile);
        AppApi appApi = ServiceFactory.createNewRetrofitService(AppApi.class, getActivity());
        if (appApi != null) {
            appApi.GetCreditConfig(authData.decode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<CreditConfig>() {
                @Override
                public void onNext(CreditConfig creditConfig) {
                    list1 = creditConfig.data;
                // Only group 2 is listed. Groups 0 and 1 reach the host through SetDataActivity.
                datalist = list1.get(2);
                    initAdapter();
                    adapter.notifyDataSetChanged();
                    mListener.SetDataActivity(list1);

                    adapter.notifyDataSetChanged();
                    mButton.setVisibility(View.VISIBLE);
                    // Example: statuses [3, 2, 3] give num 2 against size 3, so the button stays
                    // gray and disabled. [3, 3, 3] enables it.
                    for(int i = 0;i<list1.get(2).size();i++){
                        if(list1.get(2).get(i).status == 3){
                            num ++;
                        }
                    }
                    // An empty group 2 gives 0 == 0, so the button is enabled even with nothing
                    // listed.
                    if(num == list1.get(2).size()){
                        num = 0;
                        mButton.setEnabled(true);
                        mButton.setBackgroundResource(R.drawable.button_global);
                    }else{
                        num = 0;
                        mButton.setBackgroundResource(R.drawable.button_gray_corners);
                        mButton.setEnabled(false);
                    }
                }

            });
        }
    }


    /**
     * Replaced by a new adapter on each config response.
     */
    private CommonAdapter<CreditConfig.DataBean> adapter;

    //设置适配器
    private void initAdapter() {
        // Builds each row from one DataBean: title, subtitle, status label and color, and an icon
        // looked up by image key.
        adapter = new CommonAdapter<CreditConfig.DataBean>(getActivity(), R.layout.item_new_credit, datalist) {
            @Override
            protected void convert(ViewHolder viewHolder, final CreditConfig.DataBean item, int i) {
                viewHolder.setText(R.id.new_credit_tvtitle,item.title);
                viewHolder.setText(R.id.new_credit_tvcontent,item.subtitle);
                // Status 1 shows 未认证 (not verified) and 2 shows 未完成 (not finished) in the
                // norenzheng color. Status 3 shows 完成 (done) in the global color, and other values
                // set no label.
                if (item.status == 1) {
                    viewHolder.setText(R.id.new_credit_desc, "未认证");
                    viewHolder.setTextColor(R.id.new_credit_desc,getResources().getColor(R.color.norenzheng));
                }else if(item.status == 2){
                    viewHolder.setText(R.id.new_credit_desc, "未完成");
                    viewHolder.setTextColor(R.id.new_credit_desc,getResources().getColor(R.color.norenzheng));
                }else if(item.status == 3){
                    viewHolder.setText(R.id.new_credit_desc,"完成");
                    viewHolder.setTextColor(R.id.new_credit_desc,getResources().getColor(R.color.global));
                }
                // Compares item.image with each imageid in ImageConfig.DATA. The last match sets
                // the icon, and with no match the icon is left untouched.
                for(int j = 0;j<ImageConfig.DATA.size();j++){
                    if(item.image.equals(ImageConfig.DATA.get(j).imageid)){
                        viewHolder.setImageResource(R.id.new_credit_ivphoto, ImageConfig.DATA.get(j).images);
                    }
                }

                // A row tap hands the item's id and status, the view holder, the activity and this
                // fragment to IntentConfig.onIntent.
                viewHolder.setOnClickListener(R.id.item_list, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentConfig config_intent = null;
                        if (config_intent == null) {
                            config_intent = new IntentConfig();
                        }
                        config_intent.onIntent(item.id,viewHolder,getActivity(),ReportingFragment.this,item.status);
                    }
                });
            }
        };
        mListView.setAdapter(adapter);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onAttach(Context context) {
        if (getArguments() != null) {

        }
        try {
            // A context that does not implement OnButtonClickListener makes the cast throw, and
            // the exception is caught, leaving mListener null.
            mListener = (OnButtonClickListener) context;
        } catch (Exception e) {
        }
        super.onAttach(context);
    }
    /**
     * Host callbacks: onButtonClicked carries a step number and a flag, and SetDataActivity
     * carries every config group.
     */
    public interface OnButtonClickListener {
        void onButtonClicked(int  num, boolean flag);
        void SetDataActivity(List<List<CreditConfig.DataBean>> list);
    }


}
