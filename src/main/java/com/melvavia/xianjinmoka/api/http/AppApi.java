package com.melvavia.xianjinmoka.api.http;

import com.melvavia.xianjinmoka.api.response.AppVersion;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.model.AppConfig;
import com.melvavia.xianjinmoka.model.FashConfig;
import com.melvavia.xianjinmoka.model.WithConfig;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

public interface AppApi {

    @GET("app/config")
    Observable<ResponseData<AppConfig>> getAppConfig();

    @GET("app/version")
    Observable<ResponseData<AppVersion>> getVersion();
    /** The loan product's rules for the type the request names: "2" cash instalments, "102" quick loan. */
    @FormUrlEncoded
    @POST("app/fashconfig")
    Observable<ResponseData<FashConfig>> GetfashConfig(@FieldMap Map<String, String> data);

    /** The revolving loan's rules (type "1"), one term only. */
    @FormUrlEncoded
    @POST("app/withconfig")
    Observable<ResponseData<WithConfig>> GetwithConfig(@FieldMap Map<String, String> data);

    /** The credit items in their three steps, each with the user's status. */
    @FormUrlEncoded
    @POST("app/creditconfig")
    Observable<com.melvavia.xianjinmoka.model.CreditConfig> GetCreditConfig(@FieldMap Map<String, String> data);
}
