package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.NewCredit_JBXXData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.model.User;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The credit item screens run for a user who has logged in; some need the basic information in.
 */
abstract class CreditItemTestBase extends AppTestBase {

    /**
     * Tests in another sandbox (another graphics mode) start a server of their own and point the
     * base-URL setting at it; these tests talk to the server their sandbox holds.
     */
    @BeforeClass
    public static void pointAtThisSandboxServer() {
        System.setProperty("xianjinmoka.api", server.url());
    }

    /**
     * FileProvider keeps its roots in a static cache, which outlives the test whose files folder
     * they name; each test has its own.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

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

    /** Confirms the dialog that is up (the area picker, a message). */
    static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
