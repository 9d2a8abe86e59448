package com.melvavia.xianjinmoka.api.http;

import com.melvavia.xianjinmoka.api.response.AppVersion;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.model.AppConfig;

import retrofit2.http.GET;
import rx.Observable;

public interface AppApi {

    @GET("app/config")
    Observable<ResponseData<AppConfig>> getAppConfig();

    @GET("app/version")
    Observable<ResponseData<AppVersion>> getVersion();
}
