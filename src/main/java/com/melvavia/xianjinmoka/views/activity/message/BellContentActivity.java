/*
 * Shows one message passed by BellActivity: initView reads the Message serializable extra stored
 * under "sa" and puts its name, addtime and content into the three bound TextViews under a fixed
 * title. Without that extra, message is null and initView fails at the first setText.
 */
package com.melvavia.xianjinmoka.views.activity.message;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.model.Message;

public class BellContentActivity extends BaseActivity {
    @BindView(R.id.bell_title)
    TextView bellTitle;
    @BindView(R.id.addtime)
    TextView addtime;
    @BindView(R.id.content)
    TextView content;
    private Message message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        titleBar.setTitle("消息和通知");
        message = (Message) getIntent().getSerializableExtra("sa");
        bellTitle.setText(this.message.name);
        addtime.setText(this.message.addtime);
        content.setText(this.message.content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bell_content;
    }
}
