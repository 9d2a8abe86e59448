package com.melvavia.xianjinmoka.api.http;

import com.melvavia.xianjinmoka.api.response.Progress;
import com.melvavia.xianjinmoka.api.services.ListResponseData;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface AuthApi {

    /** One page (10 records, newest first) of the user's loan progress. */
    @FormUrlEncoded
    @POST("auth/progress")
    Observable<ListResponseData<Progress>> progress(@FieldMap Map<String, String> data);
}
