/*
 * Shows a fixed help screen from its layout resource under a withdrawal-help title; the list
 * screen's help action opens it.
 */
package com.melvavia.xianjinmoka.views.activity.commisson;

import android.os.Bundle;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.base.BaseActivity;

public class ShareHelpActivity extends BaseActivity{


    @Override
    protected int getLayoutId() {
        return R.layout.activity_helpfx;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("提现帮助");
    }
}
