package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.base.BaseActivity;

/**
 * Result screen for carrier authentication, started with "status" (and "isFlage" from the hub):
 * status 2 shows the pending message, any other the success, as Credit_YYS_StateActivity_51.
 */
public class Credit_YYS_StateActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_yys_state51;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("运营商认证");
        TextView textView = (TextView) findViewById(R.id.yys_tip);
        ImageView imageView = (ImageView) findViewById(R.id.yys_image);
        if (getIntent().getIntExtra("status", 2) == 2) {
            textView.setText("您的运营商认证提交成功,请5分钟后查看认证结果");
            imageView.setImageResource(R.mipmap.location_error);
        } else {
            textView.setText("恭喜你,运营商认证成功");
            imageView.setImageResource(R.mipmap.loacation_success);
        }
    }
}
