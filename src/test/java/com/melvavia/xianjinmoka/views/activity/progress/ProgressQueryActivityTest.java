/*
 * Checks the progress list. Records load ten to a page, scrolling to the end loads the rest, and a
 * refresh reloads the first page with the newest record on top. Without network, a refresh still
 * stops the spinner.
 */
package com.melvavia.xianjinmoka.views.activity.progress;

import android.support.v7.widget.RecyclerView;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.views.activity.borrowing.FashDrawOrderActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProgressQueryActivityTest extends AppTestBase {

    @Test
    public void recordsComeInPagesThatLoadMoreAndRefresh() {
        String mobile = FashDrawOrderActivityTest.borrower(1000);
        // Eleven grants plus what the borrower helper sets up make twelve records: a first page of
        // 10, then 2 more.
        for (int i = 1; i <= 11; i++) {
            server.loan.grant(mobile, 1000 + i * 100);
        }
        ProgressQueryActivity activity = Robolectric.setupActivity(ProgressQueryActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_progress);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // A scroll far past the end reaches the last row and triggers the next page.
        list.scrollBy(0, 100000);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        // Lets the list settle for 100 ms before checking that it can still scroll up, so it did
        // not jump back to the top.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("the next page keeps the place", list.canScrollVertically(-1));
        // After a new grant of 5000, the refresh brings the list back to 10 rows with that record
        // first.
        server.loan.grant(mobile, 5000);
        activity.onRefresh();
        idleUntil(() -> list.getAdapter().getItemCount() == 10
                && "授信审核通过，信用额度5000元".equals(String.valueOf(((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_message)).getText())));
    }

    @Test
    public void aRefreshWithoutNetworkEndsTheSpinner() {
        FashDrawOrderActivityTest.borrower(1000);
        ProgressQueryActivity activity = Robolectric.setupActivity(ProgressQueryActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_progress);
        idleUntil(() -> list.getAdapter() != null);
        offline();
        // the user's pull: the spinner shows and the list refreshes
        activity.swipeRefreshLayout.setRefreshing(true);
        activity.onRefresh();
        idleUntilToast("网络连接失败，请稍后重试");
        // The failed request still turns the spinner off.
        assertFalse(activity.swipeRefreshLayout.isRefreshing());
    }
}
