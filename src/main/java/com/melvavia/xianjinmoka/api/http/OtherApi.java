/*
 * Retrofit endpoints for feedback, messages, recommendations, promotion and the yys calls, each
 * returning an Rx Observable. All but two post a flat form map; GetYYS and GetYYS_yanzheng are
 * multipart, sending their values as RequestBody parts, with token, and for the second also code,
 * in the query string.
 */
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
import com.melvavia.xianjinmoka.api.response.Uuid51;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ResponseDataToUrl;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface OtherApi {

    @FormUrlEncoded
    @POST("user/feedback")
    Observable<BaseRespData> feedBack(@FieldMap Map<String, String> data);

    /**
     * Each part must be wrapped in a RequestBody by the caller; token travels in the URL, not the
     * body.
     */
    @Multipart
    @POST("yys/login")
    Observable<ResponseDataToUrl> GetYYS(@Query("token") String token, @Part("real") RequestBody real, @Part("sfz") RequestBody sfz,
                                         @Part("mobile") RequestBody mobile, @Part("password") RequestBody password);

    /**
     * Takes GetYYS's four parts plus extend, and adds code beside token in the query.
     */
    @Multipart
    @POST("yys/code")
    Observable<ResponseDataToUrl> GetYYS_yanzheng(@Query("code") String code, @Query("token") String token, @Part("real") RequestBody real,
                                                  @Part("sfz") RequestBody sfz, @Part("mobile") RequestBody mobile,
                                                  @Part("password") RequestBody password, @Part("extend") RequestBody extend);

    @FormUrlEncoded
    @POST("yys/status")
    Observable<BaseRespData> get_yys_status(@FieldMap Map<String, String> data);

    /**
     * The Uuid51 comes wrapped in ResponseData, unlike the bare answers of the calls around it.
     */
    @FormUrlEncoded
    @POST("yys/uuid")
    Observable<ResponseData<Uuid51>> get51UUid(@FieldMap Map<String, String> data);
    /**
     * Messages is returned bare, not inside ResponseData.
     */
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
