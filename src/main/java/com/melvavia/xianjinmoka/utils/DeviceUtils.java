/*
 * Both methods build a string map keyed by the user's mobile and pass the resulting UserApi call
 * to send. send runs the call on the IO scheduler and discards both the result and any error, so
 * callers get no return value and nothing waits for the request.
 */
package com.melvavia.xianjinmoka.utils;

import android.content.Context;
import android.os.Build;

import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Sends the logged-in user's device and behaviour records to the server; their answers are not
 * shown.
 */
public class DeviceUtils {

    public static void submitDeviceInfo(Context context) {
        Map<String, String> data = new HashMap<>();
        // GlobalConfig.getUser() must already hold a user when this runs, since its mobile is read
        // here.
        data.put("mobile", GlobalConfig.getUser().mobile);
        data.put("token", GlobalConfig.getDevicezwtoken());
        data.put("brand", Build.BRAND);
        data.put("model", Build.MODEL);
        data.put("os", "Android " + Build.VERSION.RELEASE);
        send(ServiceFactory.createNewRetrofitService(UserApi.class, context).device(data));
    }

    /**
     * type names the action, such as "1" for a login.
     */
    public static void submitAnalysisInfo(Context context, String type) {
        Map<String, String> data = new HashMap<>();
        data.put("mobile", GlobalConfig.getUser().mobile);
        data.put("type", type);
        send(ServiceFactory.createNewRetrofitService(UserApi.class, context).analysis(data));
    }

    private static void send(Observable<BaseRespData> call) {
        // The empty error handler is required, because without one RxJava 1 throws
        // OnErrorNotImplementedException when the request fails.
        call.subscribeOn(Schedulers.io()).subscribe(resp -> { }, error -> { });
    }
}
