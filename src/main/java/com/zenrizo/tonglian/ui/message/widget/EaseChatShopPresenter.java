package com.zenrizo.tonglian.ui.message.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import com.zenrizo.tonglian.model.entity.message.MessageBean;

/**
 * Builds shop link rows.
 */
public class EaseChatShopPresenter extends EaseChatRowPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, MessageBean message, int position, String time,
                    BaseAdapter adapter) {
        return new EaseChatRowShopLink(cxt, message, position, time, adapter);
    }

    /**
     * Nothing extra is done on receive, because the row fetches its own shop data in onSetUpView.
     */
    @Override
    protected void handleReceiveMessage(MessageBean message) {

    }
}
