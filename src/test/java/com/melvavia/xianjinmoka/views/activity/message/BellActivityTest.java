/*
 * Tests the notification list for a logged-in user, backed by the test server's message store.
 * loggedIn only puts a User with that mobile into GlobalConfig and sets the login flag; it makes
 * no login call. Rows are read by building views from the adapter. The test follows the list
 * through ordering, unread colour (dangred) versus read colour (fontcolor), opening a message, a
 * new visit and a refresh. Other cases cover a network loss, where editing must still work, and a
 * mobile the server does not know.
 */
package com.melvavia.xianjinmoka.views.activity.message;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.OtherApi;
import com.melvavia.xianjinmoka.api.request.FeedData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.model.Message;
import com.melvavia.xianjinmoka.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BellActivityTest extends AppTestBase {

    private static String loggedIn(String mobile) {
        User user = new User();
        user.mobile = mobile;
        GlobalConfig.setUser(user);
        GlobalConfig.setLogin(true);
        return mobile;
    }

    private static TextView title(ListView list, int position) {
        // Builds a new row view from the adapter instead of reading the row on screen, so the
        // result reflects the adapter's current data.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.bell_title);
    }

    @Test
    public void messagesNewestFirstOpenAndStayReadOnTheNextVisitAndRefresh() {
        String mobile = loggedIn(registered("secret1", "2"));
        // Posts feedback directly through the API; the list then holds two messages, the reply to
        // this feedback first and a system message second.
        assertTrue(ServiceFactory.createRetrofitService(OtherApi.class)
                .feedBack(new FeedData("账单明天到期吗", mobile).decode()).toBlocking().first().success);
        BellActivity activity = Robolectric.setupActivity(BellActivity.class);
        ListView list = activity.findViewById(R.id.listview_bell);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("意见反馈", newest.<TextView>findViewById(R.id.bell_subtitle).getText().toString());
        assertEquals("系统消息", list.getAdapter().getView(1, null, list).<TextView>findViewById(R.id.bell_subtitle).getText().toString());
        // The newest message has not been opened yet, so its title has the unread colour.
        assertEquals(activity.getResources().getColor(R.color.dangred), title(list, 0).getCurrentTextColor());

        // Opening a row starts the content screen, passing the Message as a serialized extra under
        // "sa".
        newest.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        Message message = (Message) opened.getSerializableExtra("sa");
        assertEquals("您的反馈已收到：账单明天到期吗", message.content);
        // Builds the content screen from that same intent to check that it shows the message text.
        BellContentActivity content = Robolectric.buildActivity(BellContentActivity.class, opened).setup().get();
        assertEquals("您的反馈已收到：账单明天到期吗", content.<TextView>findViewById(R.id.content).getText().toString());

        clickText(activity.getWindow().getDecorView(), "返回");
        assertTrue(activity.isFinishing());
        // On a new visit, the opened message shows the read colour and the other message stays
        // unread.
        BellActivity again = Robolectric.setupActivity(BellActivity.class);
        ListView list2 = again.findViewById(R.id.listview_bell);
        idleUntil(() -> list2.getAdapter() != null && list2.getAdapter().getCount() == 2);
        assertEquals(again.getResources().getColor(R.color.fontcolor), title(list2, 0).getCurrentTextColor());
        assertEquals(again.getResources().getColor(R.color.dangred), title(list2, 1).getCurrentTextColor());

        server.message.send(mobile, "审核通过", "您的额度已生效");
        // Refresh reloads the list: the new message comes first, and the one read earlier keeps
        // its colour one row lower.
        again.onRefresh();
        idleUntil(() -> list2.getAdapter().getCount() == 3);
        assertEquals("审核通过", title(list2, 0).getText().toString());
        assertEquals(again.getResources().getColor(R.color.fontcolor), title(list2, 1).getCurrentTextColor());
    }

    @Test
    public void withoutNetworkTheSpinnerStopsAndEditingStillOpens() {
        loggedIn(newMobile());
        offline();
        BellActivity activity = Robolectric.setupActivity(BellActivity.class);
        idleUntilToast("网络连接失败，请稍后重试");
        // Without network the refresh spinner is stopped.
        assertFalse(activity.<SwipeRefreshLayout>findViewById(R.id.swipe_refresh_layout).isRefreshing());
        clickText(activity.getWindow().getDecorView(), "编辑");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bell_botton_visibility).getVisibility());
        // The mark-read button is pressed on an empty list; the test fails if this throws.
        click(activity, R.id.bell_read);
    }

    @Test
    public void unknownUserGetsTheServersRefusal() {
        // The mobile was never registered, so the server refuses the list request.
        loggedIn(newMobile());
        Robolectric.setupActivity(BellActivity.class);
        idleUntilToast("该手机号未注册");
    }
}
