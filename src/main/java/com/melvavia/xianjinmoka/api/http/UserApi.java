package com.melvavia.xianjinmoka.api.http;

import com.melvavia.xianjinmoka.api.response.GetPassRespData;
import com.melvavia.xianjinmoka.api.response.GetVerifyCodeResqData;
import com.melvavia.xianjinmoka.api.response.RegisterRespData;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.model.BasicData;
import com.melvavia.xianjinmoka.model.User;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import com.melvavia.xianjinmoka.api.response.get_Learn;
import com.melvavia.xianjinmoka.model.BasicData;

public interface UserApi {

    @FormUrlEncoded
    @POST("user/login")
    Observable<ResponseData<User>> login(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("user/register")
    Observable<RegisterRespData> register(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("user/code")
    Observable<GetVerifyCodeResqData> getIdentifyCode(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("user/getpass")
    Observable<GetPassRespData> getPass(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("user/location")
    Observable<BaseRespData> location(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("user/type")
    Observable<BaseRespData> updtaCus(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("user/device")
    Observable<BaseRespData> device(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("user/analysis")
    Observable<BaseRespData> analysis(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("user/learn")
    Observable<ResponseData<get_Learn>> get_Learn(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("user/learn/save")
    Observable<ResponseData<BasicData>> upload_Learn(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("user/basic")
    Observable<ResponseData<BasicData>> Get_newCredit_Jbxx(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("user/updatebasic")
    Observable<BaseRespData> Updata_newCredit_Jbxx(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("user/updatesfz")
    Observable<BaseRespData> Updata_newCredit_Sfz(@FieldMap Map<String, String> data);
}
