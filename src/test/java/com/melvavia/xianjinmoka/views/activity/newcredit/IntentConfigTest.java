/*
 * Checks which screen IntentConfig.onIntent opens for each credit item id and status, called from
 * inside the credit hub's first step. The user helper logs in, opens NewCreditActivity, waits for
 * step TAG1 and keeps that fragment. The open helper then calls onIntent with the activity and
 * fragment and takes the next started intent, or null when nothing started. Most ids open one
 * screen; for 201, 203 and 204 the status chooses between the form and its result screen. Ids 302
 * and 999 lead to web pages, 302 only after the server answers.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.melvavia.xianjinmoka.views.activity.distinguish.Positivei_Sfz_identify;
import com.melvavia.xianjinmoka.views.activity.distinguish.baidu_ocr.FirstActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IntentConfigTest extends NewCreditTestBase {

    /**
     * Set by user(), which every test calls first; open relies on it.
     */
    private NewCreditActivity activity;
    private Fragment realName;

    private String user() {
        String mobile = loggedIn();
        activity = Robolectric.setupActivity(NewCreditActivity.class);
        loaded(activity, "TAG1", R.id.but_realname);
        realName = step(activity, "TAG1");
        return mobile;
    }

    private Intent open(String id, int status) {
        new IntentConfig().onIntent(id, null, activity, realName, status);
        // Taking the intent also removes it, so each open sees only what its own call started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Class<?> screen(Intent intent) {
        // Null passes through, so an id that starts nothing compares as a null screen.
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    @Test
    public void anItemsRowOpensItsScreen() {
        user();
        row(realName, R.id.listview_credit_realname, 0).performClick();
        assertEquals(Credit_JBXX_Activity.class, nextStarted(activity));
    }

    @Test
    public void eachIdOpensItsScreenAndTheStatusPicksFormOrResult() {
        user();
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("101", Credit_JBXX_Activity.class);
        screens.put("102", Credit_SFZ1_Activity.class);
        screens.put("103", Credit_DW_Activity.class);
        screens.put("104", Credit_LXR_Activity.class);
        screens.put("105", Credit_WZ_Activity.class);
        screens.put("106", Credit_SJ_Activity.class);
        screens.put("1021", Positivei_Sfz_identify.class);
        screens.put("1022", Credit_SFZ_FaceID_Activity.class);
        screens.put("202", FirstActivity.class);
        screens.put("2021", FirstActivity.class);
        screens.put("2022", Credit_YHK_FaceID_Activity.class);
        screens.put("205", Credit_SRXXW.class);
        // All ids are opened with status 1; the message argument names the id that fails.
        for (Map.Entry<String, Class<?>> entry : screens.entrySet()) {
            assertEquals(entry.getKey(), entry.getValue(), screen(open(entry.getKey(), 1)));
        }

        // With status 1, item 201 opens Credit_SRXXW, the same form as 205, and passes the status
        // along as an extra.
        Intent form = open("201", 1);
        assertEquals(Credit_SRXXW.class, screen(form));
        assertEquals(1, form.getIntExtra("status", 0));
        // Status 2 switches 201 to its result screen and adds isFlage true.
        Intent result = open("201", 2);
        assertEquals(Credit_XXW_State_Activity.class, screen(result));
        assertEquals(2, result.getIntExtra("status", 0));
        assertTrue(result.getBooleanExtra("isFlage", false));
        assertEquals(Credit_YYS_Activity.class, screen(open("203", 1)));
        result = open("203", 3);
        assertEquals(Credit_YYS_StateActivity.class, screen(result));
        assertEquals(3, result.getIntExtra("status", 0));
        assertTrue(result.getBooleanExtra("isFlage", false));
        assertEquals(Credit_YYS_Activity_51.class, screen(open("204", 1)));
        assertEquals(Credit_YYS_StateActivity_51.class, screen(open("204", 2)));
        // Item 301 passes the status through but, unlike 201 and 203, adds no isFlage.
        Intent voice = open("301", 2);
        assertEquals(Credit_LY_Activity.class, screen(voice));
        assertEquals(2, voice.getIntExtra("status", 0));
        assertFalse(voice.hasExtra("isFlage"));
    }

    @Test
    public void theSigningPageComesFromTheServerOnceTheBorrowerIsNamed() {
        String mobile = user();
        // Before basic info is saved, 302 starts nothing and a toast follows; the second null
        // check shows that no screen starts late either.
        assertNull(open("302", 1));
        idleUntilToast("请先完成基本信息认证");
        assertNull(shadowOf(activity).getNextStartedActivity());

        basicInfoSaved(mobile);
        // Once the user is named, 302 still starts nothing at once; the web page comes only after
        // the server answers, so it is polled, and the one-slot array carries the intent out of
        // the lambda.
        assertNull(open("302", 1));
        Intent[] page = new Intent[1];
        idleUntil(() -> (page[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class, screen(page[0]));
        assertTrue(page[0].getStringExtra("WEBVIEW_URL").startsWith(server.url()));
    }

    @Test
    public void anIdWithNoScreenHereShowsItsNoticeOrItsWebPage() {
        user();
        // Item 303 opens nothing and shows the "暂无" toast.
        assertNull(open("303", 1));
        assertEquals("暂无", ShadowToast.getTextOfLatestToast());
        // An unmapped id such as "999" opens the web view at a path ending "/renzheng/999".
        Intent page = open("999", 1);
        assertEquals(WebViewActivity.class, screen(page));
        assertTrue(page.getStringExtra("WEBVIEW_URL").endsWith("/renzheng/999"));
    }
}
