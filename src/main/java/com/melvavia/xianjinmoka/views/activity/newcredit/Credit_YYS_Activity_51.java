package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.webkit.WebView;

import com.melvavia.xianjinmoka.R;

/**
 * Carrier authentication for item 204: the same service password and texted code steps as
 * Credit_YYS_Activity, on a layout that also holds a web view.
 */
public class Credit_YYS_Activity_51 extends Credit_YYS_Activity {
    WebView webViews;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_operator_51;
    }
}
