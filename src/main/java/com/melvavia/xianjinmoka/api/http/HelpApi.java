package com.melvavia.xianjinmoka.api.http;

import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.model.HelpModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

public interface HelpApi {

    /** the questions of one help category */
    @FormUrlEncoded
    @POST("help/question")
    Observable<ResponseData<HelpModel>> gethoyquestion(@Field("id") String id);

    /** the wallet strategy: its questions and the customer-service texts */
    @GET("help/walletstrategy")
    Observable<HelpModel> getwalletstrategy();
}
