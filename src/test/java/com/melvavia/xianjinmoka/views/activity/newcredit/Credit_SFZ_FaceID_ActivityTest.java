/*
 * Tests the identity screen whose ID sides come from the IDCardScanActivity scanner and whose
 * third photo comes from a camera result read from the "mFile" image file. Scanner results carry
 * the picture in an "idcardImg" extra, and each picture is previewed in a dialog and uploaded from
 * it. Submitting is refused while any side or photo has not been uploaded.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.app.Activity;
import android.content.Intent;

import com.megvii.idcardlib.IDCardScanActivity;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.utils.xiangji.util.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Credit_SFZ_FaceID_ActivityTest extends IdentityTest {

    @Test
    public void scannerRefusedAndScanBehindItUploaded() {
        user(null);
        Credit_SFZ_FaceID_Activity activity = Robolectric.setupActivity(Credit_SFZ_FaceID_Activity.class);
        idleUntilQuiet();
        click(activity, R.id.sfz_zm);
        Intent request = shadowOf(activity).peekNextStartedActivity();
        // The front-side request asks the scanner for side 100.
        assertEquals(100, request.getIntExtra("side", 0));
        // Started from the real request in this environment, the scanner fails its authorization,
        // shows the failure toast and finishes.
        ActivityController<IDCardScanActivity> scan = Robolectric.buildActivity(IDCardScanActivity.class, request).setup();
        assertEquals("身份证识别授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.get().isFinishing());

        // The test then answers as the scanner would have, and that picture still uploads.
        answer(activity, IDCardScanActivity.class, Activity.RESULT_OK, new Intent().putExtra("idcardImg", jpeg()));
        upload(dialog().findViewById(R.id.dialag_shangchuang));
        assertTrue(activity.fli1.startsWith(server.url() + "file/"));
        click(activity, R.id.credit_sfz_submit);
        // The front is uploaded and the back is not, so the refusal names the back side.
        assertEquals("身份证反面不能为空!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photosNotReadOrNotUploadedAreNotSubmitted() throws Exception {
        user(null);
        Credit_SFZ_FaceID_Activity activity = Robolectric.setupActivity(Credit_SFZ_FaceID_Activity.class);
        idleUntilQuiet();
        click(activity, R.id.sfz_zm);
        answer(activity, IDCardScanActivity.class, Activity.RESULT_OK, new Intent().putExtra("idcardImg", jpeg()));
        upload(dialog().findViewById(R.id.dialag_shangchuang));
        click(activity, R.id.sfz_fm);
        answer(activity, IDCardScanActivity.class, Activity.RESULT_OK, new Intent().putExtra("idcardImg", jpeg()));
        // The back side is retaken and the scanner cancelled, so the back slot stays without an
        // upload.
        dialog().findViewById(R.id.dialog_chongpai).performClick();
        answer(activity, IDCardScanActivity.class, Activity.RESULT_CANCELED, null);
        // the camera left no picture for the photo in hand
        click(activity, R.id.szf_sc);
        // Nothing was written to "mFile" for this result, so processing fails.
        answer(activity, null, Activity.RESULT_OK, null);
        idleUntilToast("照片处理失败,请重拍");

        click(activity, R.id.szf_sc);
        // The second attempt writes the photo first, then answers, and that photo uploads.
        shoot(CommonUtils.createImageFile("mFile"));
        answer(activity, null, Activity.RESULT_OK, null);
        upload(dialog().findViewById(R.id.dialag_shangchuang));
        click(activity, R.id.credit_sfz_submit);
        // Everything but the back side is uploaded, so the refusal names the missing upload.
        assertEquals("请上传照片后再进行上传!", ShadowToast.getTextOfLatestToast());
    }
}
