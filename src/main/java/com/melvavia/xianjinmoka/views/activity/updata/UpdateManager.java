/*
 * Checks for and installs app updates. checkUpdate fetches the server's AppVersion and compares
 * its versionCode with the installed package's. When the server's is higher, showNotice offers the
 * update, and accepting calls download. download writes the package into the app's files directory
 * while a ProgressDialog follows FileLoadingBean events from RxBus. install then hands the file to
 * the installer through a FileProvider URI. The RxBus subscription is opened before the download
 * starts and closed on both success and failure.
 */
package com.melvavia.xianjinmoka.views.activity.updata;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.melvavia.xianjinmoka.api.http.AppApi;
import com.melvavia.xianjinmoka.api.response.AppVersion;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.utils.ToastUtil;
import com.melvavia.xianjinmoka.views.activity.updata.fileload.FileLoadingBean;
import com.melvavia.xianjinmoka.views.activity.updata.fileload.FileResponseBody;
import com.melvavia.xianjinmoka.views.activity.updata.fileload.RxBus;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app update: asks the server for the latest version and compares it with the installed one.
 * A newer one is offered; taken, its package is downloaded with the progress shown (FileResponseBody
 * posts it on RxBus) and handed to the installer.
 */
public class UpdateManager {
    /**
     * This context serves the API calls, both dialogs, the package lookup and the installer
     * intent, so it must be able to host a dialog, as an Activity can.
     */
    private final Context mContext;

    public UpdateManager(Context context) {
        mContext = context;
    }

    /** The check as the main screen starts: silent unless there is a newer version. */
    public void checkUpdateMain() {
        checkUpdate(true);
    }

    /** Checks for a newer version; unless fromMain, says so when there is none or the check fails. */
    public void checkUpdate(final boolean fromMain) {
        ServiceFactory.createNewRetrofitService(AppApi.class, mContext).getVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseData<AppVersion>>() {
                    @Override
                    public void onNext(ResponseData<AppVersion> resp) {
                        // An update needs both a successful reply and a strictly higher
                        // versionCode. Example: with 12 installed, a server value of 13 shows the
                        // notice, while 12 falls through as up to date.
                        if (resp.success && resp.data.versionCode > installedVersion()) {
                            showNotice(resp.data);
                        } else if (!fromMain) {
                            // Reached for an equal or lower version, or a failed reply. The first
                            // shows the up-to-date text, the second the server's msg; the start-up
                            // check shows neither.
                            ToastUtil.show(resp.success ? "当前已是最新版本" : resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!fromMain) {
                            // Only a user-started check passes errors to BaseSubscriber's
                            // handling; the start-up check stays silent.
                            super.onError(e);
                        }
                    }
                });
    }

    /**
     * Falls back to 0 when the lookup fails, so any positive server versionCode then counts as
     * newer.
     */
    private int installedVersion() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The negative button has no listener, so it only closes the dialog; the same notice comes
     * back on the next check.
     */
    private void showNotice(final AppVersion version) {
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + version.versionName)
                .setMessage(version.content)
                .setPositiveButton("立即更新", (dialog, which) -> download(version.url))
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void download(final String url) {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        // The maximum is 100 because progress is set below as a percentage.
        progressDialog.setMax(100);
        // The dialog cannot be cancelled because nothing here stops the running download; it
        // closes only in the success or error callback.
        progressDialog.setCancelable(false);
        progressDialog.show();
        final Subscription progress = RxBus.getDefault().toObservable(FileLoadingBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // total is -1 when the length is unknown, so in that case the bar is not
                    // moved. Example: 3,000,000 of 12,000,000 bytes sets 25; the multiplication is
                    // done in long before the cast.
                    if (bean.total > 0) {
                        progressDialog.setProgress((int) (bean.progress * 100 / bean.total));
                    }
                });
        // A fixed name in internal storage, so each download overwrites the previous package.
        final File apk = new File(mContext.getFilesDir(), "update.apk");
        final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder().body(new FileResponseBody(response)).build();
                })
                .build();
        // The blocking call and the file write run on the io scheduler. Try-with-resources closes
        // the response and the sink on every path.
        Observable.fromCallable(() -> {
                    try (Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                         BufferedSink sink = Okio.buffer(Okio.sink(apk))) {
                        // A status outside 200–299 becomes an error, so the failure branch runs
                        // and the body is never installed.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        sink.writeAll(response.body().source());
                    }
                    return apk;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    // Both branches unsubscribe from RxBus first, so a finished download no longer
                    // moves this dialog.
                    progress.unsubscribe();
                    progressDialog.dismiss();
                    install(file);
                }, e -> {
                    progress.unsubscribe();
                    progressDialog.dismiss();
                    ToastUtil.show("下载失败，请稍后重试");
                });
    }

    /** Offers the package to the installer through the app's file provider. */
    private void install(File apk) {
        // The authority is the package name plus ".FileProvider"; getUriForFile needs a provider
        // registered under that authority.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".FileProvider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }
}
