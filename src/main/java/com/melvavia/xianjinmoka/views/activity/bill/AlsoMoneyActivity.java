/*
 * Shows a wallet repayment screen: getLayoutId supplies the layout, and onCreate only sets the
 * title bar text.
 */
package com.melvavia.xianjinmoka.views.activity.bill;

import android.os.Bundle;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.base.BaseActivity;

public class AlsoMoneyActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("钱包还款");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alsomoney;
    }
}
