package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.base.BaseActivity;

/**
 * Result screen for the student record, started by the hub with "status" and "isFlage": status 2
 * shows the pending message, any other the success.
 */
public class Credit_XXW_State_Activity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_yys_state51;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("学信网");
        TextView textView = (TextView) findViewById(R.id.yys_tip);
        ImageView imageView = (ImageView) findViewById(R.id.yys_image);
        if (getIntent().getIntExtra("status", 2) == 2) {
            textView.setText("您的学信网信息提交成功,请耐心等待审核结果");
            imageView.setImageResource(R.mipmap.location_error);
        } else {
            textView.setText("恭喜你,学信网认证成功");
            imageView.setImageResource(R.mipmap.loacation_success);
        }
    }
}
