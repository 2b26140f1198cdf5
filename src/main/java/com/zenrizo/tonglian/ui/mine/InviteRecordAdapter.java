/*
 * Lists invitation records, each row showing the invited phone and the invitation state text from
 * InvitedFriendsBean, with an optional caller-supplied footer view after them. Positions below the
 * data size are data rows; when a footer is set, the position equal to the data size is the
 * footer. setData swaps in a new list and redraws everything.
 */
package com.zenrizo.tonglian.ui.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.model.entity.mine.InvitedFriendsBean;

import java.util.List;

/**
 * 邀请记录：每行显示被邀请人的手机号和邀请状态。When a footer view is set, it is always the last
 * item.
 */
public class InviteRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_NORMAL = 2;
    private List<InvitedFriendsBean> mDataList;
    private View mFooterView;

    public InviteRecordAdapter(List<InvitedFriendsBean> data, Context context) {
        mDataList = data;
    }

    /**
     * Keeps the given list itself, so the caller's later changes show on the next notify.
     */
    public void setData(List<InvitedFriendsBean> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount already counts the new footer here, so the inserted position is the data
        // size: with 3 records the footer goes in at position 3.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only once a footer view is set.
        return mFooterView != null && position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mFooterView != null ? mDataList.size() + 1 : mDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The footer view itself becomes the holder's item view.
            return new FooterVH(mFooterView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_invite_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Footer holders are skipped, so position here is always below the data size and indexes
        // mDataList directly.
        if (viewHolder instanceof ViewHolder) {
            InvitedFriendsBean bean = mDataList.get(position);
            ((ViewHolder) viewHolder).mTvPhone.setText(StringUtils.isEmpty(bean.getPhone()) ? "" : bean.getPhone());
            ((ViewHolder) viewHolder).mTvStatus.setText(StringUtils.isEmpty(bean.getInvite()) ? "" : bean.getInvite());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvPhone;
        TextView mTvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvPhone = itemView.findViewById(R.id.tvPhone);
            mTvStatus = itemView.findViewById(R.id.tvStatus);
        }
    }

    private static class FooterVH extends RecyclerView.ViewHolder {
        public FooterVH(View itemView) {
            super(itemView);
        }
    }
}
