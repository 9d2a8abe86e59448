/*
 * A voice-verification screen that shows a hint only when the launching intent's status extra is
 * 3. It requests the record-audio permission through Acp and closes itself if that is denied.
 * showPopFormBottom opens Credit_LY_Start_Activity.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;

public class Credit_LY_Activity extends BaseActivity {
    private TextView textViewTishi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_soundrecording;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("语音验证");
        textViewTishi = (TextView) findViewById(R.id.ly_tishi);
        // A missing extra reads as 1, which hides the hint.
        int ly = getIntent().getIntExtra("status", 1);
        if (ly == 3) {
            textViewTishi.setVisibility(View.VISIBLE);
        } else {
            textViewTishi.setVisibility(View.GONE);
        }
        // A grant only logs and keeps the screen open; a denial finishes it, so the user cannot
        // continue here without the permission.
        Acp.getInstance(mActivity).request(new AcpOptions.Builder()
                        .setPermissions(new String[]{Manifest.permission.RECORD_AUDIO})//请求的权限
                        .c("录音授权已关闭,如需开启,请点击\"立即开启\"")//提示语
                        .e("立即开启")
                        .d("关闭")
                        .b("确定")
                        .a("使用此功能需要录音权限!")
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        com.orhanobut.logger.Logger.d("授权", "通过");
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        finish();
                    }


                });

    }

    /**
     * Starts Credit_LY_Start_Activity with no extras and leaves this screen on the back stack.
     */
    public void showPopFormBottom(View view) {
        Intent intent = new Intent(Credit_LY_Activity.this, Credit_LY_Start_Activity.class);
        startActivity(intent);
    }
}
