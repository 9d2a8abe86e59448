package com.melvavia.xianjinmoka.api.http;

import com.melvavia.xianjinmoka.api.response.UploadImgRespData;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface FileApi {

    /** a file as base64, with its type (jpg, wav); the answer names its address */
    @FormUrlEncoded
    @POST("file/upload")
    Observable<UploadImgRespData> uploadimage_2(@Field("type") String type, @Field("name") String name, @Field("file") String file);
}
