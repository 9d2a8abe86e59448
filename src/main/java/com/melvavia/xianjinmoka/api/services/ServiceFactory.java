package com.melvavia.xianjinmoka.api.services;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. The server's address is one setting: the system property
 * "xianjinmoka.api", which the start and the tests point at the stand-in server.
 */
public class ServiceFactory {
    public static final String DEFAULT_BASE_URL = "http://api.lender.example/";

    public static String baseUrl() {
        return System.getProperty("xianjinmoka.api", DEFAULT_BASE_URL);
    }

    public static <T> T createNewRetrofitService(Class<T> service, Context context) {
        return createRetrofitService(service);
    }

    public static <T> T createRetrofitService(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
