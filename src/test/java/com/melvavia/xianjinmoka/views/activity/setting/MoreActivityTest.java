/*
 * Checks how the settings menu routes its rows by login state. The login flag is set before the
 * activity is created. When logged in, password change, feedback and about open their own screens,
 * and exit clears the login flag and finishes the activity. When logged out, the exit button is
 * hidden and the two rows that need a session open the login screen instead.
 */
package com.melvavia.xianjinmoka.views.activity.setting;

import android.view.View;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.views.activity.login.LoginActivity_4_0;
import com.melvavia.xianjinmoka.views.activity.login.LoginForgetActivity_4_0;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MoreActivityTest extends AppTestBase {

    @Test
    public void loggedInRowsOpenTheirScreensAndExitLogsOut() {
        GlobalConfig.setLogin(true);
        MoreActivity activity = Robolectric.setupActivity(MoreActivity.class);
        // `nextStarted` consumes one started intent per call, so each row is checked against its
        // own start.
        click(activity, R.id.rl_more_modify);
        assertEquals(LoginForgetActivity_4_0.class, nextStarted(activity));
        click(activity, R.id.rl_more_feedback);
        assertEquals(FeedBackActivity.class, nextStarted(activity));
        click(activity, R.id.rl_more_about);
        assertEquals(GuanyuMeActivity.class, nextStarted(activity));
        // Exit both clears the flag and closes the menu.
        click(activity, R.id.btn_exit);
        assertFalse(GlobalConfig.isLogin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedOutRowsThatNeedASessionOpenLogin() {
        GlobalConfig.setLogin(false);
        MoreActivity activity = Robolectric.setupActivity(MoreActivity.class);
        // Logged out, the exit button must be `GONE`, not just invisible.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_exit).getVisibility());
        click(activity, R.id.rl_more_modify);
        assertEquals(LoginActivity_4_0.class, nextStarted(activity));
        click(activity, R.id.rl_more_feedback);
        assertEquals(LoginActivity_4_0.class, nextStarted(activity));
    }
}
