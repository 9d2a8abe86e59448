/*
 * Tests the social-account screen, where the QQ and WeChat numbers must be typed before either
 * sign-in button is used. After a sign-in the server sets item 106 to status 3, and an empty
 * account is refused on the screen.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import com.melvavia.xianjinmoka.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class Credit_SJ_ActivityTest extends CreditItemTestBase {

    @Test
    public void qqAndWechatAreSavedAfterTheSignIn() {
        String mobile = loggedIn();
        Credit_SJ_Activity activity = Robolectric.setupActivity(Credit_SJ_Activity.class);
        idleUntilLoaded();
        type(activity, R.id.ed_credit_qq, "10001");
        type(activity, R.id.ed_credit_weixin, "wx_li");
        click(activity, R.id.QQ_shouquan);
        // The success toast shows at once, while the server update for item 106 arrives later and
        // is polled.
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> server.creditItems.status(mobile, "106") == 3);
        // The profile stored for this sign-in is the empty JSON object.
        assertEquals("{}", server.creditItems.socialProfiles.get(mobile));
    }

    @Test
    public void emptyAccountIsRefusedBeforeTheSignIn() {
        String mobile = loggedIn();
        Credit_SJ_Activity activity = Robolectric.setupActivity(Credit_SJ_Activity.class);
        idleUntilLoaded();
        // Pressing the WeChat sign-in with no WeChat number typed is refused, and item 106 stays
        // at status 1.
        click(activity, R.id.wenxinshouquan);
        assertEquals("微信不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.creditItems.status(mobile, "106"));
    }
}
