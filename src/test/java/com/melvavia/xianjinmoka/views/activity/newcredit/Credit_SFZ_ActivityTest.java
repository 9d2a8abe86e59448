/*
 * Tests the ID-photo screen that shows a hint dialog before each photo. The front and back photos
 * return from Main2Activity as a "url" extra. The third photo uses the system camera, which writes
 * to the EXTRA_OUTPUT uri of the request. Each photo is uploaded from a preview on the screen
 * itself, and the submit saves the uploaded URLs and sets item 102 to status 3.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.utils.FileUtil;
import com.melvavia.xianjinmoka.utils.cam.Main2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Credit_SFZ_ActivityTest extends IdentityTest {

    /** Confirms the hint, answers the camera with a photo and uploads it from the preview. */
    private static void shootAndUpload(Activity activity, int slot, boolean systemCamera) throws Exception {
        click(activity, slot);
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        if (systemCamera) {
            // The system camera returns no data, so the photo is written under the temp path using
            // the last segment of the output uri that the screen asked it to fill.
            Uri output = shadowOf(activity).peekNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            shoot(new File(FileUtil.getTmpPath(), output.getLastPathSegment()));
            answer(activity, null, Activity.RESULT_OK, null);
        } else {
            answer(activity, Main2Activity.class, Activity.RESULT_OK, new Intent().putExtra("url", shoot(new File(FileUtil.getTmpPath(), "main2.jpg"))));
        }
        // Unlike the dialog-based screens, this screen's upload button is in its own layout.
        upload(activity.findViewById(R.id.shangchuang));
    }

    @Test
    public void threePhotosShownUploadedAndSaved() throws Exception {
        String mobile = user(null);
        Credit_SFZ_Activity activity = Robolectric.setupActivity(Credit_SFZ_Activity.class);
        idleUntilQuiet();
        shootAndUpload(activity, R.id.credit_sfz_zm, false);
        shootAndUpload(activity, R.id.credit_sfz_fm, false);
        shootAndUpload(activity, R.id.credit_sfz_sc, true);
        click(activity, R.id.credit_sfz_submit);
        idleUntilToast("保存成功");
        assertTrue(activity.isFinishing());
        // The back photo is saved as the server's file URL and not as the local file.
        assertTrue(basic(mobile).sfz_back.startsWith(server.url() + "file/"));
        assertEquals(3, server.identity.status(mobile, "102"));
    }
}
