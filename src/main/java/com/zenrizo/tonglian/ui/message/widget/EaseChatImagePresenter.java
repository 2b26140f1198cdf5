package com.zenrizo.tonglian.ui.message.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import com.zenrizo.tonglian.model.entity.message.MessageBean;

/**
 * Presenter for picture message rows.
 */
public class EaseChatImagePresenter extends EaseChatRowPresenter {
    @Override 
    public void onBubbleClick(MessageBean message) {
    }

    @Override 
    protected EaseChatRow onCreateChatRow(Context cxt, MessageBean message, int position, String time,
                    BaseAdapter adapter) {
        return new EaseChatRowImage(cxt, message, position, time, adapter);
    }

    /**
     * Refreshes the row for received pictures. EaseChatRowImage.onSetUpView draws only the current
     * user's own pictures.
     */
    @Override 
    protected void handleReceiveMessage(MessageBean message) {
        super.handleReceiveMessage(message);
        // Pass params to chat row and call back refresh view
        getChatRow().updateView(message);
        
    }

}
