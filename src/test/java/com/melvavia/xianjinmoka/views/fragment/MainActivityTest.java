package com.melvavia.xianjinmoka.views.fragment;

import com.melvavia.xianjinmoka.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends MainTestBase {

    @Test
    public void tabsShowTheirFragmentsAndKeepThem() {
        MainActivity main = main();
        android.support.v4.app.Fragment home = tab(main, "TAG1");
        tap(main.findViewById(R.id.rl_tab5));
        assertTrue(home.isHidden());
        assertFalse(tab(main, "TAG5").isHidden());
        tap(main.findViewById(R.id.rl_tab1));
        assertSame(home, tab(main, "TAG1"));
        assertFalse(home.isHidden());
        assertTrue(tab(main, "TAG5").isHidden());
    }

    @Test
    public void refusedUserIsToldAndTheAppCloses() {
        String mobile = loggedIn(0);
        server.main.refuse(mobile);
        MainActivity main = main();
        idleUntilToast("您暂不符合我们的授信要求，谢谢您的关注");
        assertTrue(main.isFinishing());
    }

    @Test
    public void userInReviewStays() {
        loggedIn(0);
        MainActivity main = main();
        idleUntil(() -> com.melvavia.xianjinmoka.api.common.GlobalConfig.getAuthStatus() != null);
        assertFalse(main.isFinishing());
        assertTrue(ShadowToast.shownToastCount() == 0);
    }
}
