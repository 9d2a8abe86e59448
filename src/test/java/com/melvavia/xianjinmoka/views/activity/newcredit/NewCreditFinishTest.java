/*
 * Checks the hub's final step for a user whose items are all marked done. Finishing sends the
 * audit, and the review grants a limit of 3000 and sets the hub status to 99. A second audit is
 * refused while the status stays at 99. The finish helper clicks through TAG1 and TAG2 to reach
 * TAG3's finish button.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.view.View;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.server.CreditItemsDone;
import com.melvavia.xianjinmoka.views.activity.borrowing.FashDrawOrderActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NewCreditFinishTest extends NewCreditTestBase {

    /** Goes through the three steps of a user whose items are all done; the finish button. */
    private static View finish(NewCreditActivity activity) {
        loaded(activity, "TAG1", R.id.but_realname).performClick();
        loaded(activity, "TAG2", R.id.but_date_name).performClick();
        return loaded(activity, "TAG3", R.id.credit_wancheng);
    }

    @Test
    public void finishingSendsTheAuditAndTheReviewGrantsTheLimit() {
        String mobile = loggedIn();
        // Marks seven items, enough to enable both earlier steps' buttons and to make step three's
        // two rows read "完成".
        CreditItemsDone.mark(server, mobile, "101", "102", "103", "104", "202", "203", "301");
        NewCreditActivity activity = Robolectric.setupActivity(NewCreditActivity.class);
        View done = finish(activity);
        assertEquals(Arrays.asList("运营商认证 完成", "语音认证 完成"), rows(step(activity, "TAG3"), R.id.listview_credit_reporting));
        assertTrue(done.isEnabled());

        done.performClick();
        idleUntil(() -> "审核通过,您的信用额度为3000元".equals(message()));
        assertEquals(99, server.hub.status(mobile));
        // The grant also writes a progress record, which is read with the borrowing tests' helper.
        assertEquals("授信审核通过，信用额度3000元", FashDrawOrderActivityTest.lastProgress(mobile));
        confirmDialog();
        assertTrue(activity.isFinishing());
        // After the dialog is confirmed the hub finishes, and an analysis of type "4" is recorded,
        // as in the payment-audit test.
        idleUntil(() -> new ArrayList<>(server.analyses).stream().anyMatch(a -> mobile.equals(a.get("mobile")) && "4".equals(a.get("type"))));
    }

    @Test
    public void aSecondAuditIsRefusedAndTheStatusStays() {
        String mobile = loggedIn();
        CreditItemsDone.mark(server, mobile, "101", "102", "103", "104", "202", "203", "301");
        NewCreditActivity first = Robolectric.setupActivity(NewCreditActivity.class);
        finish(first).performClick();
        idleUntil(() -> "审核通过,您的信用额度为3000元".equals(message()));
        confirmDialog();

        // A new hub for the same user gets a different answer while status stays 99; confirming it
        // leaves this screen open.
        NewCreditActivity again = Robolectric.setupActivity(NewCreditActivity.class);
        finish(again).performClick();
        idleUntil(() -> "您已提交审核,请耐心等待".equals(message()));
        assertEquals(99, server.hub.status(mobile));
        confirmDialog();
        assertFalse(again.isFinishing());
    }
}
