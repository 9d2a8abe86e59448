/*
 * Tests the home tab ("TAG1") of `MainActivity` through the `MainTestBase` helpers. `loggedIn(n)`
 * creates an account with limit n, `borrowed` adds a loan, and `main`/`tab` start the activity and
 * fetch the fragment. The tests cover the range labels and loan notices, replies arriving after
 * the activity is gone, a missing config, the banner URL parameter, and how the quick and
 * revolving loan cards are gated. They pair auth status -1 with a not-approved user and 99 with an
 * approved one.
 */
package com.melvavia.xianjinmoka.views.fragment;

import android.support.v4.app.Fragment;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.views.activity.borrowing.FashDrawActivity_4_0;
import com.melvavia.xianjinmoka.views.activity.borrowing.WithDrawActivity_4_0;
import com.melvavia.xianjinmoka.views.activity.login.LoginActivity_4_0;
import com.melvavia.xianjinmoka.views.activity.message.BellActivity;
import com.melvavia.xianjinmoka.views.activity.newcredit.NewCreditActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BorrowFragment1Test extends MainTestBase {

    private static String notice(Fragment home) {
        return text(home, R.id.tv_notice);
    }

    @Test
    public void homeShowsTheRangesAndTheServersNotices() {
        String borrower = loggedIn(3000);
        borrowed(borrower, 1100);
        // The login flag is cleared after borrowing, and the notice must still show the loan.
        GlobalConfig.setLogin(false);
        MainActivity main = main();
        Fragment home = tab(main, "TAG1");
        assertEquals("500-3000", text(home, R.id.kuaisu_edu));
        assertEquals("期限 14,21,28", text(home, R.id.xunhuan_shijian));
        // Keeps the first three digits and everything from index 7, with four stars between;
        // "13800001111" becomes "138****1111".
        String masked = borrower.substring(0, 3) + "****" + borrower.substring(7);
        idleUntil(() -> notice(home).contains("成功借款"));
        // the newest loan first
        assertEquals("用户" + masked + "成功借款1100元", notice(home));
    }

    @Test
    public void noticesAnsweredAfterTheHomeWentShowNothing() {
        borrowed(loggedIn(3000), 1100);
        idleUntil(() -> GlobalConfig.getAppConfig() != null);
        // Zero toasts after the pause-stop-destroy chain means replies that come after the
        // activity has gone surface nothing.
        answersAfter(() -> mainController().pause().stop().destroy());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void homeOpensBeforeTheAppConfigArrives() {
        idleUntil(() -> GlobalConfig.getAppConfig() != null);
        // The config is nulled only after it has arrived, so the home tab must still open and be
        // visible with no config.
        GlobalConfig.setAppConfig(null);
        assertTrue(tab(org.robolectric.Robolectric.setupActivity(MainActivity.class), "TAG1").isVisible());
    }

    @Test
    public void bannerWithAQueryGetsTheVersionAfterIt() {
        // The banner URL already has a query, so the version must be appended with "&" rather than
        // "?".
        banner("http://ads.example/page?from=app");
        assertEquals("http://ads.example/page?from=app&apiversion=30801", bannerOpens(tab(main(), "TAG1"), R.id.cycle_view_pager_home));
    }

    @Test
    public void approvedUserWithoutTheLimitsAnswerIsGatedOnTheStoredAmount() {
        String mobile = loggedIn(800);
        // The status is fetched while online, then the network is cut, so the limits request made
        // by the home tab fails.
        statusFetched(mobile);
        offline();
        Fragment home = tab(main(), "TAG1");
        idleUntilToast("网络连接失败，请稍后重试");
        tap(home, R.id.kuaisu);
        tap(home, R.id.xuhuan);
        // Both cards refuse, naming their 500 and 1000 thresholds, even though the account was
        // created with 800.
        assertTrue(dialogText().contains("您的可用额度不足500,无法进行借款功能"));
        assertTrue(dialogText().contains("您的可用额度不足1000,无法进行借款功能"));
    }

    @Test
    public void loggedOutLoanCardsOpenLogin() {
        MainActivity main = main();
        tap(tab(main, "TAG1"), R.id.kuaisu);
        // Logged out, the quick card toasts and opens login instead of any loan screen.
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity_4_0.class, nextStarted(main));
    }

    @Test
    public void notApprovedUserIsSentToTheCreditHub() {
        loggedIn(0);
        MainActivity main = main();
        // Waits for status -1 before tapping, so the dialog reflects a known not-approved status.
        idleUntil(() -> GlobalConfig.getAuthStatus() != null && GlobalConfig.getAuthStatus().status == -1);
        tap(tab(main, "TAG1"), R.id.xuhuan);
        assertTrue(dialogText().contains("请完成授信认证"));
        // The dialog's positive button leads to the credit hub.
        tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        assertEquals(NewCreditActivity.class, nextStarted(main));
    }

    @Test
    public void approvedUserBorrowsWithinTheLimitOnly() {
        loggedIn(800);
        MainActivity main = main();
        Fragment home = tab(main, "TAG1");
        idleUntil(() -> GlobalConfig.getAuthStatus() != null && GlobalConfig.getAuthStatus().status == 99 && GlobalConfig.getUser().amount == 800);
        // An amount of 800 passes the quick loan's 500 threshold, so it opens
        // `FashDrawActivity_4_0`.
        tap(home, R.id.kuaisu);
        assertEquals(FashDrawActivity_4_0.class, nextStarted(main));
        // the revolving loan starts at 1000
        tap(home, R.id.xuhuan);
        assertTrue(dialogText().contains("您的可用额度不足1000,无法进行借款功能"));
        // The refused revolving tap must start nothing.
        assertEquals(null, nextStarted(main));
    }

    @Test
    public void approvedUserWithEnoughLimitOpensTheRevolvingLoanAndTheBell() {
        loggedIn(3000);
        MainActivity main = main();
        Fragment home = tab(main, "TAG1");
        idleUntil(() -> GlobalConfig.getAuthStatus() != null && GlobalConfig.getAuthStatus().status == 99 && GlobalConfig.getUser().amount == 3000);
        // 3000 clears the 1000 revolving threshold, so `WithDrawActivity_4_0` opens directly.
        tap(home, R.id.xuhuan);
        assertEquals(WithDrawActivity_4_0.class, nextStarted(main));
        // the bell is the title bar's left button
        ((android.view.ViewGroup) home.getView().findViewById(R.id.title_bar)).getChildAt(0).performClick();
        assertEquals(BellActivity.class, nextStarted(main));
    }
}
