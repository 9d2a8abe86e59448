/*
 * Opens the wallet repayment screen and checks the title its title bar shows.
 */
package com.melvavia.xianjinmoka.views.activity.bill;

import android.widget.TextView;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.widgit.TitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class AlsoMoneyActivityTest extends AppTestBase {

    @Test
    public void opensWithItsTitle() {
        AlsoMoneyActivity activity = Robolectric.setupActivity(AlsoMoneyActivity.class);
        TitleBar titleBar = activity.findViewById(R.id.title_bar);
        // The bar's second child is the view that holds the title text, so a change in the order
        // of the bar's children would break this read.
        assertEquals("钱包还款", ((TextView) titleBar.getChildAt(1)).getText().toString());
    }
}
