/*
 * Tests MeFragment1 hosted in a plain activity rather than the main screen: the masked number, the
 * daily sign-in behind the title bar's first child, the bank card row that needs credit approval,
 * and an album upload whose save fails.
 */
package com.melvavia.xianjinmoka.views.fragment;

import android.view.ViewGroup;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.views.activity.newcredit.Credit_YHK_Activity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MeFragment1Test extends MainTestBase {

    @Test
    public void hostedItSignsInOnceADayAndRefreshesTheAmount() {
        String mobile = loggedIn(2000);
        MeFragment1 me = hosted(new MeFragment1());
        // The number keeps its first three digits and everything from the eighth on, with four
        // stars between: eleven digits show as 3 digits, 4 stars, 4 digits.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(me, R.id.login));
        ViewGroup titleBar = me.getView().findViewById(R.id.title_bar);
        tap(titleBar.getChildAt(0));
        idleUntilToast("签到成功");
        // The second tap waits until the kept user's amount reaches the 2000 granted, so the
        // refresh after the sign-in has landed first.
        idleUntil(() -> GlobalConfig.getUser().amount == 2000);
        tap(titleBar.getChildAt(0));
        idleUntilToast("亲，今天您已经签到了");
        offline();
        tap(titleBar.getChildAt(0));
        idleUntilToast("网络连接失败，请稍后重试");
    }

    @Test
    public void bankCardRowNeedsTheApproval() {
        String mobile = loggedIn(0);
        statusFetched(mobile);
        MeFragment1 me = hosted(new MeFragment1());
        tap(me, R.id.rl_profile_bank);
        assertTrue(dialogText().contains("请先通过授信认证！"));
        server.loan.grant(mobile, 1000);
        statusFetched(mobile);
        tap(me, R.id.rl_profile_bank);
        assertEquals(Credit_YHK_Activity.class, nextStarted(me.getActivity()));
    }

    @Test
    public void pickedImageIsUploadedAndAFailedSaveIsTold() {
        loggedIn(0);
        albumPicked(hosted(new MeFragment1()), R.id.iv_roundimage);
        idleUntilToast("网络连接失败，请稍后重试");
    }
}
