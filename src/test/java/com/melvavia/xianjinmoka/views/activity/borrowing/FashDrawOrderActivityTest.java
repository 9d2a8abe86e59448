/*
 * Drives FashDrawOrderActivity_4_0 under Robolectric in its three flows. The int extra ACTIVITY
 * (1, 2 or 3) picks the flow, and the OrderData is passed under the matching FASH, WITH or CASH
 * key. Each test makes a logged-in borrower whose limit is granted on the AppTestBase `server`,
 * opens the screen, requests the SMS code, types the code the server sent and submits. Results are
 * checked on the screen and in the newest progress record, read through the app's own Retrofit
 * client. The user lives in GlobalConfig, so borrower has to run before the screen opens.
 * WithDrawActivityTest reuses these helpers.
 */
package com.melvavia.xianjinmoka.views.activity.borrowing;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.AuthApi;
import com.melvavia.xianjinmoka.api.request.ProgressData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.melvavia.xianjinmoka.model.OrderData;
import com.melvavia.xianjinmoka.model.User;
import com.melvavia.xianjinmoka.views.activity.progress.ProgressQueryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FashDrawOrderActivityTest extends AppTestBase {

    /** A logged-in user whom the credit review gave the limit. */
    public static String borrower(int limit) {
        User user = new User();
        user.mobile = registered("secret1", "2");
        user.name = "张三";
        // The screen and typeCode both read the user from GlobalConfig, so login is set here
        // before any screen opens.
        GlobalConfig.setUser(user);
        GlobalConfig.setLogin(true);
        // Submit checks the order amount against this limit: 2000 lets an order of 1100 through,
        // while 1000 refuses it.
        server.loan.grant(user.mobile, limit);
        return user.mobile;
    }

    /** The newest of the user's progress records, through the app's client. */
    public static String lastProgress(String mobile) {
        // toBlocking().first() waits on the test thread for the first answer of the RxJava
        // Observable. get(0) expects at least one record, and the grant in borrower leaves one,
        // which the refusal test reads.
        return ServiceFactory.createRetrofitService(AuthApi.class).progress(new ProgressData(1, mobile).decode())
                .toBlocking().first().data.get(0).bz;
    }

    static FashDrawOrderActivity_4_0 open(Intent intent) {
        // setup() runs the lifecycle through resume, so views exist and the screen's first
        // requests have started before the test touches anything.
        return Robolectric.buildActivity(FashDrawOrderActivity_4_0.class, intent).setup().get();
    }

    /**
     * The numbers are the order as earlier screens hand it over. In flow 1, 1100 for 14 days with
     * a fee of 46 arrives as 1054 (1100 − 46). In flow 3 the dz value is what the progress record
     * reports as each instalment.
     */
    static FashDrawOrderActivity_4_0 open(int flow, String key, String money, int term, int dz, int fee) {
        OrderData order = new OrderData();
        order.setJk_money(money);
        order.setJk_limit(term);
        order.setDz_money(dz);
        order.setRate(fee);
        return open(new Intent(RuntimeEnvironment.getApplication(), FashDrawOrderActivity_4_0.class)
                .putExtra(FashDrawOrderActivity_4_0.ACTIVITY, flow).putExtra(key, order));
    }

    /** Asks for the withdrawal code and types it in (with extra text to get it wrong). */
    static void typeCode(FashDrawOrderActivity_4_0 activity, String extra) {
        Button button = activity.findViewById(R.id.but_yanzhengma);
        button.performClick();
        // The countdown text appears only after the code request has gone out, so server.smsCode
        // then reads the code just sent.
        idleUntil(() -> button.getText().toString().endsWith("秒后重发"));
        type(activity, R.id.tixian_yanzhengma, server.smsCode(GlobalConfig.getUser().mobile) + extra);
    }

    static void submitAndGoToProgress(FashDrawOrderActivity_4_0 activity) {
        click(activity, R.id.tixian_ok);
        // The latest dialog may be an earlier one, so the wait also checks that it is showing and
        // that its positive button leads to progress query.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString().equals("进度查询"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Choosing progress query finishes this screen, and nextStarted then gives the screen it
        // started.
        idleUntil(activity::isFinishing);
        assertEquals(ProgressQueryActivity.class, nextStarted(activity));
    }

    @Test
    public void quickLoanWithdrawalIsOrderedWithTextedCode() {
        String mobile = borrower(2000);
        FashDrawOrderActivity_4_0 activity = open(1, FashDrawOrderActivity_4_0.FASH, "1100", 14, 1054, 46);
        assertEquals("1100", activity.<android.widget.TextView>findViewById(R.id.tv_fash_order_jiekuang).getText().toString());
        typeCode(activity, "");
        submitAndGoToProgress(activity);
        // The record repeats the amount, term and arrival amount, so the server got the values the
        // screen was opened with.
        assertEquals("借款申请已提交：借款1100元，期限14天，到账1054元，等待审核", lastProgress(mobile));
    }

    @Test
    public void cashInstalmentsMakeContractAndOpenIt() {
        String mobile = borrower(8000);
        FashDrawOrderActivity_4_0 activity = open(3, FashDrawOrderActivity_4_0.CASH, "5000", 6, 883, 250);
        typeCode(activity, "");
        // Flow 3 has no progress dialog: submit opens the contract page directly and finishes the
        // screen.
        click(activity, R.id.tixian_ok);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // finds it.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("WEBVIEW_URL").startsWith(server.url() + "fenqi/contract/"));
        assertTrue(activity.isFinishing());
        assertEquals("电子合同已生成：借款5000元，分6期，每期还款883元", lastProgress(mobile));
    }

    @Test
    public void emptyOrWrongCodeAndTooLittleLimitAreRefused() {
        String mobile = borrower(1000);
        FashDrawOrderActivity_4_0 activity = open(1, FashDrawOrderActivity_4_0.FASH, "1100", 14, 1054, 46);
        // With no code typed, submit is refused before anything reaches the limit check.
        click(activity, R.id.tixian_ok);
        idleUntilToast("验证码不能为空!");
        // The appended "0" makes the sent code wrong.
        typeCode(activity, "0");
        click(activity, R.id.tixian_ok);
        idleUntilToast("验证码错误");
        // The code is retyped without a new request and is accepted, so the refusal that follows
        // comes from the 1000 limit against the 1100 order.
        type(activity, R.id.tixian_yanzhengma, server.smsCode(mobile));
        click(activity, R.id.tixian_ok);
        idleUntilToast("可用额度不足");
        // The newest record is still the one from the grant, so none of the three submits made an
        // order.
        assertEquals("授信审核通过，信用额度1000元", lastProgress(mobile));
    }

    @Test
    public void codeAndSubmitWithoutNetworkCanBeTriedAgainInEachFlow() {
        borrower(8000);
        String[] keys = {FashDrawOrderActivity_4_0.FASH, FashDrawOrderActivity_4_0.WITH, FashDrawOrderActivity_4_0.CASH};
        for (int flow = 1; flow <= 3; flow++) {
            FashDrawOrderActivity_4_0 activity = open(flow, keys[flow - 1], "3000", 6, 530, 150);
            offline();
            // Earlier toasts are cleared, so the failure toast waited for comes from this click.
            ShadowToast.reset();
            click(activity, R.id.but_yanzhengma);
            idleUntilToast("网络连接失败，请稍后重试");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The loading has closed and the button is still clickable, so typeCode can ask again
            // on the same screen once back online.
            assertTrue(activity.findViewById(R.id.but_yanzhengma).isClickable());
            online();
            typeCode(activity, "");
            offline();
            ShadowToast.reset();
            click(activity, R.id.tixian_ok);
            idleUntilToast("网络连接失败，请稍后重试");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            online();
        }
    }
}
