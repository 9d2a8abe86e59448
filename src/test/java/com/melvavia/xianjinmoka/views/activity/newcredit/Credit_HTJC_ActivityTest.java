/*
 * Tests the liveness-check screen. The start button launches LivenessActivity, whose result is
 * handed back either through answer from IdentityTest or through receiveResult. A failed check
 * relabels the buttons for a retry. A passed check shows its result text and uploads the data;
 * pressing start once more submits and finishes the screen. The server's identity.faceChecks then
 * holds the delta and the face file for the mobile.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.megvii.livenesslib.LivenessActivity;
import com.melvavia.xianjinmoka.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Credit_HTJC_ActivityTest extends IdentityTest {

    private static String text(Activity activity, int id) {
        return activity.<Button>findViewById(id).getText().toString();
    }

    @Test
    public void licenceRefusedAndTheScreenSaysSo() {
        user(null);
        Credit_HTJC_Activity activity = Robolectric.setupActivity(Credit_HTJC_Activity.class);
        click(activity, R.id.btn_htjc_start);
        Intent request = shadowOf(activity).getNextStartedActivity();
        // Runs the liveness screen itself from that request; its licence is refused, so it toasts,
        // finishes and returns RESULT_CANCELED.
        ActivityController<LivenessActivity> liveness = Robolectric.buildActivity(LivenessActivity.class, request).setup();
        assertEquals("活体检测授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(liveness.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(liveness.get()).getResultCode());
        // Hands the cancelled result back; the start button keeps its first label.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals("开始认证", text(activity, R.id.btn_htjc_start));
    }

    @Test
    public void resultBehindTheCheckIsUploadedAndSent() {
        String mobile = user(null);
        Credit_HTJC_Activity activity = Robolectric.setupActivity(Credit_HTJC_Activity.class);
        click(activity, R.id.btn_htjc_start);
        // A result with the success extra false marks the check as failed: the fail button shows
        // failure and the start button offers a retry.
        answer(activity, LivenessActivity.class, Activity.RESULT_OK, new Intent().putExtra("isScessful", false));
        assertEquals("认证失败", text(activity, R.id.btn_htjc_fail));
        assertEquals("重新认证", text(activity, R.id.btn_htjc_start));

        // Counts toasts first, so the wait below needs a new toast and not an earlier one with the
        // same text.
        int toasts = ShadowToast.shownToastCount();
        click(activity, R.id.btn_htjc_start);
        answer(activity, LivenessActivity.class, Activity.RESULT_OK, new Intent().putExtra("isScessful", true)
                .putExtra("result", "检测通过").putExtra("delta", "delta-1").putExtra("imageBestData", jpeg()));
        assertEquals("检测通过", text(activity, R.id.btn_htjc_start));
        idleUntil(() -> ShadowToast.shownToastCount() > toasts && "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        idleUntilQuiet();
        // After a passed check, the second press submits instead of starting a new check.
        click(activity, R.id.btn_htjc_start);
        idleUntilToast("认证成功");
        assertTrue(activity.isFinishing());
        assertEquals("delta-1", server.identity.faceChecks.get(mobile).get("delta"));
        // The face file the server recorded matches the one in the user's basic information.
        assertEquals(basic(mobile).face, server.identity.faceChecks.get(mobile).get("file"));
    }
}
