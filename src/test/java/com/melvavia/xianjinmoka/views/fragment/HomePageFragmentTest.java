package com.melvavia.xianjinmoka.views.fragment;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.views.activity.borrowing.FashDrawActivity_4_0;
import com.melvavia.xianjinmoka.views.activity.help.MeHelpActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomePageFragmentTest extends MainTestBase {

    @Test
    public void shownAgainItRefreshesAndGatesTheLoans() {
        loggedIn(1500);
        HomePageFragment home = hosted(new HomePageFragment());
        // shown again after another tab: the limits and the status are fetched
        shownAgain(home);
        idleUntil(() -> GlobalConfig.getUser().qblimit == 1500 && GlobalConfig.getAuthStatus() != null && GlobalConfig.getAuthStatus().status == 99);
        tap(home, R.id.ll_home_page_ksd);
        assertEquals(FashDrawActivity_4_0.class, nextStarted(home.getActivity()));
        // the revolving loan opens at a 2000 limit
        tap(home, R.id.ll_home_page_xhd);
        assertTrue(dialogText().contains("您目前处于新手阶段"));
        tap(home, R.id.ll_home_page_gl);
        assertEquals(MeHelpActivity.class, nextStarted(home.getActivity()));
    }
}
