/*
 * Exercises the ID-card screen Positivei_Sfz_identify. The front side is shot through the OCR
 * CameraActivity and recognized, the form is submitted with sfz_but, and the hand-held photo from
 * sfz_sc is shot and uploaded. IdentityTest supplies the user, the picture files and the camera
 * answers. The tests check three things: a failed recognition leaves nothing to submit, one
 * account's recognition does not reach another account's save, and a photo taken before the screen
 * is recreated is still uploaded.
 */
package com.melvavia.xianjinmoka.views.activity.distinguish;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.NewCredit_SFRZ;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.utils.FileUtil;
import com.melvavia.xianjinmoka.utils.xiangji.util.CommonUtils;
import com.melvavia.xianjinmoka.widgit.GlobalDialog;
import com.melvavia.xianjinmoka.views.activity.newcredit.IdentityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Positivei_Sfz_identifyTest extends IdentityTest {

    @Test
    public void frontPhotoGoesToRecognitionWhichAnswersItsError() throws Exception {
        user(null);
        Positivei_Sfz_identify activity = Robolectric.setupActivity(Positivei_Sfz_identify.class);
        // The screen's start-up work must finish before the camera click below.
        idleUntilQuiet();
        // with the token, the recognition camera opens for the front side
        click(activity, R.id.sfz_zm);
        Intent request = shadowOf(activity).peekNextStartedActivity();
        assertEquals(CameraActivity.CONTENT_TYPE_ID_CARD_FRONT, request.getStringExtra(CameraActivity.KEY_CONTENT_TYPE));
        // The camera writes to the activity's save file, which is the same file shoot fills.
        assertEquals(FileUtil.getSaveFile(activity).getPath(), request.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH));
        shoot(FileUtil.getSaveFile(activity));
        answer(activity, CameraActivity.class, Activity.RESULT_OK,
                new Intent().putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT));
        // the stand-in answers its error: the loading closes, no result is offered, nothing uploads
        idleUntilQuiet();
        click(activity, R.id.sfz_but);
        // Nothing was recognized, so submit refuses an empty front side and the screen stays open.
        assertEquals("身份证正面不能为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void anotherAccountsRecognitionIsNotSentWithSavedPictures() throws Exception {
        user(null);
        Positivei_Sfz_identify first = Robolectric.setupActivity(Positivei_Sfz_identify.class);
        idleUntilQuiet();
        // Recognition on this first screen returns a different person's card.
        OCR.getInstance().showCard(Map.of("name", "李四", "idNumber", "310101198001011234", "address", "上海市黄浦区人民路1号"));
        click(first, R.id.sfz_zm);
        shoot(FileUtil.getSaveFile(first));
        answer(first, CameraActivity.class, Activity.RESULT_OK,
                new Intent().putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT));
        // The result dialog is left open while the test switches account.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof GlobalDialog);

        // A second user whose three pictures are saved on the server through UserApi.
        String mobile = user("张三");
        String picture = server.url() + "file/card.jpg";
        assertTrue(ServiceFactory.createRetrofitService(UserApi.class).Updata_newCredit_Sfz(new NewCredit_SFRZ(mobile, picture, picture, picture).decode())
                .toBlocking().first().success);
        Positivei_Sfz_identify second = Robolectric.setupActivity(Positivei_Sfz_identify.class);
        idleUntilQuiet();
        // The saved pictures are enough for submit; no new shot is needed.
        click(second, R.id.sfz_but);
        idleUntilToast("保存成功");
        // The saved name and ID number are the second account's, not the ones recognized on the
        // first screen.
        assertEquals("张三", basic(mobile).name);
        assertEquals("110101199003071234", basic(mobile).sfz);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoInHandIsToBeRetakenWhenUnreadAndUploadedAfterTheScreenWasRecreated() throws Exception {
        // Native graphics let the photo written below be decoded as an image.
        user(null);
        ActivityController<Positivei_Sfz_identify> controller = Robolectric.buildActivity(Positivei_Sfz_identify.class).setup();
        idleUntilQuiet();
        click(controller.get(), R.id.sfz_sc);
        // This camera answer comes with no photo written, so processing fails and asks for a
        // retake.
        answer(controller.get(), null, Activity.RESULT_OK, null);
        idleUntilToast("照片处理失败,请重拍");

        click(controller.get(), R.id.sfz_sc);
        // Running the main looper lets the click start the camera.
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(controller.get()).getNextStartedActivity();
        // The photo is written to the file the screen expects from the camera.
        shoot(CommonUtils.createImageFile("mFile"));
        // recreate destroys the screen and builds a new one, so the photo's path must outlive the
        // first instance.
        controller.recreate();
        idleUntilQuiet();
        // The result goes to the new instance, carrying the intent the old one started.
        shadowOf(controller.get()).receiveResult(camera, Activity.RESULT_OK, null);
        idleUntilToast("上传成功");
    }
}
