package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.NewCredit_JBXXData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.model.User;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The credit item screens run for a user who has logged in; some need the basic information in.
 */
abstract class CreditItemTestBase extends AppTestBase {

    /** A new office worker, logged in; its mobile. */
    static String loggedIn() {
        User user = new User();
        user.mobile = registered("secret1", "2");
        GlobalConfig.setUser(user);
        GlobalConfig.setLogin(true);
        return user.mobile;
    }

    /** Saves the user's basic information through the app's own client. */
    static void basicInfoSaved(String mobile) {
        NewCredit_JBXXData data = new NewCredit_JBXXData("张三", "110101199003071234", "本科", "未婚", "朝阳路幸福小区3号楼2单元", mobile,
                "北京市", "北京市", "东城区", "123456", "wx123456");
        assertTrue(ServiceFactory.createRetrofitService(UserApi.class).Updata_newCredit_Jbxx(data.decode()).toBlocking().first().success);
    }

    /** Waits for the loading dialog the screen opened to close. */
    static void idleUntilLoaded() {
        Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> loading == null || !loading.isShowing());
    }

    /** Picks the item with this text in the list dialog that is up. */
    static void chooseItem(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            if (text.equals(String.valueOf(dialog.getListView().getItemAtPosition(i)))) {
                dialog.getListView().performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** Picks the province and city at these places (the city's first district, if any) in the screen's area picker. */
    static void pickArea(android.app.Activity activity, int view, int province, int city) throws Exception {
        java.lang.reflect.Field picker = activity.getClass().getDeclaredField("cityOption");
        picker.setAccessible(true);
        ((com.bigkoo.pickerview.OptionsPickerView<?>) picker.get(activity)).setSelectOptions(province, city, 0);
        click(activity, view);
        confirmDialog();
    }

    /** Confirms the dialog that is up (the area picker, a message). */
    static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
