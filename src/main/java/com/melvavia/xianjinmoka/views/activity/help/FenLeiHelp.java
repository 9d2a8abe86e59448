/*
 * Shows one category of help questions, chosen by the "id" intent extra, as a vertical list of
 * group titles, each followed by its entries. onCreate sets the title, configures the RecyclerView
 * and then calls initData. initData shows a loading dialog and fetches the category on an IO
 * thread. On the main thread, onNext dismisses the dialog and, if the response succeeded, passes
 * it to setData. setData flattens the groups into dataList and attaches an adapter with title and
 * content delegates.
 */
package com.melvavia.xianjinmoka.views.activity.help;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.http.HelpApi;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.model.HelpContent;
import com.melvavia.xianjinmoka.model.HelpModel;
import com.melvavia.xianjinmoka.model.HelpTitle;
import com.melvavia.xianjinmoka.views.adapter.HelpContentAdapter;
import com.melvavia.xianjinmoka.views.adapter.HelpTitleAdapter;
import com.melvavia.xianjinmoka.views.adapter.RecycleViewItemData;
import com.melvavia.xianjinmoka.widgit.RecycleViewDivider;
import com.orhanobut.logger.Logger;
import com.zhy.a.b.b_2;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class FenLeiHelp extends BaseActivity {
    /**
     * A flat list of rows: each question group adds one title row and then one row per entry. For
     * example, groups with 3 and 0 entries give 1+3+1 = 5 rows.
     */
    private List<RecycleViewItemData> dataList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private b_2 adapter;
    /**
     * Holds the loading dialog so that both onError and onNext can dismiss it.
     */
    private DialogInterface dialogInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("攻略");
        mRecyclerView = (RecyclerView) findViewById(R.id.help_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Places the divider drawable between rows of the vertical list.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, R.drawable.line_divider));
        mRecyclerView.setLayoutManager(layoutManager);
        // The category id comes only from the intent that started this activity.
        initData(getIntent().getStringExtra("id"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fenlei;
    }

    private void initData(String id) {
        HelpApi helpApi = ServiceFactory.createNewRetrofitService(HelpApi.class,mActivity);
        dialogInterface = DialogUIUtils.showLoading(mActivity, "加载中", true, true, false, false).show();
        if (helpApi!=null){
            Log.e("1212",id);
            // Transport failures go to onError, which dismisses the dialog and logs the message. A
            // reply goes to onNext.
            helpApi.gethoyquestion(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseData<HelpModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            DialogUIUtils.dismiss(dialogInterface);
                            Logger.e("数据",e.getMessage());
                        }

                        @Override
                        public void onNext(ResponseData<HelpModel> helpModelResponseData) {
                            DialogUIUtils.dismiss(dialogInterface);
                            // An unsuccessful response leaves the list empty and shows nothing.
                            if (helpModelResponseData.success){
                                setData(helpModelResponseData.data);
                            }
                        }
                    });
        }
    }

    /**
     * This runs once per activity, through the single load started in onCreate, so appending to
     * dataList without clearing it gives one copy of the rows.
     */
    private void setData(HelpModel data) {
        List<HelpModel.DataBean.QuestionsBean> questions = data.getData().getQuestions();
        for (int i = 0; i < questions.size(); i++) {
            // Title rows are built with 1 and entry rows with 2, so the list keeps the two kinds
            // apart.
            dataList.add(new RecycleViewItemData(new HelpTitle(questions.get(i).getTitle()), 1));
            for (int j = 0; j < questions.get(i).getList().size(); j++) {
                // Every entry here gets the literal "1" in the slot where HelpTab1 passes the
                // entry's own getType().
                dataList.add(new RecycleViewItemData(new HelpContent
                        (questions.get(i).getList().get(j).getId(),questions.get(i).getList().get(j).getIco(),"1",
                                questions.get(i).getList().get(j).getTitle(),questions.get(i).getList().get(j).getUrl(),
                                questions.get(i).getList().get(j).getSub()),2));
            }
        }
        // Both delegates are added before the adapter is attached to the RecyclerView.
        adapter = new b_2(mActivity, dataList);
        adapter.addItemViewDelegate(new HelpTitleAdapter());
        adapter.addItemViewDelegate(new HelpContentAdapter(mActivity));
        mRecyclerView.setAdapter(adapter);
    }
}
