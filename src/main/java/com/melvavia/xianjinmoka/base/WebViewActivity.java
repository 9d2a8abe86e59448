/*
 * Builds its WebView in code rather than from a layout and turns on JavaScript before loading the
 * address from the intent extra.
 */
package com.melvavia.xianjinmoka.base;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page named by the WEBVIEW_URL extra.
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a client, a tapped link would leave the app for the system browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("WEBVIEW_URL"));
    }
}
