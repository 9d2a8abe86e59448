/*
 * Opens the order records screen for one order. A lent and repaid order lists its four records
 * newest first under its id. An unknown id ends in the network-failure toast, with no adapter and
 * an empty id.
 */
package com.melvavia.xianjinmoka.views.activity.bill;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.melvavia.xianjinmoka.views.activity.bill.MeOrderActivityTest.borrow;
import static com.melvavia.xianjinmoka.views.activity.borrowing.FashDrawOrderActivityTest.borrower;
import static org.junit.Assert.assertEquals;

public class Order_Details_ActivityTest extends AppTestBase {

    private static Order_Details_Activity open(String id) {
        // The screen takes the order to show from the "id" extra.
        return Robolectric.buildActivity(Order_Details_Activity.class, new Intent(RuntimeEnvironment.getApplication(), Order_Details_Activity.class)
                .putExtra("id", id)).setup().get();
    }

    private static String content(RecyclerView list, int position) {
        // This is null for a row not yet laid out, so the test first waits for the last of the
        // four rows.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void recordsShowNewestFirstUnderTheOrderId() {
        String mobile = borrower(3000);
        String id = borrow(mobile, 1000);
        server.bill.lend(mobile, Integer.parseInt(id));
        server.bill.paid(mobile, Integer.parseInt(id));
        Order_Details_Activity activity = open(id);
        RecyclerView list = activity.findViewById(R.id.order_recycle_details);
        // Waiting for position 3 makes sure all four records are bound before any of them is read.
        idleUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(3) != null);
        assertEquals(4, list.getAdapter().getItemCount());
        // Newest first: the settlement record comes before the repayment, then the loan, and last
        // the application.
        assertEquals("借款已结清", content(list, 0));
        assertEquals("第1期已还款1000元", content(list, 1));
        assertEquals("已放款979元，请按期还款", content(list, 2));
        assertEquals("借款申请已提交：快速贷1000元，期限7天", content(list, 3));
        assertEquals(id, activity.tvOrderId.getText().toString());
    }

    @Test
    public void unknownOrderShowsNoRecords() {
        borrower(3000);
        Order_Details_Activity activity = open("999999");
        // An unknown id is answered with the general network-failure toast, not with a not-found
        // message.
        idleUntilToast("网络连接失败，请稍后重试");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.order_recycle_details).getVisibility());
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.order_recycle_details)).getAdapter());
        assertEquals("", activity.tvOrderId.getText().toString());
    }
}
