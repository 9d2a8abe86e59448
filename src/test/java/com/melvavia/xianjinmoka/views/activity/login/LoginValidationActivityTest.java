/*
 * Covers login by texted code. A code is requested for the mobile and read back from the test
 * server, then typed in before the login button is pressed. The other cases are: network loss
 * during both the code request and the login; a location upload that fails after the login
 * succeeded; a code that was never sent; and a mobile with no account. The button label ending in
 * the resend countdown marks a code as sent.
 */
package com.melvavia.xianjinmoka.views.activity.login;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginValidationActivityTest extends AppTestBase {

    @Test
    public void logsInWithTextedCode() {
        String mobile = registered("secret1", "1");
        LoginValidationActivity_4_0 activity = Robolectric.setupActivity(LoginValidationActivity_4_0.class);
        type(activity, R.id.ed_username, mobile);
        click(activity, R.id.but_yanzhengma);
        // The code must be present and non-empty, and the countdown must be shown, before the code
        // is read and typed in.
        idleUntil(() -> server.smsCode(mobile) != null && !server.smsCode(mobile).isEmpty()
                && activity.<android.widget.Button>findViewById(R.id.but_yanzhengma).getText().toString().endsWith("秒后重发"));
        type(activity, R.id.ed_yanzhengma, server.smsCode(mobile));
        clickText(activity.getWindow().getDecorView(), "登录");
        idleUntilToast("登录成功");
        assertTrue(GlobalConfig.isLogin());
        assertEquals(mobile, GlobalConfig.getUser().mobile);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkFailureClosesDialogsAndFreesCodeButton() {
        String mobile = registered("secret1", "1");
        LoginValidationActivity_4_0 activity = Robolectric.setupActivity(LoginValidationActivity_4_0.class);
        type(activity, R.id.ed_username, mobile);
        offline();
        click(activity, R.id.but_yanzhengma);
        idleUntilToast("网络连接失败，请稍后重试");
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The failed request frees the code button, so a new request can be made.
        assertTrue(activity.findViewById(R.id.but_yanzhengma).isClickable());
        // Clears toasts so that the same failure message after the login press is not met by the
        // earlier one.
        ShadowToast.reset();
        type(activity, R.id.ed_yanzhengma, "123456");
        clickText(activity.getWindow().getDecorView(), "登录");
        idleUntilToast("网络连接失败，请稍后重试");
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void failedLocationUploadAfterLoginIsReported() {
        String mobile = registered("secret1", "1");
        LoginValidationActivity_4_0 activity = Robolectric.setupActivity(LoginValidationActivity_4_0.class);
        type(activity, R.id.ed_username, mobile);
        click(activity, R.id.but_yanzhengma);
        idleUntil(() -> activity.<android.widget.Button>findViewById(R.id.but_yanzhengma).getText().toString().endsWith("秒后重发"));
        type(activity, R.id.ed_yanzhengma, server.smsCode(mobile));
        clickText(activity.getWindow().getDecorView(), "登录");
        // the location goes out 1.5 s after the login's answer
        idleUntil(() -> server.account(mobile).user.containsKey("lastlogin"));
        // The network goes only after the server has recorded the login, so the login succeeds and
        // only the location upload due after it fails.
        offline();
        idleUntilToast("网络连接失败，请稍后重试");
        assertTrue(GlobalConfig.isLogin());
    }

    @Test
    public void codeThatWasNotTextedIsRefused() {
        String mobile = registered("secret1", "1");
        LoginValidationActivity_4_0 activity = Robolectric.setupActivity(LoginValidationActivity_4_0.class);
        type(activity, R.id.ed_username, mobile);
        // No code was requested for this mobile, so any code, here 123456, is refused.
        type(activity, R.id.ed_yanzhengma, "123456");
        clickText(activity.getWindow().getDecorView(), "登录");
        idleUntilToast("验证码错误");
        assertFalse(GlobalConfig.isLogin());
    }

    @Test
    public void unregisteredMobileGetsNoCode() {
        LoginValidationActivity_4_0 activity = Robolectric.setupActivity(LoginValidationActivity_4_0.class);
        // newMobile gives a number with no account, so the server refuses to send a code and the
        // button stays free.
        type(activity, R.id.ed_username, newMobile());
        click(activity, R.id.but_yanzhengma);
        idleUntilToast("该手机号未注册");
        assertTrue(activity.findViewById(R.id.but_yanzhengma).isClickable());
    }
}
