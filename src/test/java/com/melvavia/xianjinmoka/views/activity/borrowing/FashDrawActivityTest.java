/*
 * Checks the quick loan screen. With the config and the user's available 2000 shown, the slider
 * and a day term give the amount, the fee and the money received, and ordering passes the term and
 * fee to the confirmation screen. Without the config, ordering starts nothing.
 */
package com.melvavia.xianjinmoka.views.activity.borrowing;

import android.content.Intent;
import android.widget.SeekBar;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.model.OrderData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.melvavia.xianjinmoka.views.activity.borrowing.CashDrawActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FashDrawActivityTest extends AppTestBase {

    @Test
    public void amountAndDaysGiveFeeAndMoneyReceivedForConfirmation() {
        FashDrawOrderActivityTest.borrower(2000);
        FashDrawActivity_4_0 activity = Robolectric.setupActivity(FashDrawActivity_4_0.class);
        // Once the available amount shows, the server's answer is in.
        idleUntil(() -> text(activity, R.id.with_moeny).equals("2000"));
        // 500..2000: 40% is 1100; 14 days at 0.003 a day is a fee of 46
        activity.<SeekBar>findViewById(R.id.seekbar2).setProgress(40);
        clickText(activity.getWindow().getDecorView(), "14天");
        // 500 plus 40% of the 1500 between the limits gives 1100, and 1100 × 14 × 0.003 is 46.2,
        // shown as 46.
        assertEquals("1100", text(activity, R.id.jiekuan_money));
        assertEquals("46", text(activity, R.id.tv_feilv_money));
        // The money received is the amount less the fee: 1100 − 46 = 1054.
        assertEquals("1054", text(activity, R.id.daozhang_money));
        clickText(activity.getWindow().getDecorView(), "立即借款");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, next.getIntExtra(FashDrawOrderActivity_4_0.ACTIVITY, 0));
        OrderData order = (OrderData) next.getSerializableExtra(FashDrawOrderActivity_4_0.FASH);
        assertEquals(14, order.getJk_limit());
        // The order's rate field carries the fee as money, 46, not the daily rate.
        assertEquals(46, order.getRate());
        // the slider's fee is rounded as the term's: 1300 for 14 days is 54.6
        activity.<SeekBar>findViewById(R.id.seekbar2).setProgress(54);
        assertEquals("1300", text(activity, R.id.jiekuan_money));
        // Had the slider truncated instead, 54.6 would show as 54.
        assertEquals("55", text(activity, R.id.tv_feilv_money));
    }

    @Test
    public void withoutItsConfigNothingIsOrdered() {
        FashDrawOrderActivityTest.borrower(2000);
        offline();
        FashDrawActivity_4_0 activity = Robolectric.setupActivity(FashDrawActivity_4_0.class);
        idleUntilToast("网络连接失败，请稍后重试");
        // After the failed config request, the loading dialog is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        clickText(activity.getWindow().getDecorView(), "立即借款");
        // Without the config, the order button starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
