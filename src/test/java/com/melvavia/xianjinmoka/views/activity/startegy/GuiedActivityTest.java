/*
 * Checks that the rows of the guide screen each open `WebViewActivity` with the page URL in the
 * `WEBVIEW_URL` extra. Rows 1 and 9 give the newslist ids 26 and 34, eight apart like the rows.
 */
package com.melvavia.xianjinmoka.views.activity.startegy;

import android.content.Intent;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.base.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GuiedActivityTest extends AppTestBase {

    @Test
    public void eachRowOpensItsPage() {
        GuiedActivity activity = Robolectric.setupActivity(GuiedActivity.class);
        click(activity, R.id.ll_guilde_1);
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), first.getComponent().getClassName());
        // The full URL is compared, including the fake server's host, so the base address must
        // come from the same config the tests use.
        assertEquals("http://app-server.example/newslist/26", first.getStringExtra("WEBVIEW_URL"));
        click(activity, R.id.ll_guilde_9);
        assertEquals("http://app-server.example/newslist/34", shadowOf(activity).getNextStartedActivity().getStringExtra("WEBVIEW_URL"));
    }
}
