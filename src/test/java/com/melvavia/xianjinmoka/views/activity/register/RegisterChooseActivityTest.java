/*
 * Tests the identity chooser that follows registration. `open` registers a type "0" account on the
 * fake server and sets a `User` with that mobile in `GlobalConfig` before starting the activity,
 * so the screen works on an account the server knows. Picking a radio button raises a confirm
 * dialog. The positive button stores the new type and closes the screen; the negative button
 * changes nothing.
 */
package com.melvavia.xianjinmoka.views.activity.register;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegisterChooseActivityTest extends AppTestBase {

    private RegisterChooseActivity_4_0 open() {
        User user = new User();
        user.mobile = registered("secret1", "0");
        GlobalConfig.setUser(user);
        return Robolectric.setupActivity(RegisterChooseActivity_4_0.class);
    }

    @Test
    public void choosingStudentStoresTypeOnServer() {
        RegisterChooseActivity_4_0 activity = open();
        // The student choice moves the server's type from "0" to "1" once it is confirmed.
        activity.<RadioButton>findViewById(R.id.radio_but_xuesheng).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(activity::isFinishing);
        String mobile = GlobalConfig.getUser().mobile;
        // Waits for the server separately from the finish, since the stored type may change after
        // the activity has started finishing.
        idleUntil(() -> "1".equals(server.account(mobile).user.get("type")));
        idleUntilToast("身份设置成功");
        assertTrue(GlobalConfig.isLogin());
    }

    @Test
    public void cancellingOrBackKeepsTheScreenAndType() {
        RegisterChooseActivity_4_0 activity = open();
        activity.<RadioButton>findViewById(R.id.radio_but_chengren).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> !dialog.isShowing());
        // Back reports itself unhandled (`false`), yet the activity does not finish, and the
        // cancelled choice left the type at "0".
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        assertEquals("0", server.account(GlobalConfig.getUser().mobile).user.get("type"));
    }
}
