/*
 * Declares the app-level version check, appointment reminder, unread-message count and coupon
 * endpoints as Retrofit calls. Each returns an Observable that sends its request when subscribed.
 */
package com.zenrizo.tonglian.model.data;

import com.zenrizo.tonglian.model.entity.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface MainApis {

    @FormUrlEncoded
    @POST("api/getVersionNoV2")
    Observable<BaseResponse<Object>> checkVersion(@Field("type") String type, @Field("AuthToken") String authToken);

    /**
     * The raw BaseResponse leaves the payload type unbound, so callers read its data without a
     * declared type.
     */
    @GET("api/checkAppointment")
    Observable<BaseResponse> checkRemindComment(@Query("AuthToken") String authToken);

    @GET("chat/getMessageIsRead")
    Observable<BaseResponse> getUnreadMessageCount(@Query("user_id") String userId);

    @GET("api/getHomeCoupon")
    Observable<BaseResponse> checkRedPacket(@Query("AuthToken") String authToken);
}
