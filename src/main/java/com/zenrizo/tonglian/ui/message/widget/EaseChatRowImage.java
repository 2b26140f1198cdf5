package com.zenrizo.tonglian.ui.message.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.common.widgets.BubbleImageView;
import com.zenrizo.tonglian.model.entity.message.MessageBean;

/**
 * 图片消息
 * 
 */
public class EaseChatRowImage extends EaseChatRow {

    /**
     * 图片显示
     */
    protected ImageView imageView;

    public EaseChatRowImage(Context context, MessageBean message, int position, String time, BaseAdapter adapter) {
        super(context, message, position, time, adapter);
    }

    /**
     * Uses the sent layout when from_id ends with the current chat id, and the received layout
     * otherwise.
     */
    @Override
    protected void onInflateView() {
        inflater.inflate(!message.getFrom_id().endsWith(UserInfoUtils.getChatOnlyId(context)) ? R.layout.chat_received_picture_item
                : R.layout.chat_send_picture_item, this);
    }

    @Override
    protected void onFindViewById() {
        percentageView = (TextView) findViewById(R.id.percentage);
        imageView = (BubbleImageView) findViewById(R.id.image);
    }

    /**
     * Draws the picture only when from_id equals the current chat id. Received pictures are drawn
     * later through onViewUpdate.
     */
    @Override
    protected void onSetUpView() {
        if (!message.getFrom_id().equals(UserInfoUtils.getChatOnlyId(context))) {
            return;
        }
        showImageView(message);
    }

    @Override
    protected void onViewUpdate(MessageBean msg) {
        showImageView(message);
    }

    /**
     * show image view
     * @param message
     */
    private void showImageView(MessageBean message){
        // The body holds the picture's file name, which is appended to the chat image base path.
        // An empty body shows the default picture.
        if (!StringUtils.isEmpty(message.getBody().toString())){
            LogUtils.e("pic--------->http://images.example/static/chat_image/" + message.getBody().toString());
            new ImageManager(context).loadUrlImage5("http://images.example/static/chat_image/" + message.getBody().toString(), imageView);
        } else {
            imageView.setImageResource(R.drawable.ic_default_pic);
        }
    }


}
