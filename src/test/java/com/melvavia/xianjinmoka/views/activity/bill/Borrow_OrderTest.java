/*
 * Drives the order screen for one order id. For a lent order it checks the terms and instalments,
 * and that both the row's and the screen's repay actions open the pay page for that order. A
 * repaid instalment and an order still under review offer no repayment, and an unknown id gives an
 * error toast with the loading dialog closed. Orders are made through the shared helpers that use
 * the app's own client, and the server's bill moves them on with its lend and paid calls.
 */
package com.melvavia.xianjinmoka.views.activity.bill;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.melvavia.xianjinmoka.views.activity.bill.MeOrderActivityTest.borrow;
import static com.melvavia.xianjinmoka.views.activity.bill.MeOrderActivityTest.payPage;
import static com.melvavia.xianjinmoka.views.activity.borrowing.FashDrawOrderActivityTest.borrower;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Borrow_OrderTest extends AppTestBase {

    /**
     * The screen reads which order to show from the "id" extra; setup takes it through to resumed,
     * after which the test waits for the server's answer.
     */
    private static Borrow_Order open(String id) {
        return Robolectric.buildActivity(Borrow_Order.class, new Intent(RuntimeEnvironment.getApplication(), Borrow_Order.class)
                .putExtra("id", id)).setup().get();
    }

    @Test
    public void lentOrderShowsItsTermsAndInstalmentsAndRepaysOnThePayPage() {
        String mobile = borrower(3000);
        String id = borrow(mobile, 1000);
        // Without lending, the order stays under review, and such an order shows no instalments,
        // as the second test checks.
        server.bill.lend(mobile, Integer.parseInt(id));
        Borrow_Order activity = open(id);
        // The name stays empty until the server's answer is shown.
        idleUntil(() -> activity.tvOrdername.getText().length() > 0);
        assertEquals("快速贷", activity.tvOrdername.getText().toString());
        assertEquals("1000元", activity.tvOrdermoney.getText().toString());
        assertEquals("7天", activity.tvOrderday.getText().toString());
        assertEquals("1000元", activity.honertotal.getText().toString());
        assertEquals("信用额度3000元", activity.borrwoTv.getText().toString());
        assertEquals(1, activity.borrowlistinfo.getAdapter().getCount());
        // Taking the first row straight from the adapter builds it without waiting for the list to
        // lay it out.
        View row = activity.borrowlistinfo.getAdapter().getView(0, null, activity.borrowlistinfo);
        assertEquals("1期", ((TextView) row.findViewById(R.id.tv_fenqi)).getText().toString());
        assertEquals("1000", ((TextView) row.findViewById(R.id.tv_backmoney)).getText().toString());
        assertEquals("未还", ((TextView) row.findViewById(R.id.btn_back)).getText().toString());
        row.findViewById(R.id.btn_back).performClick();
        // payPage takes this launch out of the queue, so the next check sees only the launch made
        // by the screen's own button.
        assertTrue(payPage(activity).endsWith("/paytrade/create_order/" + id));

        assertEquals(View.VISIBLE, activity.backMoney.getVisibility());
        activity.backMoney.performClick();
        assertTrue(payPage(activity).endsWith("/paytrade/create_order/" + id));
    }

    @Test
    public void repaidRowIgnoresTapsAndOrderUnderReviewHasNoRepayment() {
        String mobile = borrower(3000);
        String repaid = borrow(mobile, 1000);
        String review = borrow(mobile, 500);
        server.bill.lend(mobile, Integer.parseInt(repaid));
        server.bill.paid(mobile, Integer.parseInt(repaid));
        Borrow_Order activity = open(repaid);
        idleUntil(() -> activity.borrowlistinfo.getAdapter() != null);
        View row = activity.borrowlistinfo.getAdapter().getView(0, null, activity.borrowlistinfo);
        assertEquals("已还", ((TextView) row.findViewById(R.id.btn_back)).getText().toString());
        row.findViewById(R.id.btn_back).performClick();
        // A tap on a repaid row must start nothing at all.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Borrow_Order underReview = open(review);
        idleUntil(() -> underReview.borrowlistinfo.getAdapter() != null);
        assertEquals(0, underReview.borrowlistinfo.getAdapter().getCount());
        assertEquals(View.GONE, underReview.backMoney.getVisibility());
    }

    @Test
    public void unknownOrderIsRefused() {
        borrower(3000);
        open("999999");
        idleUntilToast("订单不存在");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
