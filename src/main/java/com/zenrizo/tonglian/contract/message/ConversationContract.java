/*
 * Declares the conversation list contract. It covers unread comments, the conversation list,
 * unread counts, and getting a chat login identity. Each Presenter call returns void and has a
 * matching View callback. These mostly take typed BaseResponse values: a list of
 * ChatConversationBean for conversations and HXLoginInfo for the identity.
 */
package com.zenrizo.tonglian.contract.message;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.message.ChatConversationBean;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

import java.util.List;

public interface ConversationContract {

    interface View extends BaseView {
        /**
         * Receives the HXLoginInfo produced by getChatUserId.
         */
        void showGetOnlyIdView(BaseResponse<HXLoginInfo> mBaseResponse);

        void showGetCommentUnReadListView(BaseResponse<Object> mBaseResponse);

        void showGetRelationListView(BaseResponse<List<ChatConversationBean>> mBaseResponse);

        void showGetUnReadListView(BaseResponse<List<ChatConversationBean>> mBaseResponse);

        /**
         * commentIds is a single String, so a caller with several ids has to join them into one
         * value first.
         */
        void showSetUnReanCommentIdsView(BaseResponse<Object> mBaseResponse);
    }

    interface Presenter extends BasePresenter {

        /**
         * 获取评论的消息
         */
        void loadCommentUnreadMsg(String userId);

        /**
         * @param commentIds
         */
        void setUnReanCommentIds(String commentIds);

        /**
         * The conversation list comes back as BaseResponse<List<ChatConversationBean>> through
         * showGetRelationListView.
         */
        void loadConversations(String userId, String userType);

        /**
         * This is scoped by user, chat and type, all passed as Strings.
         */
        void getUnReadCount(String userId, String chatId, String type);

        /**
         * Profile fields go in as separate arguments, fans and is_broker as ints and the rest as
         * Strings. LoginContract and GetSmsContract declare the same parameter list.
         */
        void getChatUserId(String info, String black_list, String commission, String invitation_id, String skills, int fans, String status, int is_broker);
    }

}
