/*
 * Tests the list on tab 2 of the main screen and its two adapters: a group title spanning both
 * grid columns above its tenants, a tenant row opening its page in WebViewActivity or, logged out,
 * login, and empty lists giving no rows. Rows are tapped by touch events through tapRow rather
 * than performClick.
 */
package com.melvavia.xianjinmoka.views.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.melvavia.xianjinmoka.views.activity.login.LoginActivity_4_0;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ThroughFragmentTest extends MainTestBase {

    /**
     * Selects the tab, runs the looper, then idles until the list has an adapter and more than one
     * row laid out, so row 1 exists to read or tap.
     */
    static RecyclerView listOf(MainActivity main, int tab, String tag) {
        main.setTabSelect(tab);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment fragment = tab(main, tag);
        RecyclerView list = fragment.getView().findViewById(R.id.rlv_recycle);
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
        return list;
    }

    /**
     * Only rows the layout manager has laid out can be found, so a position off the screen would
     * give null here.
     */
    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    @Test
    public void groupsAreListedUnderTheirTitlesAndARowOpensItsPage() {
        loggedIn(0);
        MainActivity main = main();
        RecyclerView list = listOf(main, 2, "TAG2");
        assertEquals("热门贷款", rowText(list, 0, R.id.tv_title));
        assertEquals("闪电借", rowText(list, 1, R.id.tv_content));
        // the title spans both columns, the tenants one each
        android.support.v7.widget.GridLayoutManager grid = (android.support.v7.widget.GridLayoutManager) list.getLayoutManager();
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
        tapRow(list, 1);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://tenants.lender.example/sdj", page.getStringExtra("WEBVIEW_URL"));
        // a title row opens nothing
        tapRow(list, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void loggedOutRowOpensLogin() {
        MainActivity main = main();
        RecyclerView list = listOf(main, 2, "TAG2");
        // Tapping row 2 while logged out gives the login toast and starts login instead of a page.
        tapRow(list, 2);
        assertEquals("你还没有登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity_4_0.class, nextStarted(main));
    }

    @Test
    public void emptyTenantListsShowNoRows() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Each adapter gets an empty list and a list forced to 480 by 800 through measure and
        // layout, so any row, even a title, would show as a child.
        RecyclerView.Adapter<?>[] adapters = {new com.melvavia.xianjinmoka.views.adapter.RecycleAdapter(context, new java.util.ArrayList<>()),
                new com.melvavia.xianjinmoka.views.adapter.CredidRecycleAdapter(context, new java.util.ArrayList<>())};
        for (RecyclerView.Adapter<?> adapter : adapters) {
            RecyclerView list = new RecyclerView(context);
            list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(context));
            list.setAdapter(adapter);
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            assertEquals(0, list.getChildCount());
        }
    }
}
