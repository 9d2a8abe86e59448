/*
 * Tests the bank-card screen's code button: it refuses until a card number is typed, then counts
 * down while the test server issues a 6-digit SMS code for the user's mobile.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.widget.Button;

import com.melvavia.xianjinmoka.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class Credit_YHK1_ActivityTest extends IdentityTest {

    @Test
    public void codeForTheBankPhoneOnlyWithACard() {
        String mobile = user("张三");
        Credit_YHK1_Activity activity = Robolectric.setupActivity(Credit_YHK1_Activity.class);
        idleUntilQuiet();
        // The ID number shown comes from the user's saved data once startup loading has settled.
        assertEquals("110101199003071234", activity.creditBackSfz.getText().toString());
        click(activity, R.id.but_yanzhengma);
        // Without a card number, no code is requested.
        assertEquals("请先填写银行卡信息!", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.credit_back_bank_no, "6222020200112233445");
        click(activity, R.id.but_yanzhengma);
        // The button label ends in "秒后重发" once the countdown is running, and the test polls for
        // it.
        idleUntil(() -> activity.<Button>findViewById(R.id.but_yanzhengma).getText().toString().endsWith("秒后重发"));
        assertTrue(server.smsCode(mobile).matches("\\d{6}"));
    }
}
