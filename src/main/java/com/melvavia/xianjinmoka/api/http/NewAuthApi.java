package com.melvavia.xianjinmoka.api.http;

import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.model.YHK_data;

import java.util.Map;

import java.util.Map;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface NewAuthApi {

    /** the user's bank card; the answer names the page that follows */
    @FormUrlEncoded
    @POST("auth/bankcard")
    Observable<ResponseData<YHK_data>> saveBankCard_v3(@FieldMap Map<String, String> data);

    /** the face check's result and its best frame */
    @FormUrlEncoded
    @POST("auth/htjc")
    Observable<BaseRespData> htjc(@FieldMap Map<String, String> data);
    @FormUrlEncoded
    @POST("auth/unit")
    Observable<BaseRespData> Save_Credit_DW(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("auth/social")
    Observable<BaseRespData> Save_SJ(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("auth/submit")
    Observable<BaseRespData> submitAudit(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("auth/contacts")
    Observable<BaseRespData> Save_LXR(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("auth/location")
    Observable<BaseRespData> Save_WZ(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("auth/voice")
    Observable<BaseRespData> Save_LY(@FieldMap Map<String, String> data);

    /** whether the user may go on to the next credit step */
    @FormUrlEncoded
    @POST("auth/next")
    Observable<BaseRespData> Credit_next(@FieldMap Map<String, String> data);

    /** the address of the user's signing page */
    @FormUrlEncoded
    @POST("auth/signing")
    Observable<ResponseData<com.melvavia.xianjinmoka.model.Contract>> getsiging(@FieldMap Map<String, String> data);

    /** The user's limits, what is available of them and the amount due. */
    @FormUrlEncoded
    @POST("auth/limit")
    Observable<ResponseData<com.melvavia.xianjinmoka.api.response.RefreshAmtRespData>> getlimit(@FieldMap Map<String, String> data);

    /** The user's credit status: -1 not submitted, 2 in review, 99 approved, 1 refused. */
    @FormUrlEncoded
    @POST("auth/status")
    Observable<ResponseData<com.melvavia.xianjinmoka.api.response.AuthRate>> getStatus(@FieldMap Map<String, String> data);

    /** The user's limits reckoned again, as getlimit answers them. */
    @FormUrlEncoded
    @POST("auth/refresh")
    Observable<ResponseData<com.melvavia.xianjinmoka.api.response.RefreshAmtRespData>> refreshAmount(@FieldMap Map<String, String> data);
}
