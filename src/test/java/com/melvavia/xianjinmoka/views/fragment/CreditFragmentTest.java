/*
 * Tests the credit card tab ("TAG3"), reusing `listOf` and `rowText` from `ThroughFragmentTest`.
 * When logged in, the list holds three rows, and tapping a row opens `WebViewActivity` with that
 * card's URL. When logged out, a tap shows a toast and opens login.
 */
package com.melvavia.xianjinmoka.views.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.melvavia.xianjinmoka.views.activity.login.LoginActivity_4_0;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.melvavia.xianjinmoka.views.fragment.ThroughFragmentTest.listOf;
import static com.melvavia.xianjinmoka.views.fragment.ThroughFragmentTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CreditFragmentTest extends MainTestBase {

    @Test
    public void creditCardsAreListedAndARowOpensItsPage() {
        loggedIn(0);
        MainActivity main = main();
        RecyclerView list = listOf(main, 3, "TAG3");
        assertEquals(3, list.getAdapter().getItemCount());
        // Row index 1 is the second row; its title and its URL must belong to the same card.
        assertEquals("广发银行信用卡", rowText(list, 1, R.id.tv_content));
        tapRow(list, 1);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://tenants.lender.example/card/cgb", page.getStringExtra("WEBVIEW_URL"));
    }

    @Test
    public void loggedOutRowOpensLogin() {
        MainActivity main = main();
        RecyclerView list = listOf(main, 3, "TAG3");
        tapRow(list, 0);
        // The toast text is checked exactly, together with the login screen start.
        assertEquals("你还没有登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity_4_0.class, nextStarted(main));
    }
}
