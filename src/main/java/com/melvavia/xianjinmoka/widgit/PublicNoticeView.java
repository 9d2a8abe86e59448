package com.melvavia.xianjinmoka.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The public notice bar. The home screens make one and place it nowhere (the notice ticker took
 * its place), so it is a plain bar.
 */
public class PublicNoticeView extends LinearLayout {

    public PublicNoticeView(Context context) {
        super(context);
    }

    public PublicNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
