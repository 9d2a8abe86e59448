/*
 * Fragment that shows the wallet strategy help as a vertical list of question groups and their
 * entries. onCreateView inflates the layout, initView sets up the RecyclerView, and initData
 * fetches the data on an IO thread behind a loading dialog. On success, setData flattens the
 * groups into title and entry rows and attaches a new adapter. Unlike FenLeiHelp, the response is
 * a HelpModel read through isSuccess, and each entry keeps its own type.
 */
package com.melvavia.xianjinmoka.views.activity.help;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.http.HelpApi;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.model.HelpContent;
import com.melvavia.xianjinmoka.model.HelpModel;
import com.melvavia.xianjinmoka.model.HelpTitle;
import com.melvavia.xianjinmoka.views.adapter.HelpContentAdapter;
import com.melvavia.xianjinmoka.views.adapter.HelpTitleAdapter;
import com.melvavia.xianjinmoka.views.adapter.RecycleViewItemData;
import com.melvavia.xianjinmoka.widgit.SimpleDividerItemDecoration;
import com.zhy.a.b.b_2;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

/**
 * 钱包攻略
 */
public class HelpTab1 extends Fragment {

    /**
     * Belongs to the fragment instance, so it outlives a destroyed view; this is why setData
     * clears it.
     */
    private List<RecycleViewItemData> dataList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private b_2 adapter;
    /**
     * Holds the loading dialog from initData so that both callbacks can dismiss it.
     */
    private DialogInterface dialogInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout parameters, and the fragment
        // manager adds the returned view itself.
        View view =inflater.inflate(R.layout.fragment_helptab1, container, false);
        // initView must run before initData, so mRecyclerView exists when setData sets the
        // adapter.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        HelpApi helpApi = ServiceFactory.createNewRetrofitService(HelpApi.class,getActivity());
        dialogInterface = DialogUIUtils.showLoading(getActivity(), "加载中", true, true, false, false).show();
        if (helpApi!=null){
            helpApi.getwalletstrategy()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HelpModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request only dismisses the dialog; the list keeps whatever
                            // it showed before and nothing is logged.
                            DialogUIUtils.dismiss(dialogInterface);
                        }

                        @Override
                        public void onNext(HelpModel helpModel) {
                            DialogUIUtils.dismiss(dialogInterface);
                            // If isSuccess is false, the dialog is gone but the rows stay
                            // unchanged.
                            if (helpModel.isSuccess()){
                                setData(helpModel);
                            }
                        }
                    });
        }
    }

    private void setData(HelpModel data) {
        List<HelpModel.DataBean.QuestionsBean> questions = data.getData().getQuestions();
        // A new view of this fragment loads again: its rows replace the earlier ones.
        dataList.clear();
        for (int i = 0; i < questions.size(); i++) {
            // Each group first adds a title row, built with 1. For example, groups with 2 and 1
            // entries produce 2 + 3 = 5 rows after the clear.
            dataList.add(new RecycleViewItemData(new HelpTitle(questions.get(i).getTitle()), 1));
            for (int j = 0; j < questions.get(i).getList().size(); j++) {
                // Entry rows are built with 2, and each entry passes its own getType().
                dataList.add(new RecycleViewItemData(new HelpContent
                        (questions.get(i).getList().get(j).getId(),questions.get(i).getList().get(j).getIco(),
                                questions.get(i).getList().get(j).getType(),
                                questions.get(i).getList().get(j).getTitle(),questions.get(i).getList().get(j).getUrl(),
                                questions.get(i).getList().get(j).getSub()),2));
            }
        }
        // A new adapter is built on every load, so the list reflects the cleared and refilled
        // dataList.
        adapter = new b_2(getActivity(), dataList);
        adapter.addItemViewDelegate(new HelpTitleAdapter());
        adapter.addItemViewDelegate(new HelpContentAdapter(getActivity()));
        // mRecyclerView is the one that initView found in the current view, because onCreateView
        // runs initView before initData.
        mRecyclerView.setAdapter(adapter);
    }

    private void initView(View view) {
        // The list is looked up in the fragment's own inflated view, not in the activity.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.help_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds a divider between rows of the vertical list.
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), false));
        mRecyclerView.setLayoutManager(layoutManager);

    }
}
