/*
 * Tests the feedback form. `open` registers a type "1" account, makes its mobile the current user
 * and sets the login flag before starting the activity. A submitted text is kept by the fake
 * server in `server.feedbacks`, a list per mobile. The tests check a successful send, a network
 * failure and blank input.
 */
package com.melvavia.xianjinmoka.views.activity.setting;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FeedBackActivityTest extends AppTestBase {

    private static FeedBackActivity open() {
        User user = new User();
        user.mobile = registered("secret1", "1");
        GlobalConfig.setUser(user);
        GlobalConfig.setLogin(true);
        return Robolectric.setupActivity(FeedBackActivity.class);
    }

    @Test
    public void storesTextWithUsersMobile() {
        FeedBackActivity activity = open();
        type(activity, R.id.et_content, "还款提醒能早一天吗");
        click(activity, R.id.btn_submit);
        idleUntilToast("感谢您的反馈");
        assertTrue(activity.isFinishing());
        // The first entry of that mobile's list must be the exact text typed.
        assertEquals("还款提醒能早一天吗", server.feedbacks.get(GlobalConfig.getUser().mobile).get(0));
    }

    @Test
    public void networkFailureClosesDialogAndKeepsForm() {
        FeedBackActivity activity = open();
        type(activity, R.id.et_content, "还款提醒能早一天吗");
        // Cutting the network after typing makes only the submit fail. The progress dialog must
        // close and the form must stay open for a retry.
        offline();
        click(activity, R.id.btn_submit);
        idleUntilToast("网络连接失败，请稍后重试");
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void blankTextIsRefused() {
        FeedBackActivity activity = open();
        // Text made only of spaces counts as empty. No list is created for the mobile, so `get`
        // returns null.
        type(activity, R.id.et_content, "   ");
        click(activity, R.id.btn_submit);
        idleUntilToast("内容不能为空");
        assertFalse(activity.isFinishing());
        assertNull(server.feedbacks.get(GlobalConfig.getUser().mobile));
    }
}
