/*
 * Feeds a ListView with chat message rows, picking a row kind from each message's numeric type and
 * whether its sender id equals the id given at construction. A presenter object builds each new
 * row and is kept in the row's view tag, so a recycled row reuses it and only rebinds the new
 * message. The message list is held by reference and changed in place by the add methods, which do
 * not redraw. Redraw and scroll requests are queued on a Handler tied to the thread that creates
 * the adapter, so they run there in the order posted.
 */
package com.zenrizo.tonglian.ui.message;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zenrizo.tonglian.model.entity.message.MessageBean;
import com.zenrizo.tonglian.ui.message.util.MessageListItemClickListener;
import com.zenrizo.tonglian.ui.message.widget.EaseChatImagePresenter;
import com.zenrizo.tonglian.ui.message.widget.EaseChatOfficePresenter;
import com.zenrizo.tonglian.ui.message.widget.EaseChatRowPresenter;
import com.zenrizo.tonglian.ui.message.widget.EaseChatShopPresenter;
import com.zenrizo.tonglian.ui.message.widget.EaseChatTextPresenter;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    /**
     * Row view type ids, all within 0..7 to fit the 8 reported by getViewTypeCount; the RECV
     * variant is used when the sender is mChatFromId.
     */
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    private static final int MESSAGE_TYPE_SENT_TXT = 1;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 3;
    private static final int MESSAGE_TYPE_SEND_SHOP_LINK = 5;
    private static final int MESSAGE_TYPE_RECV_SHOP_LINK = 4;

    private static final int MESSAGE_TYPE_SEND_OFFICE_LINK = 7;
    private static final int MESSAGE_TYPE_RECV_OFFICE_LINK = 6;
    private static final String TAG = "msg";

    /**
     * Shared with the caller; the add and refreshSeekTo methods insert into it directly.
     */
    private List<MessageBean> mMessages;
    private Context context;
    private ListView listView;
    private MessageListItemClickListener itemClickListener;
    private String toChatUserPic;
    private String mChatFromId;

    public MessageAdapter(Context context, List<MessageBean> messages, String chatFromUserPic, String fromId, ListView listview) {
        this.context = context;
        listView = listview;
        mMessages = messages;
        toChatUserPic = chatFromUserPic;
        mChatFromId = fromId;
    }

    /**
     * Message codes the handler dispatches on.
     */
    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
    private static final int HANDLER_MESSAGE_SEEK_TO = 2;

    Handler handler = new Handler() {
        private void refreshList() {
            notifyDataSetChanged();
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case HANDLER_MESSAGE_REFRESH_LIST:
                    refreshList();
                    break;

                case HANDLER_MESSAGE_SELECT_LAST:
                    // Guards the empty list, where size() - 1 would be -1.
                    if (mMessages != null && mMessages.size() > 0) {
                        listView.setSelection(mMessages.size() - 1);
                    }

                    break;

                case HANDLER_MESSAGE_SEEK_TO:
                    // The target row comes in arg1, set by refreshSeekTo.
                    int position = message.arg1;
                    listView.setSelection(position);
                    break;

                default:
                    break;
            }
        }
    };

    public void refresh() {
        // Coalesces requests: one queued notifyDataSetChanged already shows every change made
        // before it runs, so a second would redraw twice.
        if (handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
            return;
        }
        Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
        handler.sendMessage(msg);
    }

    public void refreshSelectLast() {
        // Dropping pending requests means repeated calls yield a single redraw and scroll, 100 ms
        // after the last call; the redraw is queued first so the list already has the new count
        // when it jumps to the last row.
        handler.removeMessages(HANDLER_MESSAGE_REFRESH_LIST);
        handler.removeMessages(HANDLER_MESSAGE_SELECT_LAST);
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_REFRESH_LIST, 100);
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_SELECT_LAST, 100);
    }

    /**
     * Prepends an older batch, then shows the row at position; for example, after prepending 20
     * messages, position 20 is the row that was first before.
     */
    public void refreshSeekTo(List<MessageBean> m, int position) {
        if (m != null && m.size() > 0) {
            mMessages.addAll(0, m);
        }
        // Queued ahead of the seek so setSelection sees the inserted rows; unlike refresh(), this
        // posts even if a refresh is already pending.
        Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
        handler.sendMessage(msg);

        msg = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
        msg.arg1 = position;
        handler.sendMessage(msg);
    }


    /**
     * Does not redraw; call refresh or refreshSelectLast afterwards.
     */
    public void addLastest(MessageBean message) {

        mMessages.add(message);

    }

    public void addLastAll(List<MessageBean> messages) {

        mMessages.addAll(messages);

    }

    /**
     * Returns null for an empty list or a position at or past the end.
     */
    public MessageBean getItem(int position) {
        if (mMessages != null && mMessages.size() > 0) {
            if (position < mMessages.size())
                return mMessages.get(position);
        }


        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public int getCount() {
        return mMessages == null ? 0 : mMessages.size();
    }

    public int getViewTypeCount() {
        return 8;
    }

    /**
     * Example: a type 2 message from mChatFromId gives 3 (RECV_IMAGE), from any other sender 2; a
     * null type or one other than 1, 2, 3 or 5 gives -1.
     */
    public int getItemViewType(int position) {
        MessageBean message = getItem(position);

        if (message == null) {
            return -1;
        }

        if (message.getType() != null) {
            if (message.getType().equals(1)) {
                return message.getFrom_id().equals(mChatFromId) ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
            } else if (message.getType().equals(2)) {
                return message.getFrom_id().equals(mChatFromId) ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;
            } else if (message.getType().equals(3)) {
                return message.getFrom_id().equals(mChatFromId) ? MESSAGE_TYPE_RECV_SHOP_LINK : MESSAGE_TYPE_SEND_SHOP_LINK;
            } else if (message.getType().equals(5)) {
                return message.getFrom_id().equals(mChatFromId) ? MESSAGE_TYPE_RECV_OFFICE_LINK : MESSAGE_TYPE_SEND_OFFICE_LINK;
            }
        }
        return -1;
    }


    /**
     * Maps message type 1 to text, 2 to image, 3 to shop and 5 to office presenters; other types
     * give null.
     */
    protected EaseChatRowPresenter createChatRowPresenter(MessageBean message, final int position) {
        EaseChatRowPresenter messagePresenter;

        switch (Integer.valueOf(message.getType())) {
            case 3:
                messagePresenter = new EaseChatShopPresenter();
                break;
            case 1:
                messagePresenter = new EaseChatTextPresenter();
                break;
            case 5:
                messagePresenter = new EaseChatOfficePresenter();
                break;
            case 2:
                messagePresenter = new EaseChatImagePresenter();
                break;
            default:
                messagePresenter = null;
        }

        return messagePresenter;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        MessageBean message = getItem(position);
        EaseChatRowPresenter presenter = null;
        // A new row is built only when the list has none to recycle, and its presenter is stored
        // in the tag so a later recycled row returns it.
        if (convertView == null) {
            if (message != null) {
                presenter = createChatRowPresenter(message, position);

                convertView = presenter.createChatRow(context, message, position, toChatUserPic, this);

                convertView.setTag(presenter);
            }
        } else {
            presenter = (EaseChatRowPresenter) convertView.getTag();
        }
        // Runs for new and recycled rows alike, rebinding the current message, position and click
        // listener.
        presenter.setup(message, position, itemClickListener);
        return convertView;
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

}
