/*
 * Shows the about screen. onCreate sets the title, binds the views and writes the installed app
 * version into the version text, and one click handler serves both clickable texts. Tapping the
 * version starts an update check through UpdateManager. Tapping the other text opens
 * WebViewActivity on a fixed page whose address goes in the WEBVIEW_URL extra.
 */
package com.melvavia.xianjinmoka.views.activity.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.melvavia.xianjinmoka.views.activity.updata.UpdateManager;
import com.melvavia.xianjinmoka.widgit.TitleBar;

/**
 * 关于我们Activity
 */

public class GuanyuMeActivity extends BaseActivity {
    @BindView(R.id.text_next)
    TextView textNext;
    @BindView(R.id.text_genxin)
    TextView textGenxin;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guanyu_me;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("关于我们");
        ButterKnife.bind(this);
        // Falls back to "1.0" when the package manager cannot find this app's own package, so the
        // version text is always given a value.
        String version;
        try {
            version = this.getPackageManager().
                    getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.fillInStackTrace();
            version = "1.0";
        }
        textGenxin.setText(version);
    }

    @OnClick({R.id.text_genxin, R.id.text_next})
    public void onViewClicked(View view) {
        // Only the two ids named in the annotation reach this switch, because only those views get
        // this handler.
        switch (view.getId()) {
            case R.id.text_genxin:
                UpdateManager updateManager = new UpdateManager(this);
                updateManager.checkUpdate(false);
                break;
            case R.id.text_next:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", "http://app-server.example/page/35");
                startActivity(intent);
                break;
        }
    }
}
