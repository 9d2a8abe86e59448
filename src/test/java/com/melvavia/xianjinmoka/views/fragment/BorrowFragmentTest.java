/*
 * Tests `BorrowFragment` hosted on its own rather than through the main tabs. `hosted` attaches
 * it, and `shownAgain` re-shows it so the limits and status are fetched again. Each loan is gated
 * by the auth status and the available amount, which is the limit minus the outstanding loans. The
 * tests also check the banner URL parameter and that a push tapped after the screen has gone shows
 * nothing.
 */
package com.melvavia.xianjinmoka.views.fragment;

import com.melvavia.xianjinmoka.GlApp;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.views.activity.borrowing.WithDrawActivity_4_0;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BorrowFragmentTest extends MainTestBase {

    @Test
    public void hostedItGatesEachLoanByLimitAndAvailableAmount() {
        String mobile = loggedIn(2500);
        borrowed(mobile, 1100);
        BorrowFragment borrow = hosted(new BorrowFragment());
        // The announcement label must show the config's `announce` text verbatim.
        assertEquals(GlobalConfig.getAppConfig().announce, text(borrow, R.id.tv_announce));
        shownAgain(borrow);
        // A limit of 2500 minus the 1100 borrowed leaves 1400 available; the wait covers both that
        // amount and status 99.
        idleUntil(() -> GlobalConfig.getUser().amount == 1400 && GlobalConfig.getAuthStatus() != null && GlobalConfig.getAuthStatus().status == 99);
        // the cash instalments need 2000 available
        tap(borrow, R.id.Relativelayout_cash);
        assertTrue(dialogText().contains("您的可用额度不足2000,无法选择现金分期功能"));
        // The revolving loan still opens with 1400 available, so its threshold sits below the 2000
        // for cash instalments.
        tap(borrow, R.id.Relativelayout_xunhuan);
        assertEquals(WithDrawActivity_4_0.class, nextStarted(borrow.getActivity()));
    }

    @Test
    public void refusedUserIsToldSo() {
        String mobile = loggedIn(0);
        // `refuse` marks the account on the fake server, and the refreshed status becomes 1.
        server.main.refuse(mobile);
        BorrowFragment borrow = hosted(new BorrowFragment());
        shownAgain(borrow);
        idleUntil(() -> GlobalConfig.getAuthStatus() != null && GlobalConfig.getAuthStatus().status == 1);
        tap(borrow, R.id.Relativelayout_kuaisu);
        assertTrue(dialogText().contains("您的个人资料信息未通过初审"));
    }

    @Test
    public void bannerWithAQueryGetsTheVersionAfterIt() {
        banner("http://ads.example/page?from=app");
        BorrowFragment borrow = hosted(new BorrowFragment());
        assertEquals("http://ads.example/page?from=app&apiversion=30801", bannerOpens(borrow, R.id.cycle_view));
    }

    @Test
    public void pushTappedAfterTheScreenWentShowsNothing() {
        Push push = new Push();
        // The `Push` instance replaces `GlApp.mPushAgent` before the fragment is hosted, so the
        // fragment deals with this agent.
        GlApp.mPushAgent = push;
        gone(hosted(new BorrowFragment()));
        push.tapped("您的借款已到账");
        // After `gone`, a tapped message must not appear in any dialog.
        assertFalse(dialogText().contains("您的借款已到账"));
    }
}
