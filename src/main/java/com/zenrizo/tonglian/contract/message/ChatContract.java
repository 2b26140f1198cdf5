/*
 * Declares the chat screen contract for sending text, paging older messages, updating the last
 * message, uploading picked media, and logging phone calls. Presenter calls return void. Success
 * and failure come back through separate View callbacks: typed beans or lists on success, plain
 * strings on error. Message and chat ids travel as Strings, while paging and type values are ints.
 */
package com.zenrizo.tonglian.contract.message;

import com.zenrizo.tonglian.common.utils.media.MediaFile;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.message.MessageBean;
import com.zenrizo.tonglian.model.entity.message.SendImageBean;
import com.zenrizo.tonglian.model.entity.message.SendMessageResultBean;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface ChatContract {

    interface View extends BaseView {
        /**
         * The callback gets both the MessageBean that was sent and the server response, so the
         * view can match the reply to its own local message.
         */
        void showSendMsgResultView(MessageBean result, BaseResponse<SendMessageResultBean> mBaseResponse);

        /**
         * This receives only the page of older messages. Failures go to showLoadMoreMsgErrorView.
         */
        void showLoadMoreMsgResultView(List<MessageBean> result);

        /**
         * Receives a message string instead of a response object.
         */
        void showLoadMoreMsgErrorView(String error);

        /**
         * Upload success and failure are split across this method and showUploadPicErrorView.
         */
        void showUploadPicResultView(SendImageBean result);

        void showUploadPicErrorView(String mError);

        /**
         * Receives a typed BaseResponse holding a list of messages.
         */
        void showUpdateMsgView(BaseResponse<List<MessageBean>> mBaseResponse);
    }

    /**
     * sendMessage passes every field as a String, sendTime included, and loadMoreMessage pages by
     * pageSize and pageIndex.
     */
    interface Presenter extends BasePresenter {
        /**
         * 发送消息
         */
        void sendMessage(String chatId, String userId, String msgId, String msgType, String extra, String situation, String message, String sendTime);

        /**
         * 获取更多消息
         */
        void loadMoreMessage(String chatId, String userId, String msgId, int type, int pageSize, int pageIndex, String loadType);

        /**
         * 保存最新消息
         */
        void updateLastMessage(String chatId, String userId, String msgId, int type, int imgType, int action);

        /**
         * 上传图片
         *
         * @param selectedList
         */
        void updatePicPortrait(ArrayList<MediaFile> selectedList);

        /**
         * 打电话记录
         */
        void recordPhoneCall(String chatId, String userId, String type);

    }

}
