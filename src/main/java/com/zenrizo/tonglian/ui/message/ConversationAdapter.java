package com.zenrizo.tonglian.ui.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.TimeUtils;
import com.zenrizo.tonglian.model.entity.message.ChatConversationBean;
import com.hyphenate.util.DateUtils;
import com.jasonxu.fuju.library.widget.CircleImageView;

import java.util.Date;
import java.util.List;

/**
 * Conversation list with optional header and footer rows around mMsgList. The header sits at
 * position 0 and the footer at the last position.
 */
public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final String TAG = "ConversationAdapter";

    private static final int TYPE_HEADER = 0;  //Header 条目
    private static final int TYPE_FOOTER = 1;  //Footer 条目
    private static final int TYPE_NORMAL = 2;  //普通消息条目

    private View mHeaderView;
    private View mFooterView;
    private List<ChatConversationBean> mMsgList;
    private Context mContext;
    private OnItemClickListener mItemListener;
    private ImageManager mImageManager;

    ConversationAdapter(List<ChatConversationBean> list, Context context, OnItemClickListener onItemClickListener) {
        this.mMsgList = list;
        this.mContext = context;
        this.mItemListener = onItemClickListener;
        mImageManager = new ImageManager(mContext);
    }


    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }


    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // The footer is assigned first, so getItemCount already counts it. For example, 3 messages
        // with no header give 4 rows, and the insert is at 3.
        notifyItemInserted(getItemCount() - 1);
    }


    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1) {
            //最后一个,应该加载Footer
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Rows are the messages plus one per extra view. For example, 5 messages with both views
        // give 7.
        if (mHeaderView == null && mFooterView == null) {
            return mMsgList.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return mMsgList.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return mMsgList.size() + 1;
        } else {
            return mMsgList.size() + 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header and footer views themselves become the holder's item view, so each is shown
        // in one row only.
        if (mHeaderView != null && viewType == TYPE_HEADER) return new HeaderVH(mHeaderView);
        if (mFooterView != null && viewType == TYPE_FOOTER) return new FooterVH(mFooterView);
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_message_list_view, parent, false);
        return new MSGViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With no messages nothing is bound. Header and footer holders never need binding.
        if (mMsgList == null || mMsgList.size()<=0){
            return;
        }

        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof MSGViewHolder) {
                MSGViewHolder viewHolder = (MSGViewHolder) holder;
                // position - 1 skips the header row, so adapter position 1 binds message 0. The
                // listener gets this message index, not the adapter position.
                initView(viewHolder, position - 1);
                initEvent(viewHolder, position - 1);
            }
            return;

        }

    }

    private void initView(MSGViewHolder holder, int position) {

        ChatConversationBean itemBean = mMsgList.get(position);

        if (itemBean.getChat_info() != null) {
            ChatConversationBean.ChatInfoBean chatInfoBean = itemBean.getChat_info();

            // created_at is parsed as "yyyy-MM-dd HH:mm:ss" and shown with the chat library's
            // timestamp format.
            holder.mTvTime.setText((DateUtils.getTimestampString(new Date(TimeUtils.string2Millis(chatInfoBean.getCreated_at(), "yyyy-MM-dd HH:mm:ss")))));
            holder.mTvContent.setText(getMessageDigest(chatInfoBean, chatInfoBean.getType(), mContext));

        }

        ImageManager imageManager = new ImageManager(mContext);
        imageManager.loadUrlImage4(itemBean.getImg(),holder.mIvHeader);

        if (!StringUtils.isEmpty(itemBean.getName())) {

            holder.mTvName.setText(itemBean.getName());
        } else {
            // If the name is empty, the relation id is shown instead.
            holder.mTvName.setText(itemBean.getRelation_id() + "");
        }
        // The badge shows only for a positive unread count.
        if (itemBean.getUnread() > 0) {
            holder.mTvUnRead.setVisibility(View.VISIBLE);
            holder.mTvUnRead.setText(itemBean.getUnread() + "");
        } else {
            holder.mTvUnRead.setVisibility(View.GONE);
        }

    }

    private void initEvent(MSGViewHolder holder, int position) {

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is captured at bind time. update() rebinds all rows, which refreshes
                // it.
                mItemListener.onMsgItemClick(position);
            }
        });
    }


    public class MSGViewHolder extends RecyclerView.ViewHolder {
        CircleImageView mIvHeader;
        TextView mTvName;
        TextView mTvContent;
        TextView mTvTime;
        TextView mTvUnRead;
        LinearLayout mLayout;

        public MSGViewHolder(View itemView) {
            super(itemView);
            mIvHeader = itemView.findViewById(R.id.ivHeader);
            mTvName = itemView.findViewById(R.id.tvName);
            mTvContent = itemView.findViewById(R.id.tvContents);
            mTvTime = itemView.findViewById(R.id.tvTime);
            mTvUnRead = itemView.findViewById(R.id.tvUnread);
            mLayout = itemView.findViewById(R.id.ll_message);
        }
    }


    public void update(List<ChatConversationBean> dataList) {

        this.mMsgList = dataList;
        // Keeps the caller's list itself rather than a copy, then redraws everything.
        notifyDataSetChanged();
    }

    /**
     * Type 1 gives the message body, and types 2, 3 and 5 give fixed labels. Any other type is
     * logged and gives "".
     */
    public static String getMessageDigest(ChatConversationBean.ChatInfoBean chatInfoBean, int type, Context context) {
        String digest = "";
        switch (type) {

            case 1: //文字
                digest = chatInfoBean.getBody();
                break;
            case 2://图片
                digest = context.getResources().getString(R.string.picture);
                break;

            case 3: //转发商铺信息
                digest = context.getResources().getString(R.string.shop_info);
                break;

            case 5: //转发写字楼信息
                digest = context.getResources().getString(R.string.office_info);
                break;
            default:
                LogUtils.e(TAG,"error, unknow type");
                break;
        }

        return digest;
    }


    /**
     * Header and footer holders only wrap the given view and bind no data.
     */
    private static class HeaderVH extends RecyclerView.ViewHolder {
        public HeaderVH(View itemView) {
            super(itemView);
        }

    }

    private class FooterVH extends RecyclerView.ViewHolder {
        public FooterVH(View itemView) {
            super(itemView);
        }

    }

    public interface OnItemClickListener {

        void onMsgItemClick(int position);

    }


}
