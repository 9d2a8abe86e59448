package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng share's share action: no Umeng service and no platform apps here. open()
 * shows a share board with the page's title, description and link over the platforms; picking
 * one starts the share and ends it as done, reaching nothing remote.
 */
public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] platforms = SHARE_MEDIA.values();
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        String[] titles = new String[platforms.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = platforms[i].toString();
        }
        TextView preview = new TextView(activity);
        preview.setPadding(48, 32, 48, 16);
        preview.setText(web.title + "\n" + web.description + "\n" + web.url);
        new AlertDialog.Builder(activity)
                .setCustomTitle(preview)
                .setItems(titles, (dialog, which) -> {
                    if (listener != null) {
                        listener.onStart(platforms[which]);
                        listener.onResult(platforms[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
