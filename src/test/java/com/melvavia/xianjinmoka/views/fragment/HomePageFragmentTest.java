/*
 * Tests `HomePageFragment` hosted on its own. After `shownAgain` refreshes the limit and status,
 * the quick loan opens directly. The revolving loan shows the newcomer dialog, and the guide row
 * opens help. Certification opens the credit items even before any status has arrived. A banner
 * URL with a query gets the version after an "&", and a push tapped after the screen has gone
 * still opens its page.
 */
package com.melvavia.xianjinmoka.views.fragment;

import android.content.Intent;

import com.melvavia.xianjinmoka.GlApp;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.views.activity.borrowing.FashDrawActivity_4_0;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.melvavia.xianjinmoka.views.activity.help.MeHelpActivity;
import com.melvavia.xianjinmoka.views.activity.newcredit.NewCreditActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomePageFragmentTest extends MainTestBase {

    @Test
    public void shownAgainItRefreshesAndGatesTheLoans() {
        loggedIn(1500);
        HomePageFragment home = hosted(new HomePageFragment());
        // shown again after another tab: the limits and the status are fetched
        shownAgain(home);
        // The refreshed values are read from `GlobalConfig`; the wait covers `qblimit` 1500 and
        // status 99 together.
        idleUntil(() -> GlobalConfig.getUser().qblimit == 1500 && GlobalConfig.getAuthStatus() != null && GlobalConfig.getAuthStatus().status == 99);
        tap(home, R.id.ll_home_page_ksd);
        assertEquals(FashDrawActivity_4_0.class, nextStarted(home.getActivity()));
        // the revolving loan opens at a 2000 limit
        tap(home, R.id.ll_home_page_xhd);
        assertTrue(dialogText().contains("您目前处于新手阶段"));
        tap(home, R.id.ll_home_page_gl);
        assertEquals(MeHelpActivity.class, nextStarted(home.getActivity()));
    }

    @Test
    public void certificationBeforeAnyStatusOpensTheCreditItems() {
        loggedIn(0);
        HomePageFragment home = hosted(new HomePageFragment());
        // No status has been fetched yet, and the certification row still opens
        // `NewCreditActivity`.
        tap(home, R.id.ll_home_page_rz);
        assertEquals(NewCreditActivity.class, nextStarted(home.getActivity()));
    }

    @Test
    public void bannerWithAQueryGetsTheVersionAfterIt() {
        banner("http://ads.example/page?from=app");
        HomePageFragment home = hosted(new HomePageFragment());
        assertEquals("http://ads.example/page?from=app&apiversion=30801", bannerOpens(home, R.id.cycleView));
    }

    @Test
    public void pushTappedAfterTheScreenWentOpensItsPage() {
        Push push = new Push();
        GlApp.mPushAgent = push;
        gone(hosted(new HomePageFragment()));
        push.tapped("http://push.example/news");
        // The intent is read from the application's shadow, since the hosting activity is gone.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://push.example/news", page.getStringExtra("WEBVIEW_URL"));
    }
}
