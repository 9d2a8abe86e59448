/*
 * Builds the personal-center screen. onCreate sets the title, shows the installed app version, and
 * attaches a click listener to each row and to the exit button. The modify and feedback rows open
 * LoginForgetActivity_4_0 and FeedBackActivity only when GlobalConfig reports a login, and
 * otherwise send the user to LoginActivity_4_0. The about row opens GuanyuMeActivity, and the help
 * row starts an update check. The exit button clears the login flag and closes the screen, and it
 * is shown only if a login existed when the screen was created.
 */
package com.melvavia.xianjinmoka.views.activity.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.views.activity.login.LoginActivity_4_0;
import com.melvavia.xianjinmoka.views.activity.login.LoginForgetActivity_4_0;
import com.melvavia.xianjinmoka.views.activity.updata.UpdateManager;

public class MoreActivity extends BaseActivity {

    @BindView(R.id.rl_more_help)
    RelativeLayout relativeLayoutHelp;
    @BindView(R.id.rl_more_modify)
    RelativeLayout relativeLayoutModify;
    @BindView(R.id.rl_more_feedback)
    RelativeLayout relativeLayoutFeedback;
    @BindView(R.id.rl_more_about)
    RelativeLayout relativeLayoutAbout;
    @BindView(R.id.btn_exit)
    Button buttonExit;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("个人中心");
        // Same lookup as on the about screen: "1.0" is shown if the app's own package cannot be
        // found.
        String version;
        try {
            version = this.getPackageManager().
                    getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.fillInStackTrace();
            version = "1.0";
        }
        tvVersion.setText(version);
        relativeLayoutModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login check runs at tap time rather than at creation, so a login made after
                // this screen opened is honoured here.
                if (GlobalConfig.isLogin()) {
                    Intent intent = new Intent(MoreActivity.this, LoginForgetActivity_4_0.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, LoginActivity_4_0.class);
                    startActivity(intent);
                }
            }
        });
        relativeLayoutFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GlobalConfig.isLogin()) {
                    Intent intent = new Intent(MoreActivity.this, FeedBackActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, LoginActivity_4_0.class);
                    startActivity(intent);
                }
            }
        });
        relativeLayoutAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MoreActivity.this, GuanyuMeActivity.class);
                startActivity(intent);
            }
        });
        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag before finish means later GlobalConfig.isLogin checks, such as
                // the row listeners above, treat the user as logged out.
                GlobalConfig.setLogin(false);
                finish();
            }
        });

        // Despite the row's id, this listener runs the same update check as the about screen's
        // version text.
        relativeLayoutHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateManager updateManager = new UpdateManager(MoreActivity.this);
                updateManager.checkUpdate(false);
            }
        });
        // Visibility is decided once in onCreate. If the login state changes while this screen
        // stays open, the button keeps the visibility it had.
        if (GlobalConfig.isLogin()) {
            buttonExit.setVisibility(View.VISIBLE);
        } else {
            buttonExit.setVisibility(View.GONE);
        }
    }
}
