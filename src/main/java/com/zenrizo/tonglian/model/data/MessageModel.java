/*
 * Provides a singleton facade over MessageApis. Each method creates an implementation from a
 * Retrofit service, forwards its arguments and returns the unsubscribed Observable. uploadPic goes
 * through RetrofitImageService while every other call uses RetrofitService, so image uploads are
 * resolved against that service's Retrofit instance. Nothing is sent until the caller subscribes.
 */
package com.zenrizo.tonglian.model.data;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.message.ChatConversationBean;
import com.zenrizo.tonglian.model.entity.message.ChatUserBean;
import com.zenrizo.tonglian.model.entity.message.MessageBean;
import com.zenrizo.tonglian.model.entity.message.SendMessageResultBean;
import com.zenrizo.tonglian.model.network.RetrofitImageService;
import com.zenrizo.tonglian.model.network.RetrofitService;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public class MessageModel {

    private MessageModel() {
    }

    public static MessageModel getInstance() {
        return MessageModelHolder.INSTANCE;
    }

    /**
     * Map entries become the form fields of chat/pushMsg, and a null key or value makes Retrofit
     * throw before the request is built.
     */
    public Observable<BaseResponse<SendMessageResultBean>> sendMessage(Map<String, Object> map) {
        return RetrofitService.getInstance().createApi(MessageApis.class).sendMessage(map);
    }

    /**
     * Forwards to MessageApis.loadMoreMessage, so any paging or conversation fields must already
     * be in the map.
     */
    public Observable<BaseResponse<List<MessageBean>>> loadMoreMsg(Map<String, Object> map) {
        return RetrofitService.getInstance().createApi(MessageApis.class).loadMoreMessage(map);
    }

    /**
     * The body is passed through untouched; building its parts and media type is the caller's job.
     */
    public Observable<BaseResponse<Object>> uploadPic(RequestBody body) {
        return RetrofitImageService.getInstance().createApi(MessageApis.class).uploadPic(body);
    }

    public Observable<BaseResponse<List<ChatUserBean>>> getUsers(Map<String, Object> map) {
        return RetrofitService.getInstance().createApi(MessageApis.class).getUsers(map);
    }

    /**
     * houseId is sent as the id form field, and from is sent under its own name.
     */
    public Observable<BaseResponse<MessageBean.ChatShopBean>> getChatShopInfo(String houseId, String from) {
        return RetrofitService.getInstance().createApi(MessageApis.class).getChatHouseInfo(houseId, from);
    }

    public Observable<BaseResponse<List<ChatConversationBean>>> getConversations(String target, String isUser) {
        return RetrofitService.getInstance().createApi(MessageApis.class).getConversations(target, isUser);
    }

    /**
     * Posts to the same path as getConversations, adding relation_list to the body.
     */
    public Observable<BaseResponse<List<ChatConversationBean>>> getUnReadMsgCount(String relation_list, String target, String isUser) {
        return RetrofitService.getInstance().createApi(MessageApis.class).getUnReadMsgCount(relation_list, target, isUser);
    }

    public Observable<BaseResponse<Object>> loadCommentUnreadMsg(String id) {
        return RetrofitService.getInstance().createApi(MessageApis.class).loadCommentUnreadMsg(id);
    }

    public Observable<BaseResponse<Object>> setUnReanCommentIds(String ids) {
        return RetrofitService.getInstance().createApi(MessageApis.class).setUnReanCommentIds(ids);
    }


    /**
     * Defers building INSTANCE until getInstance first reads it, and class initialization makes
     * that happen once.
     */
    private static final class MessageModelHolder {
        private final static MessageModel INSTANCE = new MessageModel();
    }
}
