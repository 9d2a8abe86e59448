/*
 * Goes from the revolving-loan screen WithDrawActivity_4_0 into the order screen. The seek bar
 * sets the amount and term, and the screen computes the fee. The intent it starts is then opened,
 * coded and submitted in the WITH flow with FashDrawOrderActivityTest's helpers.
 */
package com.melvavia.xianjinmoka.views.activity.borrowing;

import android.widget.SeekBar;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.melvavia.xianjinmoka.views.activity.borrowing.CashDrawActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WithDrawActivityTest extends AppTestBase {

    @Test
    public void revolvingLoanIsChosenThenOrderedThroughWithFlow() {
        String mobile = FashDrawOrderActivityTest.borrower(3000);
        WithDrawActivity_4_0 activity = Robolectric.setupActivity(WithDrawActivity_4_0.class);
        // The displayed maximum is the granted limit of 3000, which loads after the screen opens,
        // so the seek bar is moved only once it has arrived.
        idleUntil(() -> text(activity, R.id.with_moeny).equals("3000"));
        // 1000..3000: half way is 2000; 30 days at 0.003 a day is a fee of 180
        activity.<SeekBar>findViewById(R.id.seekbar3).setProgress(50);
        assertEquals("30天", text(activity, R.id.with_limit));
        assertEquals("180", text(activity, R.id.tv_feilv_money));
        clickText(activity.getWindow().getDecorView(), "立即借款");
        FashDrawOrderActivity_4_0 order = FashDrawOrderActivityTest.open(shadowOf(activity).getNextStartedActivity());
        // The arrival amount is 2000 − 180 = 1820.
        assertEquals("1820", text(order, R.id.tv_order_daozhang));
        FashDrawOrderActivityTest.typeCode(order, "");
        FashDrawOrderActivityTest.submitAndGoToProgress(order);
        assertEquals("借款申请已提交：借款2000元，期限30天，到账1820元，等待审核", FashDrawOrderActivityTest.lastProgress(mobile));
    }
}
