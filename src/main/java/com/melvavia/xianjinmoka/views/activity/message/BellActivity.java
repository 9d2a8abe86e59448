/*
 * Shows the current user's notification messages in a pull-to-refresh ListView, fetched as one
 * page of up to 100 items and bound by an adapter rebuilt after each successful load. Read state
 * is kept across visits through GlobalConfig under "bellactivity": the saved IDs are loaded in
 * onCreate and applied as rows bind, and the IDs of read rows are stored again when the user
 * leaves through the title bar or the back key. A title action switches an edit mode in which rows
 * show checkboxes, taps toggle selection and the bell_read button marks selected rows read;
 * outside edit mode a tap opens BellContentActivity.
 */
package com.melvavia.xianjinmoka.views.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.utils.ag;
import com.blankj.utilcode.utils.j;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.OtherApi;
import com.melvavia.xianjinmoka.api.request.MessData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.model.Message;
import com.melvavia.xianjinmoka.model.Messages;
import com.melvavia.xianjinmoka.widgit.TitleBar;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息铃铛
 */
public class BellActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ListView mListView;
    /**
     * Set as the list's empty view only in initData, so it is not attached before the first
     * successful response.
     */
    private View mEmptyView;
    /**
     * Null until the first successful response and replaced by initData on each later one, which
     * is why the handlers check it for null.
     */
    private CommonAdapter<Message> adapter;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read by convert and by each row's click handler; rows only reflect a change after
     * notifyDataSetChanged.
     */
    public boolean editMode = false;
    private TextView editAction;
    private LinearLayout editBar;
    private Button bellRead;
    /**
     * The one list every adapter is built on; a successful response clears and refills it in
     * place, and read and selection flags are set on its elements.
     */
    private List<Message> datas = new ArrayList<>();
    /**
     * Filled at exit with the id of every row whose isread is "1", then stored under
     * "bellactivity".
     */
    private List<String> readIds = new ArrayList<>();
    /**
     * Never changed here, so it stays 1 and every successful response takes the replace branch in
     * getData.
     */
    private int pageIndex = 1;
    /**
     * Stays null if loading throws; convert passes it to j.b before looping over it.
     */
    private List<String> savedReadIds = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("消息中心");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
               // Result code 1001 with an empty Intent goes back to the caller on this exit path
               // and on the back key.
               setResult(1001,intent);
                // Only rows currently flagged "1" count, whether marked by tapping, by bell_read
                // or by the saved list during binding.
                for(int i=0;i<datas.size();i++){
                    if(datas.get(i).isread.equals("1")){
                        readIds.add(datas.get(i).id);
                    }
                }
                // An exception while storing is caught and ignored, so finish still runs.
                try {
                    GlobalConfig.setDataList("bellactivity",readIds);
                }catch (Exception e){

                }


                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.listview_bell);
        mEmptyView = findViewById(R.id.id_empty_view);

        editBar = (LinearLayout) findViewById(R.id.bell_botton_visibility);

        bellRead=(Button)findViewById(R.id.bell_read);
        swipeRefreshLayout.setOnRefreshListener(this);
        //设置刷新进度条颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color), getResources().getColor(R.color.purple), getResources().getColor(R.color.blue), getResources().getColor(R.color.orange));
        //异步获取数据显示
        try {
            // Loaded before the first request is posted, so the first binding can already apply
            // it.
            savedReadIds = GlobalConfig.getDataList("bellactivity");
        }catch (Exception e){

        }

        // Posting defers the spinner and the request until after onCreate returns and the layout
        // is attached.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                getData();
            }
        });
        editAction = (TextView) titleBar.addAction(new TitleBar.TextAction("编辑") {
            @Override
            public void performAction(View view) {

                // The mode, the action label and the bottom bar are switched together so the three
                // stay in step.
                if (editMode) {
                    //消失
                    editMode = false;
                    editAction.setText("编辑");
                    editBar.setVisibility(View.GONE);
                } else {
                    editMode = true;
                    editAction.setText("取消");
                    editBar.setVisibility(View.VISIBLE);
                }
                // Rebinds every row, so each switches between its checkbox and its location icon.
                // There is no adapter before the first load has succeeded.
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        });
        editBar.setVisibility(View.GONE);
        bellRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags every selected row read; isXuanzhong stays set, so those rows are still
                // checked in the next edit session.
                for(int i=0;i<datas.size();i++){
                    if(datas.get(i).isXuanzhong){
                        datas.get(i).isread="1";
                    }
                }
                editMode=false;
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        });
    }

    private void getData() {

        OtherApi api = ServiceFactory.createNewRetrofitService(OtherApi.class, mActivity);
        if (api != null) {
            // Work runs on the IO scheduler and results arrive on the main thread, so onNext and
            // onError may touch views.
            api.getMessage(new MessData(GlobalConfig.getUser().mobile, pageIndex, 100).decode())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Messages>() {
                        @Override
                        public void onNext(Messages s) {
                            swipeRefreshLayout.setRefreshing(false);
                            if (!s.success) {
                                // When success is false, s.msg goes to ag.d and the current list
                                // stays as it is.
                                ag.d(mActivity, s.msg);
                            } else {
                                // Replaces the whole list and builds a new adapter rather than
                                // notifying the old one.
                                if (pageIndex == 1) {
                                    datas.clear();
                                    datas.addAll(s.data);
                                    initData();
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
        }
    }

    /**
     * Builds a CommonAdapter over datas with item_bell rows and attaches it, with the empty view,
     * to the ListView; called after each successful load.
     */
    private void initData() {
        adapter = new CommonAdapter<Message>(mActivity, R.layout.item_bell, datas) {
            @Override
            protected void convert(ViewHolder holder, final Message s, final int position) {
                Log.d("isxuaizhong", "" + s.isXuanzhong);
                // Edit mode shows the checkbox, hides the location icon and moves the date padding
                // from the right side to the left.
                if (editMode) {


                    ((TextView) holder.getView(R.id.bell_data)).setPadding(20, 0, 0, 0);
                    holder.setVisible(R.id.bell_check, true);
                    holder.setVisible(R.id.bell_location, false);
                } else {
                    ((TextView) holder.getView(R.id.bell_data)).setPadding(0, 0, 20, 0);
                    holder.setVisible(R.id.bell_check, false);
                    holder.setVisible(R.id.bell_location, true);
                }
                // On every bind a row whose id is in the saved list is forced to read, through s
                // and through the element at position, so it cannot show as unread again here.
                if (j.b(savedReadIds)) {
                    for (int k = 0; k < savedReadIds.size(); k++) {
                        if (savedReadIds.get(k).equals(s.id)) {
                            s.isread = "1";
                            datas.get(position).isread = "1";
                        }
                    }
                }


                // Any isread value other than "1" counts as unread and gets the dangred title
                // colour.
                if (!s.isread.equals("1"))
                    holder.setTextColor(R.id.bell_title, getResources().getColor(R.color.dangred));
                else
                    holder.setTextColor(R.id.bell_title, getResources().getColor(R.color.fontcolor));
                // Type "1" is labelled as a system message; every other type as feedback.
                if(s.type.equals("1")){
                    holder.setText(R.id.bell_subtitle, "系统消息");
                }else{
                    holder.setText(R.id.bell_subtitle, "意见反馈");
                }

                holder.setText(R.id.bell_title, s.name);
                holder.setText(R.id.bell_data, s.addtime);
                // Set both ways on every bind because row views are reused; otherwise a recycled
                // row would keep another message's check state.
                if (!s.isXuanzhong) {
                    holder.setChecked(R.id.bell_check, false);
                } else {
                    holder.setChecked(R.id.bell_check, true);
                }
                holder.setImageResource(R.id.bell_xiaxi, R.mipmap.bellmessage);
                holder.setOnClickListener(R.id.rl_itembell, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!editMode) {
                            Intent intent = new Intent(mActivity, BellContentActivity.class);
                            // A new Message carries only name, addtime and content under the key
                            // "sa", which BellContentActivity reads.
                            Message message = new Message();
                            message.setName(s.name);
                            message.setAddtime(s.addtime);
                            message.setContent(s.content);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("sa", message);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Marked read by position and redrawn, so the title loses its unread
                            // colour.
                            datas.get(position).isread = "1";
                            adapter.notifyDataSetChanged();

                        } else {
                            // Each tap flips the selection and rebinds, which updates the checkbox
                            // through convert.
                            if (datas.get(position).isXuanzhong) {
                                datas.get(position).isXuanzhong = false;
                                adapter.notifyDataSetChanged();
                            } else {
                                datas.get(position).isXuanzhong = true;
                                adapter.notifyDataSetChanged();

                            }
                        }
                    }
                });


            }
        };
        mListView.setEmptyView(mEmptyView);
        mListView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bell;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the same single page and replaces the list.
        swipeRefreshLayout.setRefreshing(true);
        getData();
    }





    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same exit path as the title bar's left action: result 1001,
        // store read IDs, finish. Every key, back or not, returns false.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent();
            setResult(1001,intent);
            for(int i=0;i<datas.size();i++){
                if(datas.get(i).isread.equals("1")){
                    readIds.add(datas.get(i).id);
                }
            }
            try {
                GlobalConfig.setDataList("bellactivity",readIds);
            }catch (Exception e){

            }

            finish();
        return false;
        }

        return false;
    }
}
