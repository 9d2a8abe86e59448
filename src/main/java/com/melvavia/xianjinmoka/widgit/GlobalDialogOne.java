/*
 * Passes a null cancel text and listener up, so the parent skips the negative button and only the
 * confirm button appears.
 */
package com.melvavia.xianjinmoka.widgit;

import android.content.Context;

/**
 * A titled message with one button.
 */
public class GlobalDialogOne extends GlobalDialog {

    public GlobalDialogOne(Context context, String title, String message, String okText, OnClickListener okListener) {
        super(context, title, message, okText, okListener, null, null);
    }
}
