/*
 * Checks the referral list screen RecommandListActivity against friends who registered on the
 * server with the user's mobile as invite code. The list shows ten rows per page. It loads the
 * next page when scrolled to the end and only the first page again on refresh. The tests also
 * cover the share board, help, failures without network and withdrawing commission. Rows are read
 * from the RecyclerView's laid-out children, so each test measures and lays the list out by hand
 * before reading or scrolling it.
 */
package com.melvavia.xianjinmoka.views.activity.commisson;

import android.app.AlertDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.GetVerifyCodeData;
import com.melvavia.xianjinmoka.api.request.RegisternewData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecommandListActivityTest extends AppTestBase {

    /** The user, with this many friends registered through the app's client with the user's mobile as invite code. */
    private static String userWithFriends(int friends) {
        String mobile = registered("secret1", "1");
        UserApi api = ServiceFactory.createRetrofitService(UserApi.class);
        for (int i = 0; i < friends; i++) {
            String friend = newMobile();
            // Each friend goes through the app's own register steps. The code request returns
            // data.number, which register needs together with the SMS code the server sent.
            String number = api.getIdentifyCode(new GetVerifyCodeData(0, 1, friend).decode()).toBlocking().first().data.number;
            // The user's mobile is passed first as the invite code, so each friend counts as this
            // user's referral.
            assertTrue(api.register(new RegisternewData(mobile, server.smsCode(friend), friend, number, "secret1").decode())
                    .toBlocking().first().success);
        }
        User user = new User();
        user.mobile = mobile;
        GlobalConfig.setUser(user);
        GlobalConfig.setLogin(true);
        // The app config arrives asynchronously, and the share board depends on it, so it is
        // awaited before any screen opens.
        idleUntil(() -> GlobalConfig.getAppConfig() != null);
        return mobile;
    }

    private static List<String> states(RecyclerView list) {
        List<String> states = new ArrayList<>();
        // Only attached children are read, so the list must be laid out tall enough to hold every
        // row that counts. Rows without tv_state are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView state = list.getChildAt(i).findViewById(R.id.tv_state);
            if (state != null) {
                states.add(state.getText().toString());
            }
        }
        return states;
    }

    @Test
    public void listsReferralsByPageSharesAndOpensHelp() {
        String mobile = userWithFriends(12);
        RecommandListActivity activity = Robolectric.setupActivity(RecommandListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_products);
        // A 400-pixel-high window holds only some of the rows, so a scroll can reach the end and
        // ask for more.
        list.measure(0, 0);
        list.layout(0, 0, 480, 400);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Scrolling far past the end requests page two: 12 friends give 10 rows, then 12.
        list.scrollBy(0, 10000);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        // the next page is added below the rows in view
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        assertEquals("推荐我的人: " + mobile, ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh_layout);
        // onRefresh is called directly. It reloads only the first page, so the count drops from 12
        // back to 10.
        activity.onRefresh();
        idleUntil(() -> !refresh.isRefreshing() && list.getAdapter().getItemCount() == 10);

        click(activity, R.id.but_share);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The board's custom title holds the text to be shared, which carries the user's mobile as
        // the invite.
        String preview = ((TextView) shadowOf(board).getCustomTitleView()).getText().toString();
        assertTrue(preview, preview.contains("注册现金魔卡，快速借款") && preview.contains("http://share.lender.example/register?invite=" + mobile));

        clickText(activity.getWindow().getDecorView(), "帮助");
        assertEquals(ShareHelpActivity.class, nextStarted(activity));
    }

    @Test
    public void networkFailureStopsSpinnerAndClosesDialog() {
        userWithFriends(12);
        RecommandListActivity activity = Robolectric.setupActivity(RecommandListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_products);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh_layout);
        list.measure(0, 0);
        list.layout(0, 0, 480, 400);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        offline();
        // This page request fails offline, and the spinner must not be left running.
        list.scrollBy(0, 10000);
        idleUntilToast("网络连接失败，请稍后重试");
        assertFalse(refresh.isRefreshing());
        ShadowToast.reset();
        click(activity, R.id.but_reflect);
        idleUntilToast("网络连接失败，请稍后重试");
        // The withdrawal also fails offline, and its dialog has closed.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        online();
        // Scrolling back a little and then to the end again triggers another page request, which
        // online brings the last two rows.
        list.scrollBy(0, -100);
        list.scrollBy(0, 10000);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void withoutConfigShareOpensNothing() {
        userWithFriends(0);
        // The config is cleared after userWithFriends waited for it, so the screen opens without
        // one and its share button opens no board.
        GlobalConfig.setAppConfig(null);
        RecommandListActivity activity = Robolectric.setupActivity(RecommandListActivity.class);
        click(activity, R.id.but_share);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withdrawSettlesUnsettledReferralsOnce() {
        userWithFriends(2);
        RecommandListActivity activity = Robolectric.setupActivity(RecommandListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_products);
        list.measure(0, 0);
        // A 2000-pixel window fits both rows, so states sees both referrals.
        list.layout(0, 0, 480, 2000);
        idleUntil(() -> states(list).size() == 2);
        assertEquals(List.of("未结算", "未结算"), states(list));
        click(activity, R.id.but_reflect);
        // Withdrawing commission for the two unsettled referrals yields 20.
        idleUntilToast("提现申请已提交，佣金20元");
        activity.onRefresh();
        idleUntil(() -> states(list).equals(List.of("已结算", "已结算")));
        click(activity, R.id.but_reflect);
        // A second withdrawal finds nothing left, so each referral is settled only once.
        idleUntilToast("暂无可提现的佣金");
    }
}
