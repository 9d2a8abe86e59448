/*
 * Exercises the forgotten-password screen. A code is requested for a registered mobile and read
 * back from the test server's SMS record, then typed in together with a new password. logsIn
 * checks the outcome apart from any screen, by calling the login API through the app's own
 * Retrofit client. The failure cases cover a short password, a wrong code and the network dropping
 * before either request.
 */
package com.melvavia.xianjinmoka.views.activity.login;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.LoginData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginForgetActivityTest extends AppTestBase {

    /**
     * Blocks the test thread on the first response of the RxJava observable and returns its
     * success flag, so false means the server refused that password.
     */
    private static boolean logsIn(String mobile, String password) {
        return ServiceFactory.createRetrofitService(UserApi.class).login(new LoginData(mobile, password).decode())
                .toBlocking().first().success;
    }

    private LoginForgetActivity_4_0 requestCode(String mobile) {
        LoginForgetActivity_4_0 activity = Robolectric.setupActivity(LoginForgetActivity_4_0.class);
        type(activity, R.id.ed_username, mobile);
        click(activity, R.id.but_sendyanzheng);
        // Waits for three conditions together: the server holds a code, the send button is
        // disabled, and its label shows the resend countdown, which proves the countdown has
        // started.
        idleUntil(() -> server.smsCode(mobile) != null && !activity.findViewById(R.id.but_sendyanzheng).isClickable()
                && activity.<android.widget.Button>findViewById(R.id.but_sendyanzheng).getText().toString().endsWith("秒后重发"));
        return activity;
    }

    private static void submit(LoginForgetActivity_4_0 activity, String code, String password) {
        type(activity, R.id.ed_yanzhengma, code);
        type(activity, R.id.ed_password, password);
        clickText(activity.getWindow().getDecorView(), "确定");
    }

    @Test
    public void resetsPasswordWithTextedCode() {
        String mobile = registered("oldpass1", "1");
        LoginForgetActivity_4_0 activity = requestCode(mobile);
        // The code is taken from the server, so it matches whatever was generated.
        submit(activity, server.smsCode(mobile), "newpass1");
        idleUntilToast("修改成功,请重新登录");
        assertTrue(activity.isFinishing());
        assertFalse(logsIn(mobile, "oldpass1"));
        assertTrue(logsIn(mobile, "newpass1"));
    }

    @Test
    public void wrongCodeOrShortPasswordKeepsOldPassword() {
        String mobile = registered("oldpass1", "1");
        LoginForgetActivity_4_0 activity = requestCode(mobile);
        // The short password is refused first while the code is still right; the second try
        // appends a digit, so the code cannot match.
        submit(activity, server.smsCode(mobile), "short");
        idleUntilToast("请输入6~18位密码！");
        submit(activity, server.smsCode(mobile) + "0", "newpass1");
        idleUntilToast("验证码错误");
        // Neither refusal changed the password on the server.
        assertTrue(logsIn(mobile, "oldpass1"));
    }

    @Test
    public void networkFailureClosesDialogAndFreesCodeButton() {
        String mobile = registered("oldpass1", "1");
        LoginForgetActivity_4_0 activity = Robolectric.setupActivity(LoginForgetActivity_4_0.class);
        type(activity, R.id.ed_username, mobile);
        offline();
        click(activity, R.id.but_sendyanzheng);
        idleUntilToast("网络连接失败，请稍后重试");
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // After the failed send the button is clickable again, so no countdown is left running.
        assertTrue(activity.findViewById(R.id.but_sendyanzheng).isClickable());
        // Clears the recorded toasts, so the identical message awaited below must come from the
        // submit and not from the earlier code request.
        ShadowToast.reset();
        submit(activity, "123456", "newpass1");
        idleUntilToast("网络连接失败，请稍后重试");
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The failed reset leaves the screen open for another try.
        assertFalse(activity.isFinishing());
    }
}
