/*
 * Declares the home, shop-listing, map, banner, promotion and tracking endpoints as a Retrofit
 * interface. Each method maps one call to a relative path, resolved against the base URL of
 * whichever Retrofit instance builds the interface. Each returns an RxJava 1 Observable that
 * performs the request when subscribed. POST methods marked @FormUrlEncoded send their @Field or
 * @FieldMap arguments as a form body, while GET methods put their arguments in the query string.
 * HomeModel obtains an implementation for each call and forwards its arguments unchanged.
 */
package com.zenrizo.tonglian.model.data;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.shops.AgentsBean;
import com.zenrizo.tonglian.model.entity.shops.HomeListBean;
import com.zenrizo.tonglian.model.entity.shops.HouseBanner;
import com.zenrizo.tonglian.model.entity.shops.ProjectFilter;
import com.zenrizo.tonglian.model.entity.shops.ProjectLookRecords;
import com.zenrizo.tonglian.model.entity.shops.TheMarketBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface HomeApis {

    /**
     * Posts a fixed set of paging and filter fields. For example, pageNum 1, pageSize 10, sitearea
     * 2 and iscarefullychosen 1 become pageNo=1&pageSize=10&site_area=2&is_carefully_chosen=1 plus
     * city, and a null city is left out of the body.
     */
    @FormUrlEncoded
    @POST("api/getShopList")
    Observable<BaseResponse<List<HomeListBean>>> getHomeList(@Field("pageNo") int pageNum, @Field("pageSize") int pageSize, @Field("site_area") int sitearea, @Field("is_carefully_chosen") int iscarefullychosen, @Field("city") String city);

    @GET("api/bannerList")
    Observable<BaseResponse<List<HouseBanner>>> getBannerList(@Query("site_area") int sitearea);

    @GET("api/averagePriceAndTurnover")
    Observable<BaseResponse<TheMarketBean>> getTheMarket();

    /**
     * Returns a raw BaseResponse, so the payload type is left unbound and callers must interpret
     * the data themselves. A null String argument is dropped from the query string rather than
     * sent as empty.
     */
    @GET("api/getShopDetail")
    Observable<BaseResponse> getShopDetail(@Query("id") String shopId, @Query("site_area") String siteArea, @Query("user_id") String userId, @Query("AuthToken") String authToken, @Query("is_push_user") int isPushUser);

    /**
     * Hits the same api/getShopList path as getHomeList, but with caller-chosen fields. Every map
     * entry becomes one form field, and Retrofit rejects a null key or value with an
     * IllegalArgumentException before anything is sent.
     */
    @FormUrlEncoded
    @POST("api/getShopList")
    Observable<BaseResponse<List<HomeListBean>>> getProjectListByFilter(@FieldMap Map<String, Object> map);

    @GET("api/filtrateConditionV2")
    Observable<BaseResponse<ProjectFilter>> getProjectSearchFilters(@Query("city") String city);

    @FormUrlEncoded
    @POST("api/addAppointmentSeeShop")
    Observable<BaseResponse<Object>> appointSeeShop(@FieldMap Map<String, Object> map);

    /**
     * The query names house_id, site_id and AuthToken differ from the parameter names. site_id
     * takes an int, so it is always present in the query.
     */
    @GET("api/getBrokerCity")
    Observable<BaseResponse<AgentsBean>> agentList(@Query("house_id") String house_id, @Query("site_id") int site_id, @Query("AuthToken") String authToken);

    /**
     * Both map endpoints sit under broker/ instead of api/, relative to the same base URL.
     */
    @FormUrlEncoded
    @POST("broker/getShopListByMap")
    Observable<BaseResponse> loadMapData(@Field("first_spot") String first_spot, @Field("second_spot") String second_spot, @Field("grade") String grade, @Field("source") int source);

    @FormUrlEncoded
    @POST("broker/getCityInfoByMap")
    Observable<BaseResponse> loadAreaData(@Field("spot") String spot, @Field("grade") int grade, @Field("source") int source, @Field("city") String city);

    @FormUrlEncoded
    @POST("api/updateFindShop")
    Observable<BaseResponse> publishEntrust(@FieldMap Map<String, Object> map);

    /**
     * Sends page and limit as query parameters. HomeModel routes this call through a different
     * Retrofit service from the rest of this interface.
     */
    @GET("api/portal/articles")
    Observable<BaseResponse> loadCaseSuccess(@Query("page") int page, @Query("limit") int pageSize);

    @FormUrlEncoded
    @POST("api/addOrUpdateAttention")
    Observable<BaseResponse<Object>> attentionShop(@FieldMap Map<String, Object> map);

    @GET("api/moduleImgHits")
    Observable<BaseResponse> uploadClick(@Query("id") String id);

    @FormUrlEncoded
    @POST("api/recordCallNum")
    Observable<BaseResponse> recordCall(@Field("agent_id") int id, @Field("AuthToken") String authToken);

    @GET("api/addUserCallAgent")
    Observable<BaseResponse> recordPhoneCall(@Query("agent_id") String id, @Query("user_id") String user_id, @Query("AuthToken") String authToken);

    @GET("api/getModuleImgList")
    Observable<BaseResponse<List<HouseBanner>>> getHomeActiveBannerList();

    @FormUrlEncoded
    @POST("api/getMarchInList")
    Observable<BaseResponse<ProjectLookRecords>> getLookRecordsList(@Field("house_id") String shopId, @Field("page_no") int pageNo, @Field("page_size") int pageSize, @Field("agent_id") String agentId, @Field("is_return_list") int is_return_list);

    @FormUrlEncoded
    @POST("api/saveSiteCity")
    Observable<BaseResponse> savaCity(@Field("user_id") String user_id, @Field("city") String city, @Field("AuthToken") String authToken);

    @FormUrlEncoded
    @POST("api/addComplainAgent")
    Observable<BaseResponse> inform(@Field("complain_id") String complain_id, @Field("type") String type, @Field("content") String content, @Field("AuthToken") String authToken);

    @GET("api/getPromotionList")
    Observable<BaseResponse> getPromotion(@Query("type") int type, @Query("page_no") int page_no, @Query("page_size") int page_size);

    @FormUrlEncoded
    @POST("api/clickPromotionNum")
    Observable<BaseResponse> clickPromotion(@Field("id") int id);

    @GET("api/getShopBySimilar")
    Observable<BaseResponse> getNearbyShopByFilter(@QueryMap Map<String, Object> params);

    /**
     * Uses the same path and parameter as MainApis.checkRedPacket.
     */
    @GET("api/getHomeCoupon")
    Observable<BaseResponse> checkRedPacket(@Query("AuthToken") String authToken);

    @GET("api/getSiteListApp")
    Observable<BaseResponse> getCitySite();
}
