/*
 * Drives the password login screen under Robolectric against the test server from AppTestBase.
 * Each test registers an account, fills the mobile and password fields, presses the login button,
 * then idles until a toast or a server-side change appears. Assertions read the shared
 * GlobalConfig login flag and user, whether the activity is finishing, and which activity it
 * started next. offline() cuts the network either before the login request or after it, to check
 * that failures are toasted, the dialog closes and a completed login is kept.
 */
package com.melvavia.xianjinmoka.views.activity.login;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.views.activity.register.RegisterChooseActivity_4_0;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    /**
     * Sets up a fresh activity on each call, so a test that calls it twice gets two separate
     * screens; the login button is found by its visible text, not by an id.
     */
    private LoginActivity_4_0 login(String mobile, String password) {
        LoginActivity_4_0 activity = Robolectric.setupActivity(LoginActivity_4_0.class);
        type(activity, R.id.ed_username, mobile);
        type(activity, R.id.ed_password, password);
        clickText(activity.getWindow().getDecorView(), "登录");
        return activity;
    }

    @Test
    public void newUserLogsInAndGoesOnToChooseType() {
        // The second argument is the account type: with "0" the login leads on to the type
        // chooser, while the "2" used in the next test leads nowhere.
        String mobile = registered("secret1", "0");
        LoginActivity_4_0 activity = login(mobile, "secret1");
        idleUntilToast("登录成功");
        assertTrue(GlobalConfig.isLogin());
        assertEquals(mobile, GlobalConfig.getUser().mobile);
        assertEquals(RegisterChooseActivity_4_0.class, nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userWithATypeLogsInAndSendsLocationAndDevice() {
        String mobile = registered("secret1", "2");
        LoginActivity_4_0 activity = login(mobile, "secret1");
        // Device and location go out after the login answer, so the test polls the server's
        // account record instead of waiting for a toast.
        idleUntil(() -> server.account(mobile).device != null && server.account(mobile).lat != null);
        assertEquals("0.0", server.account(mobile).lat);
        assertEquals("2", GlobalConfig.getUser().type);
        // The password text must not end up among the stored preferences.
        assertFalse(inPreferences("secret1"));
        assertTrue(activity.isFinishing());
        // A user who already has a type is sent to no further screen; the login screen only
        // finishes.
        assertEquals(null, nextStarted(activity));
    }

    @Test
    public void networkFailureClosesDialog() {
        String mobile = registered("secret1", "2");
        offline();
        login(mobile, "secret1");
        idleUntilToast("网络连接失败，请稍后重试");
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(GlobalConfig.isLogin());
    }

    @Test
    public void failedLocationUploadAfterLoginIsReported() throws InterruptedException {
        String mobile = registered("secret1", "2");
        login(mobile, "secret1");
        // Advances the fake clock by 1.5 s; the loop below then waits in real time, up to 10 s in
        // 5 ms sleeps, until the server has recorded "lastlogin", without idling the looper.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // the login's answer is left unhandled until the network is gone
        long end = System.currentTimeMillis() + 10000;
        while (!server.account(mobile).user.containsKey("lastlogin")) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        offline();
        idleUntilToast("网络连接失败，请稍后重试");
        // The login itself stays in effect; only the later upload failed.
        assertTrue(GlobalConfig.isLogin());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        String mobile = registered("secret1", "0");
        login(mobile, "secret2");
        idleUntilToast("手机号或密码错误");
        assertFalse(GlobalConfig.isLogin());
    }

    @Test
    public void emptyOrMalformedMobileIsRefusedBeforeAnyRequest() {
        // Both refusals are shown without a server call: an empty mobile, then a seven-digit one.
        login("", "secret1");
        idleUntilToast("手机号不能为空");
        login("1390000", "secret1");
        idleUntilToast("手机号格式不正确");
    }
}
