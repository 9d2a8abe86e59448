package com.melvavia.xianjinmoka.views.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.utils.SpUtils;
import com.melvavia.xianjinmoka.views.fragment.MainActivity;

/**
 * The first launch's guide: one page; its button marks the guide seen ("isSplash"), so later
 * launches show the splash screen, and opens MainActivity.
 */
public class WelcomeGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guide);
        findViewById(R.id.btn_guide_enter).setOnClickListener(v -> {
            SpUtils.putBoolean(this, "isSplash", true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
