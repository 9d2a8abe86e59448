/*
 * Opens the help-category screen FenLeiHelp with the category in the "id" extra and checks what it
 * lists. A known category shows a heading row and its questions, and a question opens its answer
 * page in WebViewActivity. An unknown category only closes the loading.
 */
package com.melvavia.xianjinmoka.views.activity.help;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.base.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FenLeiHelpTest extends AppTestBase {

    private static FenLeiHelp open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenLeiHelp.class).putExtra("id", id);
        return Robolectric.buildActivity(FenLeiHelp.class, intent).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // Rows are made and bound through the adapter, so they can be read without laying out the
        // list.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void categoryListsItsQuestionsAndOpensTheAnswer() {
        FenLeiHelp activity = open("2");
        RecyclerView list = activity.findViewById(R.id.help_listview);
        idleUntil(() -> list.getAdapter() != null);
        // Category 2 has a heading row and two questions.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("还款问题", row(list, 0).<TextView>findViewById(R.id.tv_help_title).getText().toString());
        View answer = row(list, 2);
        assertEquals("逾期会怎样？", answer.<TextView>findViewById(R.id.tv_help_content_title).getText().toString());
        // The question at position 2 opens help page 22.
        answer.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "help/page/22", page.getStringExtra("WEBVIEW_URL"));
    }

    @Test
    public void unknownCategoryClosesTheLoadingAndListsNothing() {
        FenLeiHelp activity = open("99");
        // The latest dialog is the loading; once it closes, the request has finished.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // An unknown category leaves the list with no adapter, and the screen stays open.
        assertNull(activity.<RecyclerView>findViewById(R.id.help_listview).getAdapter());
        assertFalse(activity.isFinishing());
    }
}
