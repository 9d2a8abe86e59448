/*
 * Drives the basic-information screen against the test server under Robolectric. `open` starts the
 * activity and waits for its data to load, and `fill` enters a complete valid form. Each test then
 * submits and checks the toast, whether the screen finishes, and the status the server keeps for
 * item 101. The first two tests reopen the screen to prove that the saved values load back. The
 * last test shows that validation stops a bad form while the status stays at 1.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.widget.TextView;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class Credit_JBXX_ActivityTest extends CreditItemTestBase {

    /**
     * Waits after setup so that values loaded from the server are in place before a test types
     * over them or reads them.
     */
    private Credit_JBXX_Activity open() {
        Credit_JBXX_Activity activity = Robolectric.setupActivity(Credit_JBXX_Activity.class);
        idleUntilLoaded();
        return activity;
    }

    /**
     * Fills every field with a valid value. The detail address is more than 10 characters, so it
     * passes the minimum-length check that the last test trips with a shorter one.
     */
    private void fill(Credit_JBXX_Activity activity, String name) {
        type(activity, R.id.ed_credit_jbxx_name, name);
        type(activity, R.id.ed_credit_jbxx_number, "11010119900307123X");
        click(activity, R.id.tv_credit_jbxx_xueli);
        chooseItem("本科");
        click(activity, R.id.tv_credit_jbxx_hunying);
        chooseItem("已婚");
        click(activity, R.id.tv_credit_jbxx_address);
        // Confirms the area picker without choosing anything, so the saved address is the picker's
        // starting selection: the "北京市北京市东城区" asserted after reloading.
        confirmDialog();
        type(activity, R.id.ed_credit_jbxx_address, "朝阳路幸福小区3号楼2单元501");
        type(activity, R.id.ed_credit_jbxx_qq, "123456");
        type(activity, R.id.ed_credit_jbxx_weixin, "wx_zhang");
    }

    @Test
    public void basicInfoIsSavedAndLoadedBack() {
        String mobile = loggedIn();
        GlobalConfig.setPassword("secret1");
        Credit_JBXX_Activity activity = open();
        fill(activity, "张三");
        click(activity, R.id.credit_jbxx_submit);
        idleUntilToast("保存成功");
        idleUntil(activity::isFinishing);
        // The submit has finished the screen, and the server now reports status 3 for item 101,
        // where an untouched item reports 1.
        assertEquals(3, server.creditItems.status(mobile, "101"));
        // The user's type in GlobalConfig changes to "2" only some time after the save, so the
        // test polls instead of asserting at once.
        idleUntil(() -> "2".equals(GlobalConfig.getUser().type));

        Credit_JBXX_Activity again = open();
        // The reopened screen fills its fields asynchronously, so the name is polled before the
        // other fields are read.
        idleUntil(() -> "张三".equals(again.<TextView>findViewById(R.id.ed_credit_jbxx_name).getText().toString()));
        assertEquals("北京市北京市东城区", again.<TextView>findViewById(R.id.tv_credit_jbxx_address).getText().toString());
        assertEquals("已婚", again.<TextView>findViewById(R.id.tv_credit_jbxx_hunying).getText().toString());
    }

    @Test
    public void aCityWithoutDistrictsIsSavedWithoutTheDistrictPickedBefore() throws Exception {
        loggedIn();
        Credit_JBXX_Activity activity = open();
        fill(activity, "张三");
        // The second pick changes only the last argument and lands on a city that, going by the
        // expected "广东省东莞市", has no district. The district from the first pick must therefore be
        // dropped and not saved with it.
        pickArea(activity, R.id.tv_credit_jbxx_address, 2, 0);
        pickArea(activity, R.id.tv_credit_jbxx_address, 2, 2);
        click(activity, R.id.credit_jbxx_submit);
        idleUntilToast("保存成功");

        Credit_JBXX_Activity again = open();
        idleUntil(() -> "张三".equals(again.<TextView>findViewById(R.id.ed_credit_jbxx_name).getText().toString()));
        assertEquals("广东省东莞市", again.<TextView>findViewById(R.id.tv_credit_jbxx_address).getText().toString());
    }

    @Test
    public void missingFieldsAreRefusedBeforeAnyRequest() {
        String mobile = loggedIn();
        Credit_JBXX_Activity activity = open();
        // An empty name is the first check to fail, so the toast names the name even though every
        // other field is filled.
        fill(activity, "");
        click(activity, R.id.credit_jbxx_submit);
        assertEquals("姓名不能为空!", ShadowToast.getTextOfLatestToast());
        fill(activity, "张三");
        // "朝阳路" is 3 characters, below the 10-character minimum for the detail address.
        type(activity, R.id.ed_credit_jbxx_address, "朝阳路");
        click(activity, R.id.credit_jbxx_submit);
        assertEquals("详细地址不能少于10字!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Neither refused submit reached the server: the screen stays open and item 101 keeps
        // status 1.
        assertEquals(1, server.creditItems.status(mobile, "101"));
    }
}
