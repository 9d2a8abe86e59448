package com.melvavia.xianjinmoka.api.http;

import com.melvavia.xianjinmoka.api.services.BaseRespData;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface OtherApi {

    @FormUrlEncoded
    @POST("user/feedback")
    Observable<BaseRespData> feedBack(@FieldMap Map<String, String> data);
}
