/*
 * Bundles one row of the conversation list: the chat SDK conversation and the matching
 * ChatUserBean profile, both set independently through setters.
 */
package com.zenrizo.tonglian.model.entity.message;

import com.hyphenate.chat.EMConversation;

/**
 * 会话列表item
 */
public class ConversationBean {
    /**
     * No access modifier, so classes in this package can read and write these fields directly as
     * well as through the accessors.
     */
    EMConversation conversation;
    ChatUserBean userBean;

    public EMConversation getConversation() {
        return conversation;
    }

    public void setConversation(EMConversation conversation) {
        this.conversation = conversation;
    }

    public ChatUserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(ChatUserBean userBean) {
        this.userBean = userBean;
    }

    @Override
    public String toString() {
        return "ConversationBean{" +
                "conversation=" + conversation +
                ", userBean=" + userBean +
                '}';
    }
}
