package com.melvavia.xianjinmoka.api.http;

import com.melvavia.xianjinmoka.api.response.Order;
import com.melvavia.xianjinmoka.api.services.ListResponseData;
import com.melvavia.xianjinmoka.model.BorrowOrderModel;
import com.melvavia.xianjinmoka.model.OrderDetailsModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface OrderApi {

    /** One page of the user's orders: type 0 all, 1 being repaid, 2 finished. */
    @FormUrlEncoded
    @POST("order/list")
    Observable<ListResponseData<Order>> getNewOrder(@FieldMap Map<String, String> data);

    /** One order with its instalment rows and its repayment terms. */
    @FormUrlEncoded
    @POST("order/view")
    Observable<BorrowOrderModel> orderviewnew(@FieldMap Map<String, String> data);

    /** An order's tracking records, oldest first. */
    @FormUrlEncoded
    @POST("order/track")
    Observable<ListResponseData<OrderDetailsModel>> trackOrder(@FieldMap Map<String, String> data);
}
