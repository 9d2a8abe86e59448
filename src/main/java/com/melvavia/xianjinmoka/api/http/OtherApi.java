package com.melvavia.xianjinmoka.api.http;

import com.melvavia.xianjinmoka.api.response.Recommand;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.model.Messages;
import com.melvavia.xianjinmoka.api.services.ListResponseData;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface OtherApi {

    @FormUrlEncoded
    @POST("user/feedback")
    Observable<BaseRespData> feedBack(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("user/message")
    Observable<Messages> getMessage(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("user/recommand")
    Observable<ListResponseData<Recommand>> getRecommandList(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("user/promote")
    Observable<BaseRespData> getpromote(@FieldMap Map<String, String> data);
}
