/*
 * Static dialog helpers: a fire-and-forget item list, and one shared non-cancelable progress
 * message that showProgressDialog replaces and dismissProgressDialog closes.
 */
package com.melvavia.xianjinmoka.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {
    private static Dialog progressDialog;

    public static void createListDialog(Context context, String[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setItems(items, listener).show();
    }

    public static void showProgressDialog(Context context, String message) {
        // Closes any earlier progress dialog first, so repeated calls leave at most one of them
        // open.
        dismissProgressDialog();
        progressDialog = new AlertDialog.Builder(context).setMessage(message).setCancelable(false).show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
