package com.zenrizo.tonglian.ui.message.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import com.zenrizo.tonglian.model.entity.message.MessageBean;

/**
 * Builds plain text rows.
 */
public class EaseChatTextPresenter extends EaseChatRowPresenter {

    @Override 
    protected EaseChatRow onCreateChatRow(Context cxt, MessageBean message, int position, String time,
                    BaseAdapter adapter) {
        return new EaseChatRowText(cxt, message, position, time, adapter);
    }
    
    /**
     * Received text needs no extra step, since onSetUpView already shows the body.
     */
    @Override 
    protected void handleReceiveMessage(MessageBean message) {
    }

}
