/*
 * Drives the registration screen under Robolectric against the fake server that the base class
 * holds in `server`. The tests cover the normal path, a lost network at each request, the
 * agreement choice, an already registered number, a wrong code and the empty-field checks. The
 * shared `fill` helper enters the form in the order the screen needs: phone, code request, a wait
 * until a code exists and the countdown runs, then the code, the password and the agreement
 * choice. Tests that switch `offline()` do it between two steps, so only the request after that
 * point fails.
 */
package com.melvavia.xianjinmoka.views.activity.register;

import android.app.AlertDialog;
import android.widget.Button;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTestBase {

    /**
     * Returns a started activity with every field filled; `agree` picks item 0 of the agreement
     * sheet, and `false` picks item 1, which leaves the register button disabled.
     */
    private RegisterActivity_4_0 fill(String mobile, boolean agree) {
        RegisterActivity_4_0 activity = Robolectric.setupActivity(RegisterActivity_4_0.class);
        type(activity, R.id.et_reg_phone, mobile);
        click(activity, R.id.time_btn);
        // Waiting for both the server's issued code and the button label ending in "秒后重发" ensures
        // the code request has been answered and the countdown has started before the code is
        // typed.
        idleUntil(() -> server.smsCode(mobile) != null
                && activity.<Button>findViewById(R.id.time_btn).getText().toString().endsWith("秒后重发"));
        type(activity, R.id.et_reg_code, server.smsCode(mobile));
        type(activity, R.id.et_reg_pass, "secret1");
        clickText(activity.getWindow().getDecorView(), "同意注册协议");
        // Tapping the agreement text opens a list dialog, so the latest alert dialog is that sheet
        // and an item click records the choice.
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sheet).clickOnItem(agree ? 0 : 1);
        return activity;
    }

    @Test
    public void registersAndLogsInAsNewUser() {
        String mobile = newMobile();
        RegisterActivity_4_0 activity = fill(mobile, true);
        assertTrue(activity.findViewById(R.id.register_zhuceanniu).isEnabled());
        click(activity, R.id.register_zhuceanniu);
        idleUntilToast("登录成功");
        // A fresh account is stored with type "0"; the chooser screen started afterwards is where
        // that type is changed.
        assertEquals("0", server.account(mobile).user.get("type"));
        assertEquals(mobile, GlobalConfig.getUser().mobile);
        // The typed password must not be written anywhere in the shared preferences.
        assertFalse(inPreferences("secret1"));
        assertEquals(RegisterChooseActivity_4_0.class, nextStarted(activity));
    }

    @Test
    public void networkFailureFreesCodeButtonAndClosesDialog() {
        String mobile = newMobile();
        RegisterActivity_4_0 activity = Robolectric.setupActivity(RegisterActivity_4_0.class);
        type(activity, R.id.et_reg_phone, mobile);
        // Going offline before the code request makes that request fail; the button must then be
        // clickable again so the user can retry.
        offline();
        click(activity, R.id.time_btn);
        idleUntilToast("网络连接失败，请稍后重试");
        assertTrue(activity.findViewById(R.id.time_btn).isClickable());
        online();
        // A new activity is filled while online so a real code exists, and the network is cut only
        // right before registering.
        activity = fill(mobile, true);
        offline();
        // Clears the first failure's toast, which has the same text as the toast awaited next.
        ShadowToast.reset();
        click(activity, R.id.register_zhuceanniu);
        idleUntilToast("网络连接失败，请稍后重试");
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(server.account(mobile));
    }

    @Test
    public void failedLoginAfterRegistrationClosesDialog() throws InterruptedException {
        String mobile = newMobile();
        RegisterActivity_4_0 activity = fill(mobile, true);
        click(activity, R.id.register_zhuceanniu);
        // the registration's answer is left unhandled until the network is gone
        long end = System.currentTimeMillis() + 10000;
        while (server.account(mobile) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        offline();
        idleUntilToast("网络连接失败，请稍后重试");
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(GlobalConfig.isLogin());
    }

    @Test
    public void disagreeingDisablesRegisterButton() {
        RegisterActivity_4_0 activity = fill(newMobile(), false);
        assertFalse(activity.findViewById(R.id.register_zhuceanniu).isEnabled());
    }

    @Test
    public void takenMobileGetsNoCode() {
        String mobile = registered("secret1", "0");
        RegisterActivity_4_0 activity = Robolectric.setupActivity(RegisterActivity_4_0.class);
        type(activity, R.id.et_reg_phone, mobile);
        click(activity, R.id.time_btn);
        idleUntilToast("该手机号已注册");
        assertTrue(activity.findViewById(R.id.time_btn).isClickable());
    }

    @Test
    public void wrongCodeIsRefused() {
        String mobile = newMobile();
        RegisterActivity_4_0 activity = fill(mobile, true);
        // Appending a digit makes the code differ from the one the server issued.
        type(activity, R.id.et_reg_code, server.smsCode(mobile) + "0");
        click(activity, R.id.register_zhuceanniu);
        idleUntilToast("验证码错误");
        assertNull(server.account(mobile));
    }

    @Test
    public void emptyFieldsAreRefusedInOrder() {
        RegisterActivity_4_0 activity = fill(newMobile(), true);
        // Fields are cleared from last to first, so each click adds one newly empty field. The
        // messages prove that the checks run phone, then code, then password: at the second click
        // both code and password are empty, yet the code message wins.
        type(activity, R.id.et_reg_pass, "");
        click(activity, R.id.register_zhuceanniu);
        idleUntilToast("密码不能为空");
        type(activity, R.id.et_reg_code, "");
        click(activity, R.id.register_zhuceanniu);
        idleUntilToast("验证码不能为空");
        type(activity, R.id.et_reg_phone, "");
        click(activity, R.id.register_zhuceanniu);
        idleUntilToast("手机号码不能为空");
    }
}
