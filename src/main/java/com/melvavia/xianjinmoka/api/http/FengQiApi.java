/*
 * Two form POSTs of flat string maps, each returning an Rx Observable.
 */
package com.melvavia.xianjinmoka.api.http;

import com.melvavia.xianjinmoka.api.response.FqContact;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.ResponseData;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Drawing on the credit limit: a withdrawal order, or an instalment contract.
 */
public interface FengQiApi {

    /**
     * The FqContact comes wrapped in ResponseData.
     */
    @FormUrlEncoded
    @POST("fenqi/contact")
    Observable<ResponseData<FqContact>> fenqiContact(@FieldMap Map<String, String> data);

    /**
     * Answers only BaseRespData, with no payload type.
     */
    @FormUrlEncoded
    @POST("fenqi/cash")
    Observable<BaseRespData> getCash(@FieldMap Map<String, String> data);
}
