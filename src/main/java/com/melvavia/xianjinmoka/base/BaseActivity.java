package com.melvavia.xianjinmoka.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.widgit.TitleBar;

import butterknife.ButterKnife;

/**
 * Screens with a layout: sets getLayoutId(), binds its views and finds the title bar, whose left
 * side goes back.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity mActivity;
    protected TitleBar titleBar;
    /** the loading dialog that is up, if any */
    protected Dialog dialogInterface;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setLeftText("返回");
            titleBar.setLeftClickListener(v -> finish());
        }
    }
}
