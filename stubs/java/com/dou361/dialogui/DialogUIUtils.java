package com.dou361.dialogui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dou361.dialogui.bean.BuildBean;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;

import java.util.List;

/**
 * Stand-in for the dialogui library: a loading message and a bottom sheet of items, as plain
 * alert dialogs.
 */
public class DialogUIUtils {

    /**
     * The vertical and whiteBackground flags are ignored in this stub, which shows a plain message
     * dialog with no spinner, unlike the library, where they choose the loading layout's
     * orientation and background.
     */
    public static BuildBean showLoading(Context context, CharSequence message, boolean vertical, boolean cancelable,
                                        boolean outsideTouchable, boolean whiteBackground) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable).create();
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        return new BuildBean(dialog);
    }

    public static BuildBean showSheet(Context context, List<TieBean> items, CharSequence bottomText, int gravity,
                                      boolean cancelable, boolean outsideTouchable, DialogUIItemListener listener) {
        CharSequence[] titles = new CharSequence[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).title;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(titles, (d, which) -> listener.onItemClick(titles[which], which))
                .setNegativeButton(bottomText, (d, which) -> listener.onBottomBtnClick())
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        dialog.getWindow().setGravity(gravity);
        return new BuildBean(dialog);
    }

    public static void dismiss(DialogInterface... dialogs) {
        for (DialogInterface dialog : dialogs) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public static void showToastLong(CharSequence text) {
        com.melvavia.xianjinmoka.utils.ToastUtil.show(text.toString());
    }

    public static void showToastCenter(CharSequence text) {
        android.widget.Toast toast = android.widget.Toast.makeText(com.melvavia.xianjinmoka.GlApp.getApplication(), text, android.widget.Toast.LENGTH_SHORT);
        toast.setGravity(android.view.Gravity.CENTER, 0, 0);
        toast.show();
    }
}
