/*
 * Shows a usage-guide menu of nine rows. onCreate sets the title and registers the activity itself
 * as the click listener for every row, and onClick opens WebViewActivity on the page tied to the
 * tapped row. The page address travels in the WEBVIEW_URL extra, and the nine cases differ only in
 * the number at the end of that address, which rises by one from each row to the next. The row
 * fields must already be bound when onCreate's body runs, which is after super.onCreate returns.
 */
package com.melvavia.xianjinmoka.views.activity.startegy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.base.WebViewActivity;

/**
 * 钱包使用攻略
 */

public class GuiedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only the first row is typed as LinearLayout. The other eight are plain View, which is all
     * that setOnClickListener needs.
     */
    @BindView(R.id.ll_guilde_1)
    LinearLayout ll_guilde_01;
    @BindView(R.id.ll_guilde_2)
    View ll_guilde_02;
    @BindView(R.id.ll_guilde_3)
    View ll_guilde_03;
    @BindView(R.id.ll_guilde_4)
    View ll_guilde_04;
    @BindView(R.id.ll_guilde_5)
    View ll_guilde_05;
    @BindView(R.id.ll_guilde_6)
    View ll_guilde_06;
    @BindView(R.id.ll_guilde_7)
    View ll_guilde_07;
    @BindView(R.id.ll_guilde_8)
    View ll_guilde_08;
    @BindView(R.id.ll_guilde_9)
    View ll_guilde_09;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("钱包使用攻略");
        // Registering this one listener on all nine rows routes every tap through onClick, which
        // tells the rows apart by view id.
        ll_guilde_01.setOnClickListener(this);
        ll_guilde_02.setOnClickListener(this);
        ll_guilde_03.setOnClickListener(this);
        ll_guilde_04.setOnClickListener(this);
        ll_guilde_05.setOnClickListener(this);
        ll_guilde_06.setOnClickListener(this);
        ll_guilde_07.setOnClickListener(this);
        ll_guilde_08.setOnClickListener(this);
        ll_guilde_09.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guidetable;
    }


    @Override
    public void onClick(View view) {
        // Starts null and is assigned inside each case, so an id that matches no case opens
        // nothing.
        Intent intent = null;
        switch (view.getId()) {
            // Example: a tap on the row with id ll_guilde_1 builds an intent for WebViewActivity
            // carrying the first page's address and starts it. The row with ll_guilde_9 carries
            // the address whose final number is eight higher.
            case R.id.ll_guilde_1:
                intent = new Intent(GuiedActivity.this, WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", "http://app-server.example/newslist/26");
                startActivity(intent);
                break;
            case R.id.ll_guilde_2:
                intent = new Intent(GuiedActivity.this, WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", "http://app-server.example/newslist/27");
                startActivity(intent);
                break;
            case R.id.ll_guilde_3:
                intent = new Intent(GuiedActivity.this, WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", "http://app-server.example/newslist/28");
                startActivity(intent);
                break;
            case R.id.ll_guilde_4:
                intent = new Intent(GuiedActivity.this, WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", "http://app-server.example/newslist/29");
                startActivity(intent);
                break;
            case R.id.ll_guilde_5:
                intent = new Intent(GuiedActivity.this, WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", "http://app-server.example/newslist/30");
                startActivity(intent);
                break;
            case R.id.ll_guilde_6:
                intent = new Intent(GuiedActivity.this, WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", "http://app-server.example/newslist/31");
                startActivity(intent);
                break;
            case R.id.ll_guilde_7:
                intent = new Intent(GuiedActivity.this, WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", "http://app-server.example/newslist/32");
                startActivity(intent);
                break;
            case R.id.ll_guilde_8:
                intent = new Intent(GuiedActivity.this, WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", "http://app-server.example/newslist/33");
                startActivity(intent);
                break;
            case R.id.ll_guilde_9:
                intent = new Intent(GuiedActivity.this, WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", "http://app-server.example/newslist/34");
                startActivity(intent);
                break;
        }
    }
}
