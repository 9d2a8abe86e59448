/*
 * Tests the orders screen's tabs for all, repaying and finished orders, using orders made through
 * the app's client. It covers paging with load-more and pull-to-refresh, which orders each tab
 * lists, that a row opens the pay page only for its own lent order, that a failed refresh can be
 * tried again, and that refreshes still running when the screen closes show nothing. Rows are
 * reached through view holders, so each read first waits until the list has laid out the position
 * it needs.
 */
package com.melvavia.xianjinmoka.views.activity.bill;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.http.FengQiApi;
import com.melvavia.xianjinmoka.api.http.OrderApi;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.GetVerifyCodeData;
import com.melvavia.xianjinmoka.api.request.OrderListData;
import com.melvavia.xianjinmoka.api.request.WithdrawData1;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.melvavia.xianjinmoka.views.activity.borrowing.FashDrawOrderActivityTest.borrower;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeOrderActivityTest extends AppTestBase {

    /** A 7-day quick loan, borrowed through the app's client as the confirmation screen does; the new order's id. */
    static String borrow(String mobile, int money) {
        // The code request must come first, because smsCode below reads the SMS code the server
        // sent for it.
        String number = ServiceFactory.createRetrofitService(UserApi.class).getIdentifyCode(new GetVerifyCodeData(0, 4, mobile).decode())
                .toBlocking().first().data.number;
        assertTrue(ServiceFactory.createRetrofitService(FengQiApi.class).getCash(new WithdrawData1("1", String.valueOf(money), "0", mobile,
                number, server.smsCode(mobile), "7", 102).decode()).toBlocking().first().success);
        // The first order on page 1 is taken to be the new one, which holds while the server lists
        // newest first, as the tests below rely on.
        return ServiceFactory.createRetrofitService(OrderApi.class).getNewOrder(new OrderListData(mobile, 1, 10, 0).decode())
                .toBlocking().first().data.get(0).id;
    }

    /** The pay page's address that the action opened. */
    static String payPage(android.app.Activity activity) {
        // Reads and removes the next launch, so each call checks one launch; with no launch
        // queued, the call fails with an exception rather than an assertion.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("WEBVIEW_URL");
    }

    private static XRecyclerView list(Fragment tab) {
        // The tab's view must already exist; for a fragment the pager has not created yet, getView
        // returns null here.
        return tab.getView().findViewById(R.id.order_recycle_new_qb);
    }

    private static View row(XRecyclerView list, int position) {
        // This is null for a position the list has not laid out, so callers wait for it first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list's first row shows the 500 order. */
    private static boolean shows(XRecyclerView list) {
        // Position 0 may hold a view without the money field, so the field's presence is checked
        // before its text is read.
        return list.findViewHolderForAdapterPosition(0) != null && row(list, 0).findViewById(R.id.order_money_all) != null
                && "500".equals(text(row(list, 0), R.id.order_money_all));
    }

    /** The three tabs with their first answers shown. */
    private static void loaded(MeOrderActivity activity) {
        // Showing the middle page lets the pager create the third tab as well, since the third
        // page sits next to the middle one.
        activity.Vporder.setCurrentItem(1);
        idleUntil(() -> activity.fragmenttab3.getView() != null && list(activity.fragment_qb).getAdapter() instanceof com.zhy.a.b.c.a
                && list(activity.fragmenttab2).getAdapter() instanceof com.zhy.a.b.c.a && list(activity.fragmenttab3).getAdapter() instanceof com.zhy.a.b.c.a);
    }

    private static void pull(XRecyclerView list) {
        long t = SystemClock.uptimeMillis();
        // With the list at its top, a drag of 260 pixels down, from y 40 to y 300, is what starts
        // the list's pull-to-refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 40, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void allOrdersComeInPagesThatLoadMoreAndRefreshAndOpenThePayPage() {
        String mobile = borrower(8000);
        String lent = borrow(mobile, 500);
        // This makes twelve orders in all, with the lent one the oldest, so a first page of 10
        // leaves it for the second page.
        for (int i = 0; i < 11; i++) {
            borrow(mobile, 500);
        }
        server.bill.lend(mobile, Integer.parseInt(lent));
        MeOrderActivity activity = Robolectric.setupActivity(MeOrderActivity.class);
        XRecyclerView all = list(activity.fragment_qb);
        idleUntil(() -> all.getAdapter().getItemCount() == 10);
        assertEquals("审核中", text(row(all, 0), R.id.order_tips_all));
        assertEquals("7天", text(row(all, 0), R.id.order_day_all));
        // Reaching the end of the first page asks for the next one, which brings the remaining two
        // orders.
        all.smoothScrollToPosition(9);
        idleUntil(() -> all.getAdapter().getItemCount() == 12);
        all.scrollToPosition(11);
        idleUntil(() -> all.findViewHolderForAdapterPosition(11) != null);
        // Position 11 holds the oldest order, the lent one, and it alone offers repayment.
        View lentRow = row(all, 11);
        assertEquals("还款中", text(lentRow, R.id.order_tips_all));
        assertEquals(View.VISIBLE, lentRow.findViewById(R.id.huankuan).getVisibility());
        lentRow.findViewById(R.id.huankuan).performClick();
        assertTrue(payPage(activity).endsWith("/paytrade/create_order/" + lent));

        borrow(mobile, 600);
        all.scrollToPosition(0);
        // A pull refreshes only from the top, so this waits for the scroll to finish first.
        idleUntil(() -> !all.canScrollVertically(-1));
        pull(all);
        // A refresh replaces the list with page 1 again: 10 rows with the new 600 order first,
        // rather than more rows added to the 12.
        idleUntil(() -> all.getAdapter().getItemCount() == 10 && "600".equals(text(row(all, 0), R.id.order_money_all)));
    }

    @Test
    public void repayingAndFinishedTabsListOnlyTheirOrders() {
        String mobile = borrower(3000);
        String repaying = borrow(mobile, 500);
        String finished = borrow(mobile, 700);
        borrow(mobile, 800);
        server.bill.lend(mobile, Integer.parseInt(repaying));
        server.bill.lend(mobile, Integer.parseInt(finished));
        assertTrue(server.bill.paid(mobile, Integer.parseInt(finished)));
        MeOrderActivity activity = Robolectric.setupActivity(MeOrderActivity.class);
        XRecyclerView tab2 = list(activity.fragmenttab2);
        // Only the lent, unpaid 500 order belongs in this tab; the 700 order is repaid and the 800
        // order is still under review.
        idleUntil(() -> tab2.findViewHolderForAdapterPosition(0) != null && tab2.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.order_money_all) != null);
        assertEquals(1, tab2.getAdapter().getItemCount());
        assertEquals("500", text(row(tab2, 0), R.id.order_money_all));
        row(tab2, 0).performClick();
        assertTrue(payPage(activity).endsWith("/" + repaying));

        // The third tab is shown first so that its view and rows exist before they are read.
        activity.Vporder.setCurrentItem(2);
        idleUntil(() -> activity.fragmenttab3.getView() != null && list(activity.fragmenttab3).findViewHolderForAdapterPosition(0) != null
                && row(list(activity.fragmenttab3), 0).findViewById(R.id.order_money_all) != null);
        XRecyclerView tab3 = list(activity.fragmenttab3);
        assertEquals(1, tab3.getAdapter().getItemCount());
        assertEquals("已结清", text(row(tab3, 0), R.id.order_tips_all));
        assertEquals("700", text(row(tab3, 0), R.id.order_money_all));
        assertFalse(row(tab3, 0).findViewById(R.id.huankuan).isShown());
    }

    @Test
    public void aRecycledRowOpensOnlyItsOwnOrder() {
        String mobile = borrower(3000);
        server.bill.lend(mobile, Integer.parseInt(borrow(mobile, 500)));
        borrow(mobile, 600);
        MeOrderActivity activity = Robolectric.setupActivity(MeOrderActivity.class);
        XRecyclerView all = list(activity.fragment_qb);
        // Position 0 holds the newer 600 order, still under review, and position 1 the lent 500
        // order.
        idleUntil(() -> all.getAdapter().getItemCount() == 2 && all.findViewHolderForAdapterPosition(1) != null);
        // the lent order's row, scrolled away and bound to the order under review
        RecyclerView.ViewHolder holder = all.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter) all.getAdapter()).bindViewHolder(holder, 0);
        // Rebinding gave this holder the order under review, and a tap must follow the order it is
        // bound to now, so nothing starts.
        holder.itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRefreshWithoutNetworkCanBeTriedAgain() {
        String mobile = borrower(3000);
        MeOrderActivity activity = Robolectric.setupActivity(MeOrderActivity.class);
        loaded(activity);
        String id = borrow(mobile, 500);
        server.bill.lend(mobile, Integer.parseInt(id));
        // The order ends finished, so after a refresh it belongs in both the all-orders tab and
        // the finished tab.
        server.bill.paid(mobile, Integer.parseInt(id));
        Fragment[] tabs = {activity.fragment_qb, activity.fragmenttab3};
        // The next requests go to a closed port, so each of the two pulls fails with one
        // network-failure toast.
        offline();
        for (Fragment tab : tabs) {
            pull(list(tab));
        }
        idleUntil(() -> ShadowToast.shownToastCount() == 2 && "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        online();
        for (Fragment tab : tabs) {
            pull(list(tab));
        }
        idleUntil(() -> shows(list(tabs[0])) && shows(list(tabs[1])));
    }

    @Test
    public void refreshesPendingWhenTheScreenClosesLoadNothing() {
        borrower(3000);
        ActivityController<MeOrderActivity> screen = Robolectric.buildActivity(MeOrderActivity.class).setup();
        loaded(screen.get());
        // Both refreshes are started, and the screen is closed before their answers are handled.
        pull(list(screen.get().fragment_qb));
        pull(list(screen.get().fragmenttab3));
        screen.pause().stop().destroy();
        // idleUntil serves here as a 3-second wait that keeps running the looper, well within its
        // 10-second limit, so late answers get their chance to show a toast.
        long end = System.currentTimeMillis() + 3000;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
