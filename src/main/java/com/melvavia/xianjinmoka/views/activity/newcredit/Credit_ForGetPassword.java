/*
 * Shows the forgot-password screen: it only sets the title, reusing the operator-contacts layout
 * and adding no behaviour of its own.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.os.Bundle;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.base.BaseActivity;

/**
 * 描述：忘记密码页面
 *
 */

public class Credit_ForGetPassword extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_operator_contacts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("忘记密码");
    }
}
