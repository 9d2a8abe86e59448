/*
 * Walks the credit hub's tabbed steps, each a fragment found by tag, TAG1 to TAG3.
 * CreditItemsDone.mark sets items done on the test server before the screen starts. The rows
 * helper reads a step's list as title plus status. A step's next button is enabled only when its
 * items are done, and a tab whose earlier step is unfinished shows an alert and adds no fragment.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.server.CreditItemsDone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NewCreditActivityTest extends NewCreditTestBase {

    @Test
    public void stepsListTheirItemsAndOpenOnceTheStepBeforeIsDone() {
        String mobile = loggedIn();
        // Only item 101 is marked, so step one is complete and none of step two's four rows is.
        CreditItemsDone.mark(server, mobile, "101");
        NewCreditActivity activity = Robolectric.setupActivity(NewCreditActivity.class);
        View next = loaded(activity, "TAG1", R.id.but_realname);
        Fragment realName = step(activity, "TAG1");
        assertEquals(Arrays.asList("基本信息 完成"), rows(realName, R.id.listview_credit_realname));
        assertTrue(next.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.new_credit_tick1).getVisibility());

        // The enabled next button shows TAG2 and hides TAG1 rather than removing it.
        next.performClick();
        View dataNext = loaded(activity, "TAG2", R.id.but_date_name);
        assertTrue(realName.isHidden());
        assertEquals(Arrays.asList("身份认证 未认证", "单位信息 未认证", "紧急联系人 未认证", "银行卡认证 未认证"),
                rows(step(activity, "TAG2"), R.id.listview_credit_data));
        // With none of its items done, step two's button stays disabled and its tick stays GONE.
        assertFalse(dataNext.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.new_credit_tick2).getVisibility());

        click(activity, R.id.new_credit_tab1);
        loaded(activity, "TAG1", R.id.but_realname);
        click(activity, R.id.new_credit_tab2);
        loaded(activity, "TAG2", R.id.but_date_name);
        // Tab 3 is refused because step two is not done: an alert shows and no TAG3 fragment
        // exists.
        click(activity, R.id.new_credit_tab3);
        assertEquals("请先完成认证项的内容!", message());
        assertNull(step(activity, "TAG3"));
    }

    @Test
    public void aStepAnsweredAfterTheScreenWentToTheBackgroundStillOpens() {
        String mobile = loggedIn();
        CreditItemsDone.mark(server, mobile, "101");
        ActivityController<NewCreditActivity> controller = Robolectric.buildActivity(NewCreditActivity.class).setup();
        NewCreditActivity activity = controller.get();
        loaded(activity, "TAG1", R.id.but_realname);
        click(activity, R.id.new_credit_tab2);
        // The screen is paused, its state saved and then stopped before step two's answer arrives;
        // the fragment is still added while the screen is stopped.
        controller.pause().saveInstanceState(new Bundle()).stop();
        idleUntil(() -> step(activity, "TAG2") != null);
        // After the screen comes back, step two shows with its items loaded.
        controller.start().resume();
        loaded(activity, "TAG2", R.id.but_date_name);
    }

    @Test
    public void aStepNotDoneKeepsItsButtonAndTheNextTabClosed() {
        // Nothing is marked, so the only row of step one reads "未认证" and its button stays
        // disabled.
        loggedIn();
        NewCreditActivity activity = Robolectric.setupActivity(NewCreditActivity.class);
        View next = loaded(activity, "TAG1", R.id.but_realname);
        assertEquals(Arrays.asList("基本信息 未认证"), rows(step(activity, "TAG1"), R.id.listview_credit_realname));
        assertFalse(next.isEnabled());

        click(activity, R.id.new_credit_tab2);
        assertEquals("请先完成认证项的内容!", message());
        assertNull(step(activity, "TAG2"));
    }
}
