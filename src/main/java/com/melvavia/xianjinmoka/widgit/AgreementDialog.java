package com.melvavia.xianjinmoka.widgit;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebView;

/**
 * Shows an agreement page under its title, with a button that closes it.
 */
public class AgreementDialog extends AlertDialog {

    public AgreementDialog(Context context, String title, String url, OnClickListener listener) {
        super(context);
        setTitle(title);
        WebView webView = new WebView(context);
        webView.loadUrl(url);
        setView(webView);
        setButton(BUTTON_POSITIVE, "我已阅读", listener);
    }
}
