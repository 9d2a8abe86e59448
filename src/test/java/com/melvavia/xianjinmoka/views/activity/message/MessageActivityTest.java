/*
 * Checks the paged message list with eleven messages sent to a logged-in user. The first load
 * stops at ten rows, with the newest first. Scrolling to the end asks for the next page, and a
 * page that failed offline is asked for again on the next reach of the end. A refresh goes back to
 * the first ten.
 */
package com.melvavia.xianjinmoka.views.activity.message;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageActivityTest extends AppTestBase {

    @Test
    public void pagesOfTenLoadOnScrollAndRefreshStartsOver() {
        User user = new User();
        user.mobile = registered("secret1", "2");
        GlobalConfig.setUser(user);
        GlobalConfig.setLogin(true);
        // Eleven messages is one more than a page, so a second page must be loaded to show them
        // all.
        for (int i = 1; i <= 11; i++) {
            server.message.send(user.mobile, "通知" + i, "第" + i + "条通知");
        }
        MessageActivity activity = Robolectric.setupActivity(MessageActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_progress);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Binds row 0 to check the order: the last message sent, number 11, comes first.
        RecyclerView.ViewHolder first = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(first, 0);
        assertEquals("第11条通知", first.itemView.<TextView>findViewById(R.id.tv_message).getText().toString());

        // a page that fails to load is asked for again on the next scroll to the end
        offline();
        list.scrollBy(0, 100000);
        idleUntilToast("网络连接失败，请稍后重试");
        online();
        // Moves away from the end and back again, so the end is reached anew and the failed page
        // is requested again.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        // An item count of 12 marks the second page as added.
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        // Gives the layout time to settle before the scroll position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the next page is added below the rows shown: the list stays where it was scrolled to
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);

        // Refresh starts over from the first page: the count drops back to ten.
        activity.onRefresh();
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
    }
}
