/*
 * Exercises the carrier-check screens. A service password brings a texted code, and the code
 * submits the check. A result screen then starts a download service, which completes the item on
 * the test server. Each test logs in and saves basic info first, then starts a screen and waits on
 * the looper for loads, toasts or finishing. Statuses are read from the test server by item id:
 * "203" for the plain screens and "204" for the 51 variants. The carrierChecked helper makes the
 * same two requests through the app's Retrofit client, so that the 51 result screen starts with
 * the check already passed.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.http.OtherApi;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.views.activity.updata.YYSDownladService;
import com.melvavia.xianjinmoka.views.activity.updata.YYSDownladService_51;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class Credit_YYS_ActivityTest extends CreditItemTestBase {

    /**
     * Reads the result screen's tip text, which every result-screen assertion here compares.
     */
    private static String tip(android.app.Activity activity) {
        return activity.<TextView>findViewById(R.id.yys_tip).getText().toString();
    }

    @Test
    public void servicePasswordThenTextedCodePassTheCarrierCheck() {
        String mobile = loggedIn();
        basicInfoSaved(mobile);
        Credit_YYS_Activity activity = Robolectric.setupActivity(Credit_YYS_Activity.class);
        idleUntilLoaded();
        // The operator field shows the logged-in mobile, which shows the basic data has loaded
        // before the password is typed.
        assertEquals(mobile, activity.<TextView>findViewById(R.id.operator_name).getText().toString());
        type(activity, R.id.operator_fuwupass, "123456");
        click(activity, R.id.button);
        idleUntilToast("验证码已发送,请输入短信验证码");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.operator_duanxingview).getVisibility());

        // Picks a code that cannot match the server's: "111111" when the real one is "000000",
        // otherwise "000000".
        type(activity, R.id.operator_messagepass, "000000".equals(server.smsCode(mobile)) ? "111111" : "000000");
        click(activity, R.id.button);
        idleUntilToast("验证码错误");
        // A wrong code clears the field, so the next type starts empty.
        assertEquals("", activity.<TextView>findViewById(R.id.operator_messagepass).getText().toString());

        type(activity, R.id.operator_messagepass, server.smsCode(mobile));
        click(activity, R.id.button);
        // The right code finishes the form and starts the result screen with status 2; the server
        // holds 2 for item "203" until the download service runs.
        idleUntil(activity::isFinishing);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(Credit_YYS_StateActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("status", 0));
        assertEquals(2, server.creditItems.status(mobile, "203"));
        // Building the result screen from that same intent shows the status-2 tip.
        assertEquals("您的运营商认证提交成功,请5分钟后查看认证结果", tip(Robolectric.buildActivity(Credit_YYS_StateActivity.class, result).setup().get()));

        // The form also started the download service; running its start command by hand is what
        // moves item "203" to status 3, which the next line polls for.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(YYSDownladService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(YYSDownladService.class, service).create().startCommand(0, 1);
        idleUntil(() -> server.creditItems.status(mobile, "203") == 3);
    }

    @Test
    public void submitAfterTheBasicDataFailedToLoadLoadsItFirst() {
        String mobile = loggedIn();
        basicInfoSaved(mobile);
        // Going offline before start makes the first load fail. Once the error dialog is cancelled
        // and the network is back, the first submit click only loads the basic data, and a second
        // click sends the code.
        offline();
        Credit_YYS_Activity activity = Robolectric.setupActivity(Credit_YYS_Activity.class);
        idleUntilToast("网络连接失败，请稍后重试");
        ShadowDialog.getLatestDialog().cancel();
        online();
        type(activity, R.id.operator_fuwupass, "123456");
        click(activity, R.id.button);
        idleUntilLoaded();
        click(activity, R.id.button);
        idleUntilToast("验证码已发送,请输入短信验证码");
    }

    @Test
    public void wrongServicePasswordIsRefusedAndForgetOpensHelp() {
        String mobile = loggedIn();
        basicInfoSaved(mobile);
        // Starts the 51 subclass but holds it as the plain screen, so the same field and button
        // ids apply.
        Credit_YYS_Activity activity = Robolectric.setupActivity(Credit_YYS_Activity_51.class);
        idleUntilLoaded();
        // "12ab" is refused as a service password with "服务密码错误", and the code section stays
        // hidden.
        type(activity, R.id.operator_fuwupass, "12ab");
        click(activity, R.id.button);
        idleUntilToast("服务密码错误");
        assertEquals(View.GONE, activity.findViewById(R.id.operator_duanxingview).getVisibility());
        click(activity, R.id.operator_wangji);
        assertEquals(Credit_ForGetPassword.class, nextStarted(activity));
    }

    /** The carrier check through the app's own client, as the entry screen makes it. */
    private static void carrierChecked(String mobile) {
        // The extend value returned by the first call is sent back with the second, tying the code
        // check to that request; a code of "0000" means the check passed.
        OtherApi api = ServiceFactory.createRetrofitService(OtherApi.class);
        MediaType text = MediaType.parse("text/plain");
        String extend = api.GetYYS("token", RequestBody.create(text, "张三"), RequestBody.create(text, "110101199003071234"),
                RequestBody.create(text, mobile), RequestBody.create(text, "123456")).toBlocking().first().extend;
        assertEquals("0000", api.GetYYS_yanzheng(server.smsCode(mobile), "token", RequestBody.create(text, "张三"),
                RequestBody.create(text, "110101199003071234"), RequestBody.create(text, mobile), RequestBody.create(text, "123456"),
                RequestBody.create(text, extend)).toBlocking().first().code);
    }

    @Test
    public void resultScreen51FetchesTheReportAndShowsSuccess() {
        String mobile = loggedIn();
        // Opens the result screen as if the check had just been submitted: status 2 and isFlage
        // true.
        Intent pending = new Intent(RuntimeEnvironment.getApplication(), Credit_YYS_StateActivity_51.class)
                .putExtra("status", 2).putExtra("isFlage", true);
        basicInfoSaved(mobile);
        carrierChecked(mobile);
        Credit_YYS_StateActivity_51 activity = Robolectric.buildActivity(Credit_YYS_StateActivity_51.class, pending).setup().get();
        assertEquals("您的运营商认证提交成功,请5分钟后查看认证结果", tip(activity));
        // The 51 result screen starts the download service itself; the test waits for it and
        // requires a uuid extra on the intent.
        idleUntil(() -> shadowOf(activity).peekNextStartedService() != null);
        Intent service = shadowOf(activity).getNextStartedService();
        assertNotNull(service.getStringExtra("uuid"));
        // Running the service by hand moves item "204" to 3, and the open screen's tip switches to
        // the success text.
        Robolectric.buildService(YYSDownladService_51.class, service).create().startCommand(0, 1);
        idleUntil(() -> "恭喜你,运营商认证成功".equals(tip(activity)));
        assertEquals(3, server.creditItems.status(mobile, "204"));

        // A fresh plain result screen opened with status 3 shows the same success tip without any
        // service.
        Intent done = new Intent(RuntimeEnvironment.getApplication(), Credit_YYS_StateActivity.class).putExtra("status", 3);
        assertEquals("恭喜你,运营商认证成功", tip(Robolectric.buildActivity(Credit_YYS_StateActivity.class, done).setup().get()));
    }
}
