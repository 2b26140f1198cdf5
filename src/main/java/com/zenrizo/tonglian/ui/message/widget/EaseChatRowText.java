package com.zenrizo.tonglian.ui.message.widget;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.model.entity.message.MessageBean;

/**
 * Row for plain text messages.
 */
public class EaseChatRowText extends EaseChatRow{

    private TextView contentView;

    public EaseChatRowText(Context context, MessageBean message, int position, String time,
            BaseAdapter adapter) {
        super(context, message, position, time, adapter);
    }

    @Override
    protected void onInflateView() {
        // Uses the sent layout when from_id ends with the current chat id, and the received layout
        // otherwise.
        inflater.inflate(!message.getFrom_id().endsWith(UserInfoUtils.getChatOnlyId(context)) ? R.layout.chat_received_message_item
                : R.layout.chat_send_message_item, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    public void onSetUpView() {

        // The body is the text itself.
        String messageStr = message.getBody();

        // An empty body sets blank text, so no earlier content stays on the view.
        if (!StringUtils.isEmpty(messageStr)){
            contentView.setText(messageStr);
        } else {
            contentView.setText("");
        }
    }

    private void onMessageCreate() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

    private void onMessageSuccess() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
    }

    private void onMessageError() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
    }

    private void onMessageInProgress() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

    @Override
    protected void onViewUpdate(MessageBean msg) {
    }
}
