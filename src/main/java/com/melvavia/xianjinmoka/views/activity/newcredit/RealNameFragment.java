/*
 * Lists the first group of credit-verification items, each with a status label and an icon, and
 * lets the user go on to the next step only when every item in that group is complete. Each
 * onResume fetches the whole credit configuration through AppApi, keeps group 0 for the list and
 * passes all groups to the host through SetDataActivity. It then enables the button only if every
 * group-0 item has status 3. Pressing the button calls NewAuthApi.Credit_next, and on success the
 * host gets onButtonClicked(2, true). Both network callbacks call mListener, which onAttach sets
 * only when the attaching context implements OnButtonClickListener.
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

import com.blankj.utilcode.utils.ag;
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

public class RealNameFragment extends Fragment {

    private ListView mListView;
    private Button mButton;
    private OnButtonClickListener mListener;
    /**
     * Holds every credit group from the last successful config response. Index 0 feeds the list,
     * and indexes 1 and 2 are also written when statuses are forced to 3.
     */
    private List<List<CreditConfig.DataBean>> list1 = null;
    /**
     * Group 0 of list1, used as the adapter's backing list.
     */
    private List<CreditConfig.DataBean> datalist = null;
    /**
     * Counts completed items while the button state is worked out. It is reset to 0 in both
     * branches right after the comparison, so the next onResume starts counting from zero.
     */
    private int num = 0;

    /**
     * Loading dialog opened by initData and dismissed when the config response arrives. The button
     * handler uses its own local dialog instead.
     */
    public DialogInterface dialogInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_realname, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.listview_credit_realname);
        mButton = (Button)view.findViewById(R.id.but_realname);

        // Stays hidden until a config response succeeds, so it can't be pressed before completion
        // has been checked.
        mButton.setVisibility(View.GONE);
        //认证下一步
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Kept final and local so the callback below dismisses this exact dialog instance.
                final DialogInterface dialogInterface = DialogUIUtils.showLoading(getActivity(), "正在加载", true, true, false, false).show();
                // The user's mobile number, wrapped in AuthData and passed through decode(), is
                // the only request argument.
                String phone = GlobalConfig.getUser().mobile;
                AuthData authData = new AuthData(phone);

                NewAuthApi newAuthApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
                // If the service can't be created, no request is made.
                if (newAuthApi != null) {
                    newAuthApi.Credit_next(authData.decode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseRespData>() {
                        @Override
                        public void onNext(BaseRespData data) {
                            DialogUIUtils.dismiss(dialogInterface);
                            if(data.success) {
                                // Step number 2 with true tells the host that this stage passed.
                                mListener.onButtonClicked(2, true);

                            }else {
                                // On failure the server's msg is shown in a one-button dialog, and
                                // the fragment stays on this step.
                                new GlobalDialogOne(getActivity(), "温馨提示", data.msg, "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                            }
                        }
                    });
                }
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first time, so the list and the button state
        // follow the current server data each time the fragment comes back to the foreground.
        initData();
    }

    private void initData() {
        dialogInterface = DialogUIUtils.showLoading(getActivity(), "正在加载", true, true, false, false).show();
        String mobile = GlobalConfig.getUser().mobile;
        AuthData authData = new AuthData(mobile);
        AppApi appApi = ServiceFactory.createNewRetrofitService(AppApi.class, getActivity());
        if (appApi != null) {
            appApi.GetCreditConfig(authData.decode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<CreditConfig>() {
            @Override
                public void onNext(CreditConfig creditConfig) {
                DialogUIUtils.dismiss(dialogInterface);
                if (creditConfig.success) {
                    list1 = creditConfig.data;
                    // For this one fixed account, every item in groups 0, 1 and 2 is set to status
                    // 3 before display, so all of them show as complete and the button ends up
                    // enabled.
                    if(GlobalConfig.getUser().mobile.equals("13800000000")){//此账号所有项目标记为完成
                        for(int i = 0;i<list1.get(0).size();i++){
                            list1.get(0).get(i).status =3;
                        }
                        for(int i = 0;i<list1.get(1).size();i++){
                            list1.get(1).get(i).status =3;
                        }
                        for(int i = 0;i<list1.get(2).size();i++){
                            list1.get(2).get(i).status =3;
                        }
                    }

                    // Only group 0 is shown. The adapter is rebuilt on each response rather than
                    // updated in place.
                    datalist = list1.get(0);
                    initAdapter();
                    adapter.notifyDataSetChanged();
                    // The host receives all groups, including any statuses forced to 3 above.
                    mListener.SetDataActivity(list1);
                    mButton.setVisibility(View.VISIBLE);
                    // Example: statuses [3, 3, 2] give num 2, which is not the size 3, so the
                    // button turns gray and disabled. [3, 3, 3] enables it, and an empty group
                    // gives 0 == 0 and also enables it.
                    for(int i = 0;i<list1.get(0).size();i++){
                        if(list1.get(0).get(i).status == 3){
                            num ++;
                        }
                    }
                    if(num == list1.get(0).size()){
                        num = 0;
                        mButton.setEnabled(true);
                        mButton.setBackgroundResource(R.drawable.button_global);
                    }else{
                        num = 0;
                        mButton.setBackgroundResource(R.drawable.button_gray_corners);
                        mButton.setEnabled(false);
                    }

                } else {
                    // On failure creditConfig.msg goes to ag.c, and the list, the button and the
                    // host's data keep their previous state.
                    ag.c(getActivity(), creditConfig.msg);
                }
            }
            });
        }
    }


    /**
     * Recreated by initAdapter on each successful config response.
     */
    private CommonAdapter<CreditConfig.DataBean> adapter;

    //设置适配器
    private void initAdapter() {

        // Binds one DataBean per row: title, subtitle, status label with its color, and an icon
        // picked by the item's image key.
        adapter = new CommonAdapter<CreditConfig.DataBean>(getActivity(), R.layout.item_new_credit, datalist) {
            @Override
            protected void convert(ViewHolder viewHolder, final CreditConfig.DataBean item, int i) {
                viewHolder.setText(R.id.new_credit_tvtitle,item.title);
                viewHolder.setText(R.id.new_credit_tvcontent,item.subtitle);
                // Status 1 shows 未认证 (not verified) and 2 shows 未完成 (not finished), both in the
                // norenzheng color. Status 3 shows 完成 (done) in the global color.
                if (item.status == 1) {
                    viewHolder.setText(R.id.new_credit_desc, "未认证");
                    viewHolder.setTextColor(R.id.new_credit_desc,getResources().getColor(R.color.norenzheng));
                }else if(item.status == 2){
                    viewHolder.setText(R.id.new_credit_desc,  "未完成");
                    viewHolder.setTextColor(R.id.new_credit_desc,getResources().getColor(R.color.norenzheng));
                }else if(item.status == 3){
                    viewHolder.setText(R.id.new_credit_desc,"完成");
                    viewHolder.setTextColor(R.id.new_credit_desc,getResources().getColor(R.color.global));
                }

                // Scans ImageConfig.DATA for entries whose imageid equals item.image. When several
                // match, the last one wins, and when none matches the icon is not set here.
                for(int j = 0;j<ImageConfig.DATA.size();j++){
                    if(item.image.equals(ImageConfig.DATA.get(j).imageid)){
                        viewHolder.setImageResource(R.id.new_credit_ivphoto, ImageConfig.DATA.get(j).images);
                    }
                }

                // A tap on the row passes the item's id, its status, the view holder, the activity
                // and this fragment to IntentConfig.onIntent.
                viewHolder.setOnClickListener(R.id.item_list, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentConfig config_intent = null;
                        if (config_intent == null) {
                            config_intent = new IntentConfig();
                        }
                        config_intent.onIntent(item.id,viewHolder,getActivity(),RealNameFragment.this,item.status);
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
            // If the context does not implement OnButtonClickListener, the cast throws and
            // mListener stays null.
            mListener = (OnButtonClickListener) context;
        } catch (Exception e) {
        }
        super.onAttach(context);
    }
    /**
     * Callbacks to the host: onButtonClicked reports a step number and a flag, and SetDataActivity
     * passes the full grouped config.
     */
    public interface OnButtonClickListener {
        void onButtonClicked(int  num, boolean flag);
        void SetDataActivity(List<List<CreditConfig.DataBean>> list);
    }

}
