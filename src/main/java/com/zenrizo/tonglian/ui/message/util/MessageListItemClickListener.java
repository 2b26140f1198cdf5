package com.zenrizo.tonglian.ui.message.util;

import com.zenrizo.tonglian.model.entity.message.MessageBean;

/**
 * Taps on a chat row, handed from the rows to the chat screen.
 */
public interface MessageListItemClickListener {
    /**
     * Returns true when the tap is handled; otherwise the row's presenter gets it too.
     */
    boolean onBubbleClick(MessageBean message);

    void onBubbleLongClick(MessageBean message);

    void onUserAvatarClick(String username);

    void onUserAvatarLongClick(String username);
}
