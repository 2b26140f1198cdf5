/*
 * Declares the Retrofit HTTP endpoints behind the user's account screens: login, registration and
 * SMS codes, profile and avatar, followed shops and offices, transfer listings, invitations,
 * balance and withdrawal, complaints, payment vouchers and shop lists. Retrofit builds each
 * request from the annotations. Form-encoded POSTs put @Field or @FieldMap entries in the body,
 * GETs put @Query or @QueryMap entries in the URL, and two uploads send a prebuilt RequestBody.
 * Every method returns an rx Observable of BaseResponse, typed with a bean where the payload has
 * one and raw or Object otherwise. MineModel in this package forwards to most of these methods.
 */
package com.zenrizo.tonglian.model.data;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.login.UserBean;
import com.zenrizo.tonglian.model.entity.mine.AppVersionBean;
import com.zenrizo.tonglian.model.entity.mine.AttentionsBean;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.model.entity.mine.TranscationRecordBean;
import com.zenrizo.tonglian.model.entity.mine.TransferBean;
import com.zenrizo.tonglian.model.entity.office.OfficeBuildingListBean;
import com.zenrizo.tonglian.model.entity.shops.HomeListBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface MineApis {

    /**
     * Both values travel in the query string. The payload is typed as Object, so the caller has to
     * interpret the data itself.
     */
    @GET("api/getUserInfo")
    Observable<BaseResponse<Object>> getUserInfo(@Query("user_id") String id,
                                                 @Query("AuthToken") String token);

    /**
     * Each map entry becomes one form field. Retrofit rejects a map with a null key or a null
     * value before anything is sent. The response is a raw BaseResponse, so callers get no typed
     * payload.
     */
    @FormUrlEncoded
    @POST("api/userVerify")
    Observable<BaseResponse> phoneCommit(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/appraiser")
    Observable<BaseResponse<Object>> comment(@FieldMap Map<String, Object> map);

    /**
     * Posts caller-built filter fields to the shop list endpoint. The payload is decoded as a list
     * of HomeListBean.
     */
    @FormUrlEncoded
    @POST("api/shopList")
    Observable<BaseResponse<List<HomeListBean>>> getProjectListByFilter(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/attentionList")
    Observable<BaseResponse<List<AttentionsBean>>> attentionList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/getTradeList")
    Observable<BaseResponse<List<TranscationRecordBean>>> getTranscationList(@FieldMap Map<String, Object> map);

    @POST("api/uploadHeadImg")
    Observable<BaseResponse<Object>> updateHeadPortrait(@Body RequestBody requestBody);

    /**
     * Sends the same request as toLogin below. The only difference is that the payload stays
     * untyped here, so any change to the path or field names must be made in both methods.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<BaseResponse<Object>> login(@Field("phone") String phone, @Field("pwd") String pwd);

    /**
     * Decodes the login payload into a UserBean, with the same phone and pwd fields as login.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<BaseResponse<UserBean>> toLogin(@Field("phone") String phone, @Field("pwd") String pwd);

    /**
     * The five positional arguments map one to one onto the form fields. Callers must pass them in
     * the order phone, pwd, code, token, type.
     */
    @FormUrlEncoded
    @POST("api/register")
    Observable<BaseResponse> toRegister(@Field("phone") String phone,
                                        @Field("pwd") String pwd,
                                        @Field("code") String code,
                                        @Field("token") String token,
                                        @Field("type") String type);

    /**
     * The parameter named token is sent as the device_id field.
     */
    @FormUrlEncoded
    @POST("api/sendCode")
    Observable<BaseResponse> getSmsCodeAdd(@Field("phone") String phone, @Field("device_id") String token);

    /**
     * Overload of the method above that adds a captcha field to the same sendCode request.
     */
    @FormUrlEncoded
    @POST("api/sendCode")
    Observable<BaseResponse> getSmsCodeAdd(@Field("phone") String phone, @Field("device_id") String token,
                                           @Field("captcha") String captcha);

    /**
     * Shares the api/register path with toRegister. It sends whatever fields the caller's map
     * holds rather than the fixed five.
     */
    @FormUrlEncoded
    @POST("api/register")
    Observable<BaseResponse<Object>> editUserInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/getAppointmentSeeShopList")
    Observable<BaseResponse> getAppointmentList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/addSublet")
    Observable<BaseResponse<Object>> shopTransfer(@FieldMap Map<String, Object> map);

    /**
     * Paging goes in the query as pageNo and pageSize in camelCase. couponList below uses page_no
     * and page_size instead, so the names are not interchangeable between endpoints.
     */
    @GET("api/inviteList")
    Observable<BaseResponse> getInvitedRecord(@Query("AuthToken") String token,
                                              @Query("pageNo") int pageNo,
                                              @Query("pageSize") int pageSize);

    /**
     * The referrer_source value is forwarded as given. The payload is untyped.
     */
    @GET("api/qrCode")
    Observable<BaseResponse<Object>> getInvitedQR(@Query("id") String id,
                                                  @Query("referrer_source") String referrer_source,
                                                  @Query("AuthToken") String token);

    /**
     * The Java parameter applicationId is sent as the form field type. Unlike the GET endpoints,
     * AuthToken travels here in the form body rather than the query.
     */
    @FormUrlEncoded
    @POST("api/getVersionNo")
    Observable<BaseResponse<AppVersionBean>> checkVersion(@Field("type") String applicationId,
                                                          @Field("AuthToken") String token);

    /**
     * This path sits under chat/ rather than api/. The int parameters is_self and
     * device_token_type are form-encoded as decimal text. The eight arguments are positional, so
     * their order must match the field order.
     */
    @FormUrlEncoded
    @POST("chat/userChatV2")
    Observable<BaseResponse<HXLoginInfo>> getHxLoginInfo(@Field("user_id") String user_id,
                                                         @Field("mobile") String mobile,
                                                         @Field("source") String source,
                                                         @Field("device_id") String deviceId,
                                                         @Field("push_id") String pushId,
                                                         @Field("is_self") int is_self,
                                                         @Field("device_token") String device_token,
                                                         @Field("device_token_type") int device_token_type);

    /**
     * Posts the caller's map unchanged to the saveWxInfo endpoint.
     */
    @FormUrlEncoded
    @POST("api/saveWxInfo")
    Observable<BaseResponse> commitThirlLoginInfo(@FieldMap Map<String, Object> map);


    /**
     * Sends user_id, buyer_id and AuthToken as form fields to the removeBind endpoint.
     */
    @FormUrlEncoded
    @POST("api/removeBind")
    Observable<BaseResponse> unBindWx(@Field("user_id") String user_id,
                                      @Field("buyer_id") String buyer_id,
                                      @Field("AuthToken") String token);

    /**
     * The payload is decoded as a list of TransferBean.
     */
    @FormUrlEncoded
    @POST("api/subletList")
    Observable<BaseResponse<List<TransferBean>>> getTransferList(@FieldMap Map<String, Object> map);

    /**
     * Form fields go in the order phone, wx_union_id, AuthToken, user_id. Note that the token sits
     * before user_id here.
     */
    @FormUrlEncoded
    @POST("api/bindingWx")
    Observable<BaseResponse> bindWeixin(@Field("phone") String phone,
                                        @Field("wx_union_id") String wx_union_id,
                                        @Field("AuthToken") String token,
                                        @Field("user_id") String user_id);

    /**
     * agent_id is an int and is sent as decimal text in the query.
     */
    @GET("api/brokerDetail")
    Observable<BaseResponse> getAgentInfo(@Query("agent_id") int agent_id,
                                          @Query("AuthToken") String token);

    /**
     * Takes no arguments and sends no AuthToken.
     */
    @GET("api/getSiteListApp")
    Observable<BaseResponse> getCityList();

    /**
     * All three values, including the int site_id, go in the query string of a GET.
     */
    @GET("api/setUserSite")
    Observable<BaseResponse> setCitySite(@Query("site_id") int site_id,
                                         @Query("user_id") String user_id,
                                         @Query("AuthToken") String token);

    @GET("api/setUserInvite")
    Observable<BaseResponse> setMyInviteUser(@Query("user_id") String user_id,
                                             @Query("phone") String phone,
                                             @Query("AuthToken") String token);

    @GET("api/myInvite")
    Observable<BaseResponse> getMyInviter(@Query("user_id") String user_id,
                                          @Query("AuthToken") String token);

    /**
     * Paging names here are page_no and page_size, not the pageNo and pageSize used by other list
     * endpoints.
     */
    @GET("api/couponList")
    Observable<BaseResponse> getRedPacketList(@Query("AuthToken") String token,
                                              @Query("page_no") int page_no,
                                              @Query("page_size") int page_size);

    @GET("api/userAccountBalanceList")
    Observable<BaseResponse> getAccountDetailRecords(@Query("user_id") String user_id,
                                                     @Query("AuthToken") String token,
                                                     @Query("pageNo") int pageNo,
                                                     @Query("pageSize") int pageSize);

    /**
     * Sends user_id and AuthToken as form fields to the totalAccount endpoint.
     */
    @FormUrlEncoded
    @POST("api/totalAccount")
    Observable<BaseResponse> getCashAccount(@Field("user_id") String user_id,
                                            @Field("AuthToken") String token);

    /**
     * The amount is a String, so whatever text the caller passes is sent as is. No number parsing
     * or formatting happens in this layer.
     */
    @FormUrlEncoded
    @POST("api/applyForWithdraw")
    Observable<BaseResponse> tixian(@Field("user_id") String user_id,
                                    @Field("AuthToken") String token,
                                    @Field("money") String money,
                                    @Field("user_phone") String user_phone,
                                    @Field("user_name") String user_name);

    /**
     * Sends user_id and AuthToken as form fields to the getFindShop endpoint.
     */
    @FormUrlEncoded
    @POST("api/getFindShop")
    Observable<BaseResponse> getMyEntrust(@Field("user_id") String user_id,
                                          @Field("AuthToken") String token);

    @FormUrlEncoded
    @POST("api/getRecommendShopList")
    Observable<BaseResponse> getRecommentShopList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/updateFindShop")
    Observable<BaseResponse> cancleEntrust(@FieldMap Map<String, Object> map);

    /**
     * The payload is decoded as a list of OfficeBuildingListBean. This is the only office-typed
     * list among the account endpoints.
     */
    @FormUrlEncoded
    @POST("api/attentionOfficeList")
    Observable<BaseResponse<List<OfficeBuildingListBean>>> getAttentionOfficeList(@FieldMap Map<String, Object> map);

    /**
     * Like updateHeadPortrait, this sends a caller-built RequestBody without form encoding.
     */
    @POST("api/uploadImg")
    Observable<BaseResponse> uploadPic(@Body RequestBody body);

    /**
     * The int random value becomes part of the query. Two calls with different values therefore
     * request different URLs for the same device_id.
     */
    @GET("api/createVerifyImg")
    Observable<BaseResponse> getVertifyPic(@Query("device_id") String deviceId,
                                           @Query("random") int ran);

    /**
     * Paging is sent as form fields named pageNo and pageSize, even though the Java parameters are
     * named page_no and page_size.
     */
    @FormUrlEncoded
    @POST("api/getMyComplainAgent")
    Observable<BaseResponse> getMyInformLists(@Field("AuthToken") String token,
                                              @Field("pageNo") int page_no,
                                              @Field("pageSize") int page_size);

    /**
     * Deletes by the int id, sent with AuthToken as form fields.
     */
    @FormUrlEncoded
    @POST("api/delComplainAgent")
    Observable<BaseResponse> deleteInform(@Field("id") int id,
                                          @Field("AuthToken") String token);

    @FormUrlEncoded
    @POST("api/delSublet")
    Observable<BaseResponse> deleteTransfer(@Field("id") int id,
                                            @Field("AuthToken") String token);

    @GET("api/getUserPayLogV2")
    Observable<BaseResponse> getPayRecordList(@QueryMap Map<String, Object> map);

    /**
     * pay_id and agent_id are both ints sent in the query string.
     */
    @GET("api/getPayLogVoucher")
    Observable<BaseResponse> loadInformBookInfo(@Query("pay_id") int pay_id,
                                                @Query("agent_id") int agent_id,
                                                @Query("AuthToken") String token);

    @FormUrlEncoded
    @POST("api/saveVoucher")
    Observable<BaseResponse> commitInformBookPic(@FieldMap Map<String, Object> map);

    @GET("api/getManyPayLogVoucherInfo")
    Observable<BaseResponse> getPayVoucherDetail(@Query("voucher_id") int voucher_id,
                                                 @Query("AuthToken") String token);

    @GET("api/getPushUserMessage")
    Observable<BaseResponse> getVipPushList(@QueryMap Map<String, Object> map);

    /**
     * The two user ids have different types: user_id_a is a String and user_id_b is an int. Both
     * end up as text form fields.
     */
    @FormUrlEncoded
    @POST("api/callPhone")
    Observable<BaseResponse> bindPhone(@Field("user_id_a") String user_id_a, @Field("user_id_b") int user_id_b, @Field("AuthToken") String token);

    /**
     * pay_log_id_str is sent as a single query value. Any joining of several ids is left to the
     * caller.
     */
    @GET("api/getCommissionRevoke")
    Observable<BaseResponse> loadInvalidBookList(@Query("AuthToken") String token,
                                                 @Query("pay_log_id_str") String pay_log_id_str);

    /**
     * Query parameters come from the caller's map, as with the three list endpoints below.
     */
    @GET("api/getMyShopList")
    Observable<BaseResponse> getMyShopList(@QueryMap Map<String, Object> map);

    @GET("api/getLookShopList")
    Observable<BaseResponse> getBrowseRecordList(@QueryMap Map<String, Object> map);

    @GET("api/exclusiveShopList")
    Observable<BaseResponse> getExclusiveShopList(@QueryMap Map<String, Object> map);

    /**
     * Sends the caller's map as query parameters to commentAndDeal. MineModel exposes this
     * endpoint as getHistory.
     */
    @GET("api/commentAndDeal")
    Observable<BaseResponse> getShopAndCommentList(@QueryMap Map<String, Object> map);
}
