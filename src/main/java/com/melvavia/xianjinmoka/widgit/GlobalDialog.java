/*
 * Sets up an AlertDialog entirely in its constructor: title, message and a positive button, plus a
 * negative button with its own listener unless the cancel text is null.
 */
package com.melvavia.xianjinmoka.widgit;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A titled message with a confirm and a cancel button.
 */
public class GlobalDialog extends AlertDialog {

    public GlobalDialog(Context context, String title, String message, String okText, OnClickListener okListener,
                        String cancelText, OnClickListener cancelListener) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, okText, okListener);
        if (cancelText != null) {
            setButton(BUTTON_NEGATIVE, cancelText, cancelListener);
        }
    }
}
