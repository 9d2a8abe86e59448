/*
 * Launch screen. On first run it hands off to WelcomeGuideActivity. Otherwise it builds a
 * full-screen image with an optional ad layer and a skip label, then opens MainActivity after 3
 * seconds or when skip is tapped. The ad list in GlobalConfig is rotated and saved back, so the
 * next launch shows the next ad. skipState and isFinishing keep the timed navigation from firing
 * after a skip.
 */
package com.melvavia.xianjinmoka.views.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ae;
import com.blankj.utilcode.utils.z;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.melvavia.xianjinmoka.model.AppConfig;
import com.melvavia.xianjinmoka.model.OpenAdsBean;
import com.melvavia.xianjinmoka.utils.SpUtils;
import com.melvavia.xianjinmoka.views.fragment.MainActivity;

import java.util.List;

public class SplashActivity extends Activity {

    private Intent intent = null;
    private ImageView imageViewtop;
    private MyCountDownTimer countDownTimer;
    private TextView skipText;
    /**
     * Stays 0 unless the skip label is tapped, and the delayed navigation checks it before
     * starting MainActivity.
     */
    int skipState = 0;// 判断是按了跳过，还是计时器结束
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When SpUtils.getBoolean returns false for "isSplash", the guide screen opens and none of
        // the views below are built.
        if (!SpUtils.getBoolean(this, "isSplash")) {
            startActivity(new Intent(this, WelcomeGuideActivity.class));
            finish();
        } else {
            RelativeLayout mRelativeLayout = new RelativeLayout(this);
            ImageView imageView = new ImageView(this);
            mRelativeLayout.addView(imageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(this).load(Integer.valueOf(R.mipmap.qidongtu)).centerCrop().into(imageView);
            imageViewtop = new ImageView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The ad layer fills the parent except for a bottom margin of z.b(this) / 7 pixels, so
            // the lower part of the base image stays visible.
            params.setMargins(0, 0, 0, z.b(this) / 7);
            mRelativeLayout.addView(imageViewtop, params);
            if (GlobalConfig.getOpenAds() != null){
                AppConfig appConfig = GlobalConfig.getOpenAds();
                if (appConfig.open_ads != null) {
                    final List<OpenAdsBean> open_ads = appConfig.open_ads;
                    // The loop body runs at most once, and break works as an early exit when the
                    // list is empty.
                    for (int i = 0; i < 1; i++) {
                        if (open_ads == null || open_ads.size() == 0) {
                            break;
                        }
                        // 记下当前展示广告的地址，列表随后会轮换
                        final String adUrl = open_ads.get(0).url;
                        // The click handler is attached only when ae.a returns false for the first
                        // ad's url.
                        if (!ae.a(appConfig.open_ads.get(0).url)){
                            imageViewtop.setOnClickListener(view -> {
                                Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                                intent.putExtra("WEBVIEW_URL", adUrl);
                                startActivity(intent);
                            });
                        }
                        Glide.with(this)
                                .load(open_ads.get(0).thumb)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(imageViewtop);
                        // Rotation example: [A, B, C] gains a copy of A, giving [A, B, C, A'],
                        // then loses index 0, giving [B, C, A']. Saved back, this lets the next
                        // launch show B.
                        open_ads.add(new OpenAdsBean(open_ads.get(0).id, open_ads.get(0).url, open_ads.get(0).thumb));
                        open_ads.remove(0);
                        GlobalConfig.setOpenAds(appConfig);
                    }
                }
            }


            skipText = new TextView(this);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            skipText.setTextSize(14);
            skipText.setGravity(Gravity.CENTER);
            skipText.setPadding(20, 0, 20, 0);
            // Margins of 80 px from the top and right, with ALIGN_PARENT_RIGHT, put the label in
            // the top-right corner.
            params1.setMargins(0, 80, 80, 0);
            skipText.setTextColor(getResources().getColor(R.color.white));
            skipText.setBackgroundResource(R.drawable.button_gray_corners_20);
            // 140 of 255 makes the label background partly transparent.
            skipText.getBackground().setAlpha(140);
            mRelativeLayout.addView(skipText, params1);

            setContentView(mRelativeLayout);
            // The timer only updates the label text, and navigation is driven by the separate 3000
            // ms post below.
            countDownTimer = new MyCountDownTimer(3000, 1000);
            countDownTimer.start();
            // This still runs after a skip or Back has finished the activity, but skipState is 1 or the
            // activity is finishing by then, so it does nothing.
            new Handler().postDelayed(() -> {
                if (skipState == 0 && !isFinishing()) {
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 3000);
            // skipState is set before leaving so that the pending delayed post does nothing.
            skipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                    skipState = 1;
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * Counts down the label, for example a tick at 2999 ms shows "跳过2" because of integer
     * division.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // This is reached at about the same time as the 3000 ms post, so the text shows only
            // briefly before MainActivity opens.
            skipText.setText("正在跳转");
        }

        @Override
        public void onTick(long millisUntilFinished) {

            skipText.setText("跳过" + millisUntilFinished / 1000);
        }
    }

}
