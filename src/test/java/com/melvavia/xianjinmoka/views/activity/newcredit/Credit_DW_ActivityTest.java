/*
 * Tests the work-unit credit item: company name, landline area code and number, an area chosen in
 * the picker, and a street address. Submitting saves these to the test server, which moves item
 * "103" from status 1 to 3. Reopening the screen loads the fields back. The helpers from
 * CreditItemTestBase log a user in, wait for the loading dialog and drive the area picker.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.widget.TextView;

import com.melvavia.xianjinmoka.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class Credit_DW_ActivityTest extends CreditItemTestBase {

    /**
     * Waits for the loading dialog to close, so any saved data is in the fields before the test
     * types.
     */
    private Credit_DW_Activity open() {
        Credit_DW_Activity activity = Robolectric.setupActivity(Credit_DW_Activity.class);
        idleUntilLoaded();
        return activity;
    }

    @Test
    public void workUnitIsSavedWithItsAreaAndLoadedBack() {
        String mobile = loggedIn();
        Credit_DW_Activity activity = open();
        type(activity, R.id.credit_dw_name, "星辰科技有限公司");
        type(activity, R.id.credit_dw_quhao, "020");
        type(activity, R.id.credit_dw_tel, "87654321");
        click(activity, R.id.credit_dw_danwei_address);
        // Confirming the picker unchanged keeps its first entries: province, city and district
        // joined, as in 北京市北京市东城区.
        confirmDialog();
        assertEquals("北京市北京市东城区", activity.<TextView>findViewById(R.id.credit_dw_danwei_address).getText().toString());
        type(activity, R.id.credit_dw_address, "天河路100号星辰大厦18楼");
        click(activity, R.id.credit_dw_submit);
        idleUntilToast("保存成功");
        idleUntil(activity::isFinishing);
        // The save moves the item's server status from 1 to 3.
        assertEquals(3, server.creditItems.status(mobile, "103"));

        Credit_DW_Activity again = open();
        // The area code being filled shows that the saved record has been loaded into the fields.
        idleUntil(() -> "020".equals(again.<TextView>findViewById(R.id.credit_dw_quhao).getText().toString()));
        assertEquals("87654321", again.<TextView>findViewById(R.id.credit_dw_tel).getText().toString());
        assertEquals("星辰科技有限公司", again.<TextView>findViewById(R.id.credit_dw_name).getText().toString());
    }

    @Test
    public void aCityWithoutTownsIsSavedWithoutTheTownPickedBefore() throws Exception {
        loggedIn();
        Credit_DW_Activity activity = open();
        type(activity, R.id.credit_dw_name, "星辰科技有限公司");
        type(activity, R.id.credit_dw_quhao, "0769");
        type(activity, R.id.credit_dw_tel, "87654321");
        type(activity, R.id.credit_dw_address, "东城大道100号星辰大厦18楼");
        // Picks city 0 of province 2 first, then city 2 of the same province; that city has no
        // district, so only province and city are saved (广东省东莞市) and the earlier district is
        // dropped.
        pickArea(activity, R.id.credit_dw_danwei_address, 2, 0);
        pickArea(activity, R.id.credit_dw_danwei_address, 2, 2);
        click(activity, R.id.credit_dw_submit);
        idleUntilToast("保存成功");

        Credit_DW_Activity again = open();
        idleUntil(() -> "0769".equals(again.<TextView>findViewById(R.id.credit_dw_quhao).getText().toString()));
        assertEquals("广东省东莞市", again.<TextView>findViewById(R.id.credit_dw_danwei_address).getText().toString());
    }

    @Test
    public void wrongLandlineOrShortAddressIsRefused() {
        String mobile = loggedIn();
        Credit_DW_Activity activity = open();
        type(activity, R.id.credit_dw_name, "星辰科技有限公司");
        // A two-digit area code is refused on the screen, so the toast can be read at once without
        // idling.
        type(activity, R.id.credit_dw_quhao, "20");
        type(activity, R.id.credit_dw_tel, "87654321");
        type(activity, R.id.credit_dw_address, "天河路100号星辰大厦18楼");
        click(activity, R.id.credit_dw_submit);
        assertEquals("请输入正确的单位固话", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.credit_dw_quhao, "020");
        // The address "天河路" is too short and is refused.
        type(activity, R.id.credit_dw_address, "天河路");
        click(activity, R.id.credit_dw_submit);
        assertEquals("地址长度太短!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Neither refusal reached the server: the status is still 1.
        assertEquals(1, server.creditItems.status(mobile, "103"));
    }
}
