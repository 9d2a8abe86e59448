/*
 * Covers the launch screen's two paths, chosen by the "isSplash" boolean in SpUtils preferences.
 * Without it, the screen opens the welcome guide and finishes. With it, the screen shows an ad
 * from GlobalConfig's open-ads list and a skip counter that counts down to MainActivity. The tests
 * find the ad image and the counter by their index in the content layout, and move the clock
 * forward with idleFor on the main looper to step the countdown.
 */
package com.melvavia.xianjinmoka.views.activity.login;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.melvavia.xianjinmoka.model.AppConfig;
import com.melvavia.xianjinmoka.model.OpenAdsBean;
import com.melvavia.xianjinmoka.utils.SpUtils;
import com.melvavia.xianjinmoka.views.fragment.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void firstLaunchOpensTheGuide() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(WelcomeGuideActivity.class, nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchShowsTheAdAndCountsDownToMain() {
        // Marks the guide as seen, so the ad and the countdown are shown instead.
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "isSplash", true);
        AppConfig config = new AppConfig();
        config.open_ads = new ArrayList<>();
        config.open_ads.add(new OpenAdsBean("1", "http://ads.example/a", "http://ads.example/a.png"));
        config.open_ads.add(new OpenAdsBean("2", "http://ads.example/b", "http://ads.example/b.png"));
        GlobalConfig.setOpenAds(config);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ViewGroup root = (ViewGroup) splash.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) root.getChildAt(0);
        // Found by index: child 1 is the ad image and child 2 the skip counter, so a change in the
        // layout's order breaks these lookups.
        TextView skip = (TextView) layout.getChildAt(2);
        // The counter starts at 2, reads 1 after 1000 ms, and by 3000 ms in all MainActivity has
        // been started.
        assertEquals("跳过2", skip.getText().toString());
        // the shown ad goes to the end: the next launch shows the other
        assertEquals("2", GlobalConfig.getOpenAds().open_ads.get(0).id);
        ((ImageView) layout.getChildAt(1)).performClick();
        Intent ad = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://ads.example/a", ad.getStringExtra("WEBVIEW_URL"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("跳过1", skip.getText().toString());
        // Opening the ad does not stop the countdown, and no other activity has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MainActivity.class, nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipGoesToMainAtOnceAndOnlyOnce() {
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "isSplash", true);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        View skip = ((ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        // Skip opens MainActivity at once; idling past the whole countdown afterwards starts
        // nothing more, so the timer cannot open it a second time.
        skip.performClick();
        assertEquals(MainActivity.class, nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backDuringCountdownOpensNothing() {
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "isSplash", true);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Back during the countdown cancels it: 3 s later nothing has been started.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
