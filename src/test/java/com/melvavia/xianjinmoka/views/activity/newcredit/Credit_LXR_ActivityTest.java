/*
 * Tests the contacts screen, which asks for a next-of-kin and a second contact, each with a name,
 * a mobile and a relation chosen from a list. Submitting sends them to the test server, which sets
 * item 104 to status 3. Checks on the screen refuse missing fields first, and the server refuses a
 * contact whose mobile is the user's own.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class Credit_LXR_ActivityTest extends CreditItemTestBase {

    @Test
    public void contactsAreSavedWithTheirRelations() {
        String mobile = loggedIn();
        // The screen is opened only after the app config has arrived in GlobalConfig.
        idleUntil(() -> GlobalConfig.getAppConfig() != null);
        Credit_LXR_Activity activity = Robolectric.setupActivity(Credit_LXR_Activity.class);
        click(activity, R.id.lxr_submit);
        // With nothing filled in, the first check to fail is the next-of-kin's name.
        assertEquals("直系亲属姓名不能为空!", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.ed_lxr_jhr_name, "张父");
        type(activity, R.id.ed_lxr_jhr_mobile, "13800000001");
        click(activity, R.id.tv_lxr_jhr_relation);
        chooseItem("父亲");
        type(activity, R.id.ed_lxr_name, "李四");
        type(activity, R.id.ed_lxr_mobile, "13800000002");
        click(activity, R.id.lxr_submit);
        // Both names and mobiles are present, but the second contact still has no relation, so the
        // save is refused.
        assertEquals("请选择联系人关系!", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.tv_lxr_relation);
        chooseItem("同事");
        click(activity, R.id.lxr_submit);
        idleUntilToast("保存成功");
        assertEquals(3, server.creditItems.status(mobile, "104"));
        // The server stores relation codes, not labels: "父亲" in the next-of-kin list and "同事" in
        // the contact list both arrive as "1".
        assertEquals("1", server.creditItems.contacts.get(mobile).get("jhr_relation"));
        assertEquals("1", server.creditItems.contacts.get(mobile).get("lxr_relation"));
    }

    @Test
    public void ownMobileAsContactIsRefusedByTheServer() {
        String mobile = loggedIn();
        idleUntil(() -> GlobalConfig.getAppConfig() != null);
        Credit_LXR_Activity activity = Robolectric.setupActivity(Credit_LXR_Activity.class);
        type(activity, R.id.ed_lxr_jhr_name, "张父");
        // The next-of-kin's mobile is the logged-in user's own number, which passes the screen's
        // checks but not the server's.
        type(activity, R.id.ed_lxr_jhr_mobile, mobile);
        click(activity, R.id.tv_lxr_jhr_relation);
        chooseItem("母亲");
        type(activity, R.id.ed_lxr_name, "李四");
        type(activity, R.id.ed_lxr_mobile, "13800000002");
        click(activity, R.id.tv_lxr_relation);
        chooseItem("朋友");
        click(activity, R.id.lxr_submit);
        idleUntilToast("联系人不能是本人");
        // The server's refusal leaves item 104 at status 1.
        assertEquals(1, server.creditItems.status(mobile, "104"));
    }
}
