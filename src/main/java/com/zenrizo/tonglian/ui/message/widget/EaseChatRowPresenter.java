package com.zenrizo.tonglian.ui.message.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.model.entity.message.MessageBean;
import com.zenrizo.tonglian.ui.message.util.MessageListItemClickListener;

/**
 * Base for per-type row presenters. It creates the row, then on each setup binds the message and
 * routes it to the send or receive hook.
 */
public abstract class EaseChatRowPresenter implements EaseChatRow.EaseChatRowActionCallback {

    private EaseChatRow chatRow;
    
    private Context context;
    
    private BaseAdapter adapter;

    private MessageBean message;

    private int position;
    
    /**
     * Must be called before setup, which uses chatRow. The fourth argument is passed to the row
     * unchanged as its time parameter.
     */
    public EaseChatRow createChatRow(Context cxt, MessageBean message, int position, String empty,
                    BaseAdapter adapter) {
        this.context = cxt;
        this.adapter = adapter;
        this.chatRow = onCreateChatRow(cxt, message, position, empty, adapter);
        return chatRow;
    }
    
    protected abstract EaseChatRow onCreateChatRow(Context cxt, MessageBean message, int position,
                    String empty, BaseAdapter adapter);
    
    /**
     * The row is set up before the hooks run, so subclasses that touch getChatRow() see a bound
     * row.
     */
    public void setup(MessageBean message, int position, MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        
        chatRow.setUpView(message, position, itemClickListener, this);

        handleMessage();
    }
    
    protected EaseChatRow getChatRow() {
        return chatRow;
    }
    
    protected Context getContext() {
        return context;
    }
    
    protected BaseAdapter getAdapter() {
        return adapter;
    }

    protected MessageBean getMessage() {
        return message;
    }

    protected int getPosition() {
        return position;
    }

    /**
     * A message whose from_id equals the current chat id counts as sent. Every other message
     * counts as received.
     */
    private void handleMessage() {
        if (message.getFrom_id().equals(UserInfoUtils.getChatOnlyId(context))) {
            handleSendMessage(message);
        } else {
            handleReceiveMessage(message);
        }
    }

    
    /**
     * According to message type to process message you want
     * @param message
     */
    protected void handleReceiveMessage(MessageBean message) {
        
    }
    
    protected void handleSendMessage(MessageBean message) {
        
        
    }
    
    @Override
    public void onResendClick(MessageBean message) {
        
    }

    @Override
    public void onBubbleClick(MessageBean message) {
        
    }

    @Override
    public void onDetachedFromWindow() {

    }
}
