/*
 * Drives MeHelpActivity, a ViewPager screen with a strategy list on page 0 and a feedback form on
 * page 2, plus customer-service texts and a QR code loaded from the server. Strategy rows open
 * FenLeiHelp or a WebViewActivity page. Feedback is sent under the logged-in user's mobile and is
 * refused when blank. It keeps its text when the network fails and leads to login when logged out.
 * Its answer is dropped once the tab's views are gone.
 */
package com.melvavia.xianjinmoka.views.activity.help;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.melvavia.xianjinmoka.model.User;
import com.melvavia.xianjinmoka.views.activity.login.LoginActivity_4_0;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** native graphics: saving the QR code decodes the written file again */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeHelpActivityTest extends AppTestBase {

    /** The row at this position of the strategy list, bound as the list shows it. */
    private static View row(RecyclerView list, int position) {
        // Binding through the adapter gives a row whether or not the list currently shows it.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String loggedIn() {
        User user = new User();
        user.mobile = registered("secret1", "2");
        GlobalConfig.setUser(user);
        // Feedback is sent under this user's mobile, so the user must be logged in first.
        GlobalConfig.setLogin(true);
        return user.mobile;
    }

    @Test
    public void strategyRowsOpenTheirCategoryOrPage() {
        MeHelpActivity activity = Robolectric.setupActivity(MeHelpActivity.class);
        RecyclerView list = activity.findViewById(R.id.help_listview);
        idleUntil(() -> list.getAdapter() != null);
        // Position 0 is a heading row.
        assertEquals("问题分类", row(list, 0).<TextView>findViewById(R.id.tv_help_title).getText().toString());
        row(list, 2).performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(FenLeiHelp.class.getName(), category.getComponent().getClassName());
        // Row 2 opens category 2, the one FenLeiHelpTest lists.
        assertEquals("2", category.getStringExtra("id"));
        row(list, 6).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Row 6 opens help page 21 directly.
        assertEquals(server.url() + "help/page/21", page.getStringExtra("WEBVIEW_URL"));
    }

    @Test
    public void strategyViewMadeAgainListsItsRowsOnce() {
        MeHelpActivity activity = Robolectric.setupActivity(MeHelpActivity.class);
        RecyclerView list = activity.findViewById(R.id.help_listview);
        idleUntil(() -> list.getAdapter() != null);
        int rows = list.getAdapter().getItemCount();
        ViewPager pager = activity.findViewById(R.id.vp_order_viewpager);
        // Jumping to page 2 and back without smooth scrolling makes the pager drop the first
        // page's views and build them again, as assertNotSame confirms.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        RecyclerView again = activity.findViewById(R.id.help_listview);
        assertNotSame(list, again);
        idleUntil(() -> again.getAdapter() != null);
        // The rebuilt list has the same count, so rows are not added a second time.
        assertEquals(rows, again.getAdapter().getItemCount());
    }

    @Test
    public void customerServiceShowsServerTextsAndQrCodeAndSavesIt() {
        MeHelpActivity activity = Robolectric.setupActivity(MeHelpActivity.class);
        TextView phone = activity.findViewById(R.id.tv_kfphone);
        idleUntil(() -> "400-800-1234".contentEquals(phone.getText()));
        ImageView code = activity.findViewById(R.id.help_code);
        // The QR code from the server is shown as a bitmap, which the save below writes out.
        assertTrue(code.getDrawable() instanceof BitmapDrawable);
        click(activity, R.id.btn_saveicon);
        idleUntilToast("保存成功");
    }

    @Test
    public void customerServiceWithoutNetworkHasNoCodeToSave() {
        // Offline before the screen opens, so neither the texts nor the code load.
        offline();
        MeHelpActivity activity = Robolectric.setupActivity(MeHelpActivity.class);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(activity, R.id.btn_saveicon);
        // With no code loaded, saving does nothing and shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsSentWithTheUsersMobile() {
        User user = new User();
        user.mobile = registered("secret1", "2");
        GlobalConfig.setUser(user);
        GlobalConfig.setLogin(true);
        MeHelpActivity activity = Robolectric.setupActivity(MeHelpActivity.class);
        activity.<ViewPager>findViewById(R.id.vp_order_viewpager).setCurrentItem(2);
        idleUntil(() -> activity.findViewById(R.id.btn_submit) != null);
        // Text of only spaces counts as empty.
        type(activity, R.id.et_content, "   ");
        click(activity, R.id.btn_submit);
        idleUntilToast("内容不能为空");
        type(activity, R.id.et_content, "希望额度再高一些");
        click(activity, R.id.btn_submit);
        idleUntilToast("感谢您的反馈");
        // The server keeps the feedback under the user's mobile.
        assertEquals("希望额度再高一些", server.feedbacks.get(user.mobile).get(0));
        // The field is cleared only after a successful send.
        assertEquals("", activity.<TextView>findViewById(R.id.et_content).getText().toString());
    }

    @Test
    public void feedbackWithoutNetworkClosesTheLoadingAndKeepsTheText() {
        loggedIn();
        MeHelpActivity activity = Robolectric.setupActivity(MeHelpActivity.class);
        activity.<ViewPager>findViewById(R.id.vp_order_viewpager).setCurrentItem(2);
        idleUntil(() -> activity.findViewById(R.id.btn_submit) != null);
        type(activity, R.id.et_content, "希望额度再高一些");
        offline();
        click(activity, R.id.btn_submit);
        idleUntilToast("网络连接失败，请稍后重试");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failure keeps the typed text, so it can be sent again.
        assertEquals("希望额度再高一些", activity.<TextView>findViewById(R.id.et_content).getText().toString());
    }

    /** The answer comes once the user has swiped to the first tab, whose views are gone: it is dropped. */
    @Test
    public void feedbackAnswerAfterLeavingTheTabIsDropped() {
        loggedIn();
        MeHelpActivity activity = Robolectric.setupActivity(MeHelpActivity.class);
        ViewPager pager = activity.findViewById(R.id.vp_order_viewpager);
        pager.setCurrentItem(2, false);
        type(activity, R.id.et_content, "希望额度再高一些");
        answersAfter(() -> {
            click(activity, R.id.btn_submit);
            // Cancelling the loading lets the pager move away before the answer arrives.
            ShadowDialog.getLatestDialog().cancel();
            pager.setCurrentItem(0, false);
        });
        // No toast follows, not even an error.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void loggedOutFeedbackLeadsToLogin() {
        // Logged out, submit shows a dialog whose positive button leads to login.
        GlobalConfig.setLogin(false);
        MeHelpActivity activity = Robolectric.setupActivity(MeHelpActivity.class);
        activity.<ViewPager>findViewById(R.id.vp_order_viewpager).setCurrentItem(2);
        idleUntil(() -> activity.findViewById(R.id.btn_submit) != null);
        type(activity, R.id.et_content, "你好");
        click(activity, R.id.btn_submit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The login screen is started on the main looper, which must run before it can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity_4_0.class, nextStarted(activity));
    }
}
