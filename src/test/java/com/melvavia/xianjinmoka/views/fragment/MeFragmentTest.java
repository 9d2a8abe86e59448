/*
 * Tests the Me tab of the main screen, reached by selecting tab 5: what a logged-out user sees and
 * where its rows lead, the server's figures and each row's screen once logged in, the daily
 * sign-in, and avatar uploads by camera, across a recreation, and from the album. Camera tests
 * write the photo into the fragment's mFile themselves, then call onActivityResult with request
 * code 1 as the camera app's return would.
 */
package com.melvavia.xianjinmoka.views.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.views.activity.bill.MeOrderActivity;
import com.melvavia.xianjinmoka.views.activity.commisson.RecommandListActivity;
import com.melvavia.xianjinmoka.views.activity.distinguish.baidu_ocr.FirstActivity;
import com.melvavia.xianjinmoka.views.activity.login.LoginActivity_4_0;
import com.melvavia.xianjinmoka.views.activity.progress.ProgressQueryActivity;
import com.melvavia.xianjinmoka.views.activity.setting.ContactMeActivity;
import com.melvavia.xianjinmoka.views.activity.setting.MoreActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeFragmentTest extends MainTestBase {

    /**
     * Selects tab 5 and runs the main looper so the switch is done and the fragment can be found
     * under TAG5.
     */
    private static Fragment me(MainActivity main) {
        main.setTabSelect(5);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return tab(main, "TAG5");
    }

    @Test
    public void loggedOutShowsDashesAndRowsOpenLogin() {
        MainActivity main = main();
        Fragment me = me(main);
        assertEquals("登录/注册", text(me, R.id.login));
        // Logged out, the limit shows dashes instead of a figure.
        assertEquals("——", text(me, R.id.xinyongedu));
        // While logged out, the avatar and the account row both lead to login.
        tap(me, R.id.icon);
        assertEquals(LoginActivity_4_0.class, nextStarted(main));
        tap(me, R.id.rl_profile_account);
        assertEquals(LoginActivity_4_0.class, nextStarted(main));
        // contact and more need no login
        tap(me, R.id.rl_profile_kefu);
        assertEquals(ContactMeActivity.class, nextStarted(main));
    }

    @Test
    public void limitsAnsweredAfterTheScreenWentShowNothing() {
        loggedIn(3000);
        idleUntil(() -> GlobalConfig.getAppConfig() != null);
        // The screen is built, shown the Me tab and destroyed inside answersAfter; the test then
        // expects no toast from anything handled after that.
        answersAfter(() -> {
            org.robolectric.android.controller.ActivityController<MainActivity> controller = mainController();
            me(controller.get());
            controller.pause().stop().destroy();
        });
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void loggedInShowsTheServersFiguresAndOpensEachRow() {
        String mobile = loggedIn(3000);
        // A loan of 1100 on a limit of 3000, marked lent on the server: daihuangkuang should read
        // 1100, xinyongedu 3000 and zhanghuyue 3000 - 1100 = 1900.
        server.bill.lend(mobile, borrowed(mobile, 1100));
        MainActivity main = main();
        Fragment me = me(main);
        // The figures come in from the server after the tab shows, so the test waits on one of
        // them before reading the rest.
        idleUntil(() -> text(me, R.id.daihuangkuang).equals("1100"));
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(me, R.id.login));
        assertEquals("3000", text(me, R.id.xinyongedu));
        assertEquals("1900", text(me, R.id.zhanghuyue));
        // Each row's id with the screen it must open for a logged-in user; the taps run in this
        // order against one fragment.
        Object[][] rows = {{R.id.rl_profile_auth, ProgressQueryActivity.class}, {R.id.rl_profile_account, MeOrderActivity.class},
                {R.id.rl_profile_bank, FirstActivity.class}, {R.id.rl_profile_recommand, RecommandListActivity.class},
                {R.id.rl_profile_kefu, ContactMeActivity.class}, {R.id.rl_profile_setting, MoreActivity.class}};
        for (Object[] row : rows) {
            tap(me, (Integer) row[0]);
            assertEquals(row[1], nextStarted(main));
        }
    }

    @Test
    public void signInOnceADay() {
        loggedIn(0);
        MainActivity main = main();
        Fragment me = me(main);
        ViewGroup titleBar = me.getView().findViewById(R.id.title_bar);
        tap(titleBar.getChildAt(0));
        // The first sign-in shows no toast to wait for, so a second of wall time is idled away for
        // its answer before the repeat tap.
        long answered = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > answered);
        tap(titleBar.getChildAt(0));
        idleUntilToast("亲，今天您已经签到了");
        // the first sign-in went through without a word
        assertEquals(1, ShadowToast.shownToastCount());
        offline();
        tap(titleBar.getChildAt(0));
        idleUntilToast("网络连接失败，请稍后重试");
    }

    @Test
    public void takenPhotoIsUploadedAsTheAvatar() throws Exception {
        String mobile = loggedIn(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = main();
        MeFragment me = (MeFragment) me(main);
        tap(me, R.id.icon);
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the sheet takes a photo; albumPicked picks item 1, the album.
        sheet.getListView().performItemClick(null, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the camera writes its photo into the file it was handed
        Bitmap photo = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        // The photo goes into mFile, the file the fragment handed the camera, before the result is
        // delivered.
        try (FileOutputStream out = new FileOutputStream(me.mFile)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Request code 1 is the camera's; the album's result comes with code 2 in albumPicked.
        me.onActivityResult(1, Activity.RESULT_OK, null);
        idleUntilToast("上传成功");
        // The server may store the face after the toast shows, so the test waits for it before
        // comparing it with the kept user's.
        idleUntil(() -> server.account(mobile).user.get("face") != null);
        assertEquals(GlobalConfig.getUser().face, server.account(mobile).user.get("face"));
        assertTrue(GlobalConfig.getUser().face.length() > 0);
    }

    @Test
    public void photoTakenWhileTheScreenWasRecreatedIsUploaded() throws Exception {
        loggedIn(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.android.controller.ActivityController<MainActivity> controller = mainController();
        MeFragment me = (MeFragment) me(controller.get());
        tap(me, R.id.icon);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The file handed to the camera is kept, since the recreated fragment found under TAG5 is
        // another instance.
        java.io.File file = me.mFile;
        // the system ends the app's screen while the camera app is open
        controller.recreate();
        me = (MeFragment) tab(controller.get(), "TAG5");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        me.onActivityResult(1, Activity.RESULT_OK, null);
        idleUntilToast("上传成功");
    }

    @Test
    public void pickedImageIsUploadedAndAFailedSaveIsTold() {
        loggedIn(0);
        MainActivity main = main();
        // albumPicked leaves the network gone once the upload is in, so the save that follows
        // fails with the network toast.
        albumPicked(me(main), R.id.icon);
        idleUntilToast("网络连接失败，请稍后重试");
    }
}
