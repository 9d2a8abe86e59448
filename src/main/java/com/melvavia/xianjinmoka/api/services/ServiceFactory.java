package com.melvavia.xianjinmoka.api.services;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. The server's address is one setting: the system property
 * "xianjinmoka.api", which the start and the tests point at the stand-in server.
 */
public class ServiceFactory {
    public static final String DEFAULT_BASE_URL = "http://api.lender.example/";
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    public static String baseUrl() {
        return System.getProperty("xianjinmoka.api", DEFAULT_BASE_URL);
    }

    public static <T> T createNewRetrofitService(Class<T> service, Context context) {
        return createRetrofitService(service);
    }

    public static synchronized <T> T createRetrofitService(Class<T> service) {
        String baseUrl = baseUrl();
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit.create(service);
    }

    /**
     * A service of another server that the code names; the base-URL setting, where it is set,
     * points it at this machine instead.
     */
    public static <T> T createRetrofitService(Class<T> service, String baseUrl, Context context) {
        if (System.getProperty("xianjinmoka.api") != null) {
            return createRetrofitService(service);
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
