/*
 * Keeps a static instance so code such as GlobalConfig can reach a Context through
 * getApplication(). onCreate sets that instance, gets the push agent, registers callbacks that add
 * each activity created afterwards and drop it when destroyed, and only then starts the config
 * request. finishAllActivity finishes whatever the list holds at that moment.
 */
package com.melvavia.xianjinmoka;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.AppApi;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.model.AppConfig;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The application: keeps the open activities, holds the push agent and loads the app config
 * from the server at start.
 */
public class GlApp extends Application {
    /**
     * Null until onCreate runs; GlobalConfig calls getSharedPreferences on it, so any use before
     * then fails with a NullPointerException.
     */
    private static GlApp application;
    public static PushAgent mPushAgent;
    private final List<Activity> activities = new ArrayList<>();

    public static GlApp getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        mPushAgent = PushAgent.getInstance(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        // Called last, after the static instance is set, because the response handler writes
        // through GlobalConfig.
        loadAppConfig();
    }

    public void finishAllActivity() {
        // Loops over a copy so that onActivityDestroyed removing entries cannot change the list
        // mid-loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    private void loadAppConfig() {
        // Requests on the IO thread and handles the answer on the main thread; onError is not
        // overridden here.
        ServiceFactory.createNewRetrofitService(AppApi.class, this).getAppConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseData<AppConfig>>() {
                    @Override
                    public void onNext(ResponseData<AppConfig> resp) {
                        // On a failed answer nothing is written, and the config kept from an
                        // earlier run stays in GlobalConfig.
                        if (resp.success) {
                            GlobalConfig.setAppConfig(resp.data);
                            // the splash screen rotates the kept ads; a first config starts them
                            if (GlobalConfig.getOpenAds() == null) {
                                GlobalConfig.setOpenAds(resp.data);
                            }
                        }
                    }
                });
    }
}
