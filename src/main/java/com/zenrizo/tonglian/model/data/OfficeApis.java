/*
 * Declares the Retrofit endpoints for office listings: the home list, filter options, filtered and
 * keyword searches, building and room details, agents and the room card shown in chat. Most paths
 * sit under office_api/, a few under office/, and one under chat/. POST methods are form-encoded
 * and GET methods use query values. Each returns an rx Observable of BaseResponse, typed where a
 * bean exists.
 */
package com.zenrizo.tonglian.model.data;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.message.MessageBean;
import com.zenrizo.tonglian.model.entity.office.OfficeBuildingListBean;
import com.zenrizo.tonglian.model.entity.shops.AgentsBean;
import com.zenrizo.tonglian.model.entity.shops.ProjectFilter;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface OfficeApis {

    /**
     * Sends five positional form fields. is_carefully_chosen is an int and is sent as decimal
     * text.
     */
    @FormUrlEncoded
    @POST("office_api/getBuildingRoom")
    Observable<BaseResponse<List<OfficeBuildingListBean>>> getHomeOfficeList(@Field("pageNo") int page_no, @Field("pageSize") int page_size, @Field("city") String city, @Field("is_carefully_chosen") int is_carefully_chosen, @Field("AuthToken") String token);

    /**
     * Only the city is sent. The payload is decoded as a ProjectFilter.
     */
    @GET("office_api/filtrateConditionRoom")
    Observable<BaseResponse<ProjectFilter>> getSearchFilter(@Query("city") String city);

    /**
     * The filter map is sent as form fields. Null keys or values are rejected by Retrofit.
     */
    @FormUrlEncoded
    @POST("office_api/getBuildingRoomList")
    Observable<BaseResponse<List<OfficeBuildingListBean>>> getOfficeListByFilter(@FieldMap Map<String, Object> map);

    /**
     * Under chat/, and unlike the detail calls below, it takes the id as a String plus a from
     * value.
     */
    @GET("chat/getOfficeRoomInfo")
    Observable<BaseResponse<MessageBean.ChatOfficeBean>> getChatOfficeInfo(@Query("id") String id, @Query("from") String from);

    /**
     * house_id is an int query value. The payload is decoded as an AgentsBean.
     */
    @GET("office_api/getBrokerV2")
    Observable<BaseResponse<AgentsBean>> agentList(@Query("house_id") int house_id,
                                                   @Query("AuthToken") String token);

    @GET("office_api/getOfficeBuildingInfo")
    Observable<BaseResponse<Object>> getBuildingDetails(@Query("id") int id,
                                                        @Query("AuthToken") String token);

    @GET("office_api/getOfficeRoomInfo")
    Observable<BaseResponse> getDetails(@Query("id") int id,
                                        @Query("AuthToken") String token);

    /**
     * This path uses the office/ prefix, not office_api/. Paging goes in the form fields pageNo
     * and pageSize.
     */
    @FormUrlEncoded
    @POST("office/getRoomListByReport")
    Observable<BaseResponse> getOfficeListByKeyword(@Field("keyword") String keyword,
                                                        @Field("pageNo") int pageNo,
                                                        @Field("pageSize") int pageSize,
                                                        @Field("AuthToken") String token);
    /**
     * A GET on the office/ prefix. All five values, including the paging, go in the query string.
     */
    @GET("office/getBuildingSearch")
    Observable<BaseResponse> getAddSearchList(@Query("city") String city,
                                              @Query("title") String title,
                                              @Query("pageNo") int pageNo,
                                              @Query("pageSize") int pageSize,
                                              @Query("AuthToken") String token);

}
