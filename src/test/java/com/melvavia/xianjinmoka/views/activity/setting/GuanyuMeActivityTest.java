/*
 * Tests the about screen: the version label, the introduction link and the update check against
 * `server.settings.publish(code, name)`. When a newer version is published, the check shows a
 * dialog titled with the new name. Accepting it downloads `update.apk` into the files directory,
 * drives the progress dialog to 100 and starts an `ACTION_VIEW` with the package-archive type.
 * When the published version is the same, the check only shows a toast.
 */
package com.melvavia.xianjinmoka.views.activity.setting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.base.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuanyuMeActivityTest extends AppTestBase {

    @Test
    public void showsVersionOpensIntroductionAndInstallsNewerVersion() throws Exception {
        // Published as code 2 and name "1.1"; the other test shows that code 1, "1.0" counts as
        // current, so this one is newer.
        server.settings.publish(2, "1.1");
        GuanyuMeActivity activity = Robolectric.setupActivity(GuanyuMeActivity.class);
        assertEquals("1.0", activity.<TextView>findViewById(R.id.text_genxin).getText().toString());
        click(activity, R.id.text_next);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertNotNull(page.getStringExtra("WEBVIEW_URL"));
        // Runs the main looper's pending work from the introduction start before the update check.
        shadowOf(Looper.getMainLooper()).idle();

        click(activity, R.id.text_genxin);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(notice).getTitle().toString());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda store the intent it found, because a lambda may only
        // capture effectively final locals.
        Intent[] install = new Intent[1];
        idleUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
        // Opening the file as a `ZipFile` throws unless it is a readable archive, and the entry
        // check shows that the served package was fully written.
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "update.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("version.txt"));
        }
    }

    @Test
    public void sameVersionSaysSoAndDownloadsNothing() {
        server.settings.publish(1, "1.0");
        GuanyuMeActivity activity = Robolectric.setupActivity(GuanyuMeActivity.class);
        click(activity, R.id.text_genxin);
        idleUntilToast("当前已是最新版本");
        // No alert dialog may have been created at all, not merely dismissed.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
    }
}
