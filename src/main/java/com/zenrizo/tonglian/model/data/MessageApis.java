/*
 * Declares the chat endpoints: sending and paging messages, image upload, user and shop lookups,
 * conversation lists, and the read state of evaluation notices. The map-based calls send every
 * entry as a form field, so the caller's keys define the request and a null key or value is
 * rejected before sending.
 */
package com.zenrizo.tonglian.model.data;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.message.ChatConversationBean;
import com.zenrizo.tonglian.model.entity.message.ChatUserBean;
import com.zenrizo.tonglian.model.entity.message.MessageBean;
import com.zenrizo.tonglian.model.entity.message.SendMessageResultBean;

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

import rx.Observable;

public interface MessageApis {

    @FormUrlEncoded
    @POST("chat/pushMsg")
    Observable<BaseResponse<SendMessageResultBean>> sendMessage(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("chat/getChatHistory")
    Observable<BaseResponse<List<MessageBean>>> loadMoreMessage(@FieldMap Map<String, Object> map);

    /**
     * Not form-encoded: the RequestBody is sent verbatim, so the caller sets its media type and
     * content.
     */
    @POST("chat/uploadImg")
    Observable<BaseResponse<Object>> uploadPic(@Body RequestBody body);

    @FormUrlEncoded
    @POST("chat/getUserOrAgentInfo")
    Observable<BaseResponse<List<ChatUserBean>>> getUsers(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("chat/pushMsg_gethouseinfo")
    Observable<BaseResponse<MessageBean.ChatShopBean>> getChatHouseInfo(@Field("id") String id, @Field("from") String from);

    @FormUrlEncoded
    @POST("chat/getChatRelation")
    Observable<BaseResponse<List<ChatConversationBean>>> getConversations(@Field("target") String target, @Field("is_user") String isUser);

    /**
     * Uses the same path as getConversations; the extra relation_list field is what distinguishes
     * this request.
     */
    @FormUrlEncoded
    @POST("chat/getChatRelation")
    Observable<BaseResponse<List<ChatConversationBean>>> getUnReadMsgCount(@Field("relation_list") String relation_list, @Field("target") String target, @Field("is_user") String isUser);

    @GET("chat/getSystemNumByEvaluateAgent")
    Observable<BaseResponse<Object>> loadCommentUnreadMsg(@Query("user_id") String id);

    /**
     * A null id drops read_ids from the query rather than sending it empty.
     */
    @GET("chat/setSystemNumIsRead")
    Observable<BaseResponse<Object>> setUnReanCommentIds(@Query("read_ids") String id);
}
