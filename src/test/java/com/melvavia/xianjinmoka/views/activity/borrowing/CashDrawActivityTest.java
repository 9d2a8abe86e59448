/*
 * Checks the instalment loan screen. Once the config and the user's available 8000 are shown, the
 * slider and the term set the amount, instalment and fee, and ordering hands the confirmation
 * screen its order. Without the config, neither the term nor the order button does anything.
 */
package com.melvavia.xianjinmoka.views.activity.borrowing;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.model.OrderData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CashDrawActivityTest extends AppTestBase {

    /**
     * Shared with the quick loan test as a way to read a text view by its id.
     */
    static String text(Activity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void amountAndTermGiveInstalmentAndFeeForConfirmation() {
        FashDrawOrderActivityTest.borrower(8000);
        CashDrawActivity_4_0 activity = Robolectric.setupActivity(CashDrawActivity_4_0.class);
        // Once the available amount appears, the server's answer has been applied.
        idleUntil(() -> text(activity, R.id.cash_moeny).equals("8000"));
        // the config's limits 2000..10000, capped at the 8000 available: half way is 5000
        activity.<SeekBar>findViewById(R.id.seekbar1).setProgress(50);
        clickText(activity.getWindow().getDecorView(), "6期");
        assertEquals("5000", text(activity, R.id.jiekuan_money));
        assertEquals("883", text(activity, R.id.cash_daozhang));
        assertEquals("250", text(activity, R.id.tv_feilv_money));
        clickText(activity.getWindow().getDecorView(), "立即借款");
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The confirmation screen is given 3 here, where the quick loan screen gives 1.
        assertEquals(3, next.getIntExtra(FashDrawOrderActivity_4_0.ACTIVITY, 0));
        OrderData order = (OrderData) next.getSerializableExtra(FashDrawOrderActivity_4_0.CASH);
        assertEquals(6, order.getJk_limit());
        // 4750 equals the 5000 borrowed less the 250 shown as the fee.
        assertEquals(4750, order.getFq_money());
    }

    @Test
    public void withoutItsConfigTermsAndOrderDoNothing() {
        FashDrawOrderActivityTest.borrower(8000);
        offline();
        CashDrawActivity_4_0 activity = Robolectric.setupActivity(CashDrawActivity_4_0.class);
        idleUntilToast("网络连接失败，请稍后重试");
        // The loading dialog must be closed after the failure, not left showing over the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        clickText(activity.getWindow().getDecorView(), "6期");
        clickText(activity.getWindow().getDecorView(), "立即借款");
        // Neither click starts anything while the config is missing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
