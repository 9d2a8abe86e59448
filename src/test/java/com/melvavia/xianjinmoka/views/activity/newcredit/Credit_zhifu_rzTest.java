/*
 * Checks the payment-audit screen's submit. It is refused with an alert until basic info is saved;
 * then it is accepted and the user's server status becomes 1. After the dialog is confirmed, an
 * analysis of type "4" is recorded for the mobile.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.app.AlertDialog;
import android.widget.TextView;

import com.melvavia.xianjinmoka.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class Credit_zhifu_rzTest extends CreditItemTestBase {

    /**
     * Reads the latest alert's message; unlike NewCreditTestBase.message, it does not check
     * whether the dialog is still showing.
     */
    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void submitSendsTheAuditAndShowsTheServersAnswer() {
        String mobile = loggedIn();
        Credit_zhifu_rz activity = Robolectric.setupActivity(Credit_zhifu_rz.class);
        click(activity, R.id.credit_free_submit);
        idleUntil(() -> "请先完成基本信息认证".equals(message()));

        basicInfoSaved(mobile);
        click(activity, R.id.credit_free_submit);
        idleUntil(() -> "提交成功,请耐心等待审核结果".equals(message()));
        assertEquals(1, server.account(mobile).user.get("status"));
        confirmDialog();
        // Streams a copy of the analyses list, so the scan runs over a fixed snapshot on each
        // poll.
        idleUntil(() -> new ArrayList<>(server.analyses).stream().anyMatch(a -> mobile.equals(a.get("mobile")) && "4".equals(a.get("type"))));
    }
}
