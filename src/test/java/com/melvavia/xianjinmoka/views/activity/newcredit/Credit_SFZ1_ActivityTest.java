/*
 * Tests the three-photo identity screen: front, back, and a third photo. For the first two, the
 * screen asks the app's CameraActivity for a photo and names the file in a "file" extra. The third
 * photo is read from `CommonUtils.createImageFile("mFile")` after a result with no data. Each
 * photo is previewed in a dialog and uploaded from it, and the uploaded URLs (`fli1`, `fli3`) are
 * what the submit saves. Item 102 reaches status 3. Unreadable, retaken or cancelled photos leave
 * a slot empty and block the submit.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.app.Activity;
import android.content.Intent;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.utils.xiangji.CameraActivity;
import com.melvavia.xianjinmoka.utils.xiangji.util.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Credit_SFZ1_ActivityTest extends IdentityTest {

    /**
     * Waits until the screen's startup requests have settled before any slot is clicked.
     */
    private static Credit_SFZ1_Activity open() {
        Credit_SFZ1_Activity activity = Robolectric.setupActivity(Credit_SFZ1_Activity.class);
        idleUntilQuiet();
        return activity;
    }

    /** Takes the slot's photo with the app's camera, previews it and uploads it. */
    private static void takeAndUpload(Credit_SFZ1_Activity activity, int slot) throws Exception {
        // Reads the file name the screen put in its camera request, writes a photo there, and
        // answers with that name. A request without a file answers with a null extra. The upload
        // is then pressed in the preview dialog.
        click(activity, slot);
        Intent request = shadowOf(activity).peekNextStartedActivity();
        String file = request.getStringExtra("file");
        answer(activity, CameraActivity.class, Activity.RESULT_OK, new Intent().putExtra("file", file == null ? null : shoot(new File(file))));
        upload(dialog().findViewById(R.id.dialag_shangchuang));
    }

    @Test
    public void threePhotosTakenUploadedAndSaved() throws Exception {
        String mobile = user(null);
        Credit_SFZ1_Activity activity = open();
        takeAndUpload(activity, R.id.sfz_zm);
        takeAndUpload(activity, R.id.sfz_fm);
        click(activity, R.id.szf_sc);
        // This slot's result carries no data, so the photo must already be in the "mFile" image
        // file when the result arrives.
        shoot(CommonUtils.createImageFile("mFile"));
        answer(activity, null, Activity.RESULT_OK, null);
        upload(dialog().findViewById(R.id.dialag_shangchuang));
        // After upload, the slot holds the server's file URL and no longer a local path.
        assertTrue(activity.fli1.startsWith(server.url() + "file/"));
        click(activity, R.id.credit_sfz_submit);
        idleUntilToast("保存成功");
        assertTrue(activity.isFinishing());
        // The third photo's uploaded URL is saved as the user's face_self.
        assertEquals(activity.fli3, basic(mobile).face_self);
        assertEquals(3, server.identity.status(mobile, "102"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photosNotReadOrNotUploadedAreNotSubmitted() throws Exception {
        user(null);
        Credit_SFZ1_Activity activity = open();
        // the camera left no picture
        click(activity, R.id.sfz_zm);
        // The "none" image file is never written, so decoding it fails and the user is asked to
        // retake.
        answer(activity, CameraActivity.class, Activity.RESULT_OK, new Intent().putExtra("file", CommonUtils.createImageFile("none").getPath()));
        idleUntilToast("照片处理失败,请重拍");

        takeAndUpload(activity, R.id.sfz_zm);
        takeAndUpload(activity, R.id.sfz_fm);
        click(activity, R.id.szf_sc);
        shoot(CommonUtils.createImageFile("mFile"));
        answer(activity, null, Activity.RESULT_OK, null);
        // Pressing retake in the preview and then cancelling the camera leaves the third slot
        // without an uploaded photo.
        dialog().findViewById(R.id.dialog_chongpai).performClick();
        answer(activity, null, Activity.RESULT_CANCELED, null);
        click(activity, R.id.credit_sfz_submit);
        // Both ID sides are uploaded, so the refusal names the missing upload and not an empty
        // side.
        assertEquals("请上传照片后再进行上传!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPhotoIsRefused() {
        user(null);
        Credit_SFZ1_Activity activity = open();
        click(activity, R.id.credit_sfz_submit);
        // With no photos at all, the front side is the first check to fail.
        assertEquals("身份证正面不能为空!", ShadowToast.getTextOfLatestToast());
    }
}
