package com.melvavia.xianjinmoka.views.activity.distinguish;

import android.app.Activity;
import android.content.Intent;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.utils.FileUtil;
import com.melvavia.xianjinmoka.views.activity.newcredit.IdentityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Positivei_Sfz_identifyTest extends IdentityTest {

    @Test
    public void frontPhotoGoesToRecognitionWhichAnswersItsError() throws Exception {
        user(null);
        Positivei_Sfz_identify activity = Robolectric.setupActivity(Positivei_Sfz_identify.class);
        idleUntilQuiet();
        // with the token, the recognition camera opens for the front side
        click(activity, R.id.sfz_zm);
        Intent request = shadowOf(activity).peekNextStartedActivity();
        assertEquals(CameraActivity.CONTENT_TYPE_ID_CARD_FRONT, request.getStringExtra(CameraActivity.KEY_CONTENT_TYPE));
        assertEquals(FileUtil.getSaveFile(activity).getPath(), request.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH));
        shoot(FileUtil.getSaveFile(activity));
        answer(activity, CameraActivity.class, Activity.RESULT_OK,
                new Intent().putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT));
        // the stand-in answers its error: the loading closes, no result is offered, nothing uploads
        idleUntilQuiet();
        click(activity, R.id.sfz_but);
        assertEquals("身份证正面不能为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }
}
