/*
 * Covers the voice-recording flow. An entry screen launches the recording screen, where recording
 * is already running once it is set up. Pressing ok stops the take if it has run at least 5
 * seconds; after that, ok uploads the file and opens a success screen, and item 301 reaches status
 * 3. Playback runs through ShadowMediaPlayer, which needs media info registered for the clip's
 * data source before the play button is pressed. Real sleeps let the wall-clock recording time
 * pass, and looper idling advances playback.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Credit_LY_ActivityTest extends CreditItemTestBase {

    @Test
    public void clipIsRecordedPlayedBackAndUploaded() throws Exception {
        String mobile = loggedIn();
        idleUntil(() -> GlobalConfig.getAppConfig() != null);
        // Recording needs the RECORD_AUDIO permission granted before the recording screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        phone();
        Credit_LY_Activity entry = Robolectric.setupActivity(Credit_LY_Activity.class);
        click(entry, R.id.ly_begin);
        Intent start = shadowOf(entry).getNextStartedActivity();
        assertEquals(Credit_LY_Start_Activity.class.getName(), start.getComponent().getClassName());

        Credit_LY_Start_Activity activity = Robolectric.buildActivity(Credit_LY_Start_Activity.class, start).setup().get();
        click(activity, R.id.ok_btn);
        // Recording started when the screen was set up, so pressing ok at once stops nothing and
        // shows the under-5-seconds toast.
        assertEquals("录音时间不能小于5秒", ShadowToast.getTextOfLatestToast());
        // Real time passes here, 100 ms beyond the 5-second minimum, so the next ok press is
        // accepted.
        Thread.sleep(5100);
        click(activity, R.id.ok_btn);
        // After a valid stop, the same button now reads as the upload action and the play control
        // is shown.
        assertEquals("确定上传", activity.<Button>findViewById(R.id.ok_btn).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_play_zt).getVisibility());
        File clip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "audio/luyin.wav");
        // 5 * 32000 = 160000 bytes is the least a take of just over five seconds can fill at 32000
        // bytes per second.
        assertTrue(clip.length() > 5 * 32000);

        // ShadowMediaPlayer can only prepare a source it has media info for, so the clip gets a
        // 5000 ms duration before play is pressed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), android.net.Uri.fromFile(clip)),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        click(activity, R.id.ly_ll_paly);
        // The first click starts playback and the second stops it, which shows the stop toast.
        click(activity, R.id.ly_ll_paly);
        assertEquals("停止播放", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.ok_btn);
        idleUntilToast("上传成功");
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(Credit_LY_Success_Activity.class.getName(), success.getComponent().getClassName());
        Robolectric.buildActivity(Credit_LY_Success_Activity.class, success).setup();
        // Status 301 is polled because it turns 3 only some time after the upload and the success
        // screen.
        idleUntil(() -> server.creditItems.status(mobile, "301") == 3);
        assertTrue(server.creditItems.voices.get(mobile).endsWith(".wav"));
    }

    /** The recording screen of a logged-in user whose phone has a microphone. */
    private static ActivityController<Credit_LY_Start_Activity> recording() {
        // After setup() the screen has been resumed and is already recording into audio/luyin.wav.
        loggedIn();
        idleUntil(() -> GlobalConfig.getAppConfig() != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        phone();
        return Robolectric.buildActivity(Credit_LY_Start_Activity.class).setup();
    }

    @Test
    public void leavingWhileRecordingStopsTheRecording() throws Exception {
        ActivityController<Credit_LY_Start_Activity> controller = recording();
        controller.get().onBackPressed();
        // Back press and then the full teardown. The clip's size is sampled afterwards, and it
        // must not have grown 500 ms later, which would mean the recorder still runs.
        controller.pause().stop().destroy();
        File clip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "audio/luyin.wav");
        long length = clip.length();
        Thread.sleep(500);
        assertEquals(length, clip.length());
    }

    @Test
    public void aNewTakePlaysItself() throws Exception {
        Credit_LY_Start_Activity activity = recording().get();
        DataSource clip = DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                android.net.Uri.fromFile(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "audio/luyin.wav")));
        Thread.sleep(5100);
        click(activity, R.id.ok_btn);
        // Registers the first take as 5000 ms long, then plays it and stops it.
        ShadowMediaPlayer.addMediaInfo(clip, new ShadowMediaPlayer.MediaInfo(5000, 0));
        click(activity, R.id.ly_ll_paly);
        click(activity, R.id.ly_ll_paly);
        // Starts another take into the same file; it is stopped after a second 5.1-second wait.
        click(activity, R.id.ly_ll_cxstart);
        Thread.sleep(5100);
        click(activity, R.id.ok_btn);
        // Re-registers the same data source as 8000 ms, so the player can only know the new length
        // if it prepares the new take afresh.
        ShadowMediaPlayer.addMediaInfo(clip, new ShadowMediaPlayer.MediaInfo(8000, 0));
        click(activity, R.id.ly_ll_paly);
        // At 6000 ms the first take's 5000 ms would be over but the new 8000 ms take is not, so no
        // completion toast may have appeared yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals("停止播放", ShadowToast.getTextOfLatestToast());
        // 6000 + 3000 = 9000 ms passes the 8000 ms take, and only then does the completion toast
        // show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("播放完成", ShadowToast.getTextOfLatestToast());
    }
}
