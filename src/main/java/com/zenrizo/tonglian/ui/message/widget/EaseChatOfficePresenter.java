package com.zenrizo.tonglian.ui.message.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import com.zenrizo.tonglian.model.entity.message.MessageBean;

/**
 * Builds office link rows.
 */
public class EaseChatOfficePresenter extends EaseChatRowPresenter {

    @Override 
    protected EaseChatRow onCreateChatRow(Context cxt, MessageBean message, int position, String time,
                    BaseAdapter adapter) {
        return new EaseChatRowOfficeLink(cxt, message, position, time, adapter);
    }

    /**
     * Nothing extra is done on receive, because the row fetches its own office data in
     * onSetUpView.
     */
    @Override 
    protected void handleReceiveMessage(MessageBean message) {
        
    }

}
