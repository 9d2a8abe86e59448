package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.AuthData;
import com.melvavia.xianjinmoka.api.request.NewCredit_JBXXData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.model.BasicData;
import com.melvavia.xianjinmoka.model.User;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the identity screens' tests share: a logged-in user who has granted the camera, photos as
 * a camera leaves them, and the camera's answer given to the screen.
 */
public abstract class IdentityTest extends AppTestBase {

    /** A logged-in user with the camera and storage granted, with a name and ID number when named. */
    protected static String user(String name) {
        User user = new User();
        user.mobile = registered("secret1", "2");
        GlobalConfig.setUser(user);
        GlobalConfig.setLogin(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        idleUntil(() -> GlobalConfig.getAppConfig() != null);
        if (name != null) {
            NewCredit_JBXXData basic = new NewCredit_JBXXData();
            basic.setMobile(user.mobile);
            basic.setName(name);
            basic.setSfz("110101199003071234");
            assertTrue(ServiceFactory.createRetrofitService(UserApi.class).Updata_newCredit_Jbxx(basic.decode()).toBlocking().first().success);
        }
        return user.mobile;
    }

    protected static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }

    protected static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo().compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The photo a camera writes into the file. */
    protected static String shoot(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg());
        }
        return file.getPath();
    }

    /** The camera's answer to the screen's last request, which must be for the given screen (or the system camera). */
    protected static void answer(Activity activity, Class<?> camera, int resultCode, Intent result) {
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(camera == null ? null : camera.getName(), request.getComponent() == null ? null : request.getComponent().getClassName());
        shadowOf(activity).receiveResult(request, resultCode, result);
    }

    /** The user's basic record, through the app's client. */
    protected static BasicData basic(String mobile) {
        return ServiceFactory.createRetrofitService(UserApi.class).Get_newCredit_Jbxx(new AuthData(mobile).decode()).toBlocking().first().data;
    }

    /** Runs the looper until no dialog shows: the server has answered. */
    protected static void idleUntilQuiet() {
        idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Clicks the view that uploads a photo, and waits for the server's answer. */
    protected static void upload(View view) {
        int toasts = ShadowToast.shownToastCount();
        view.performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts && "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        idleUntilQuiet();
    }

    /** The dialog on top, once it shows. */
    protected static Dialog dialog() {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
