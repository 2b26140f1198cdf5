package com.zenrizo.tonglian.ui.message.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrizo.tonglian.model.entity.message.MessageBean;
import com.zenrizo.tonglian.ui.message.util.MessageListItemClickListener;

/**
 * Base of the chat rows. The constructor inflates the row's layout into it and looks up its views;
 * setUpView binds a message and lets the subclass fill the views. A tap on the row goes to the
 * list's click listener first and, when that does not handle it, to the row's presenter.
 */
public abstract class EaseChatRow extends LinearLayout {

    protected LayoutInflater inflater;
    protected Context context;
    protected BaseAdapter adapter;
    protected MessageBean message;
    protected int position;

    /**
     * Send state views. The row layouts hold none of them, so they stay null unless a subclass
     * sets them.
     */
    protected View progressBar;
    protected View statusView;
    protected TextView percentageView;

    protected MessageListItemClickListener itemClickListener;
    protected EaseChatRowActionCallback itemActionCallback;

    /**
     * message and context are set before onInflateView, which picks the sent or received layout
     * from the message.
     */
    public EaseChatRow(Context context, MessageBean message, int position, String time, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);

        onInflateView();
        onFindViewById();
        setClickListener();
    }

    /**
     * Called for a new row and again whenever the list reuses it for another message.
     */
    public void setUpView(MessageBean msg, int position, MessageListItemClickListener itemClickListener,
                          EaseChatRowActionCallback itemActionCallback) {
        this.message = msg;
        this.position = position;
        this.itemClickListener = itemClickListener;
        this.itemActionCallback = itemActionCallback;

        onSetUpView();
    }

    public void updateView(MessageBean msg) {
        onViewUpdate(msg);
    }

    private void setClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && itemClickListener.onBubbleClick(message)) {
                    return;
                }
                if (itemActionCallback != null) {
                    itemActionCallback.onBubbleClick(message);
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleLongClick(message);
                }
                return true;
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (itemActionCallback != null) {
            itemActionCallback.onDetachedFromWindow();
        }
    }

    /**
     * Inflates the row layout into this view.
     */
    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    /**
     * Fills the views from message.
     */
    protected abstract void onSetUpView();

    protected abstract void onViewUpdate(MessageBean msg);

    public interface EaseChatRowActionCallback {
        void onResendClick(MessageBean message);

        void onBubbleClick(MessageBean message);

        void onDetachedFromWindow();
    }
}
