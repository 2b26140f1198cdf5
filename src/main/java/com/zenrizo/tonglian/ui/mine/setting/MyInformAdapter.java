/*
 * Lists the user's reports in a RecyclerView, with an optional footer view appended as one extra
 * row after the data. Once setFooterView has been called, getItemCount and getItemViewType both
 * treat the last position as the footer. Data rows therefore occupy positions 0 to size-1, and a
 * row's position indexes mDataList directly. Each data row shows what was reported, the reason and
 * the time, plus either the reply or a delete icon. Tapping delete passes the row position to the
 * host's OnItemClickListener.
 */
package com.zenrizo.tonglian.ui.mine.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.model.entity.mine.MyInformBean;

import java.util.List;

public class MyInformAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType; the values only need to differ from each other.
     */
    private static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    private static final int TYPE_NORMAL = 2;

    /**
     * Held by reference, not copied, so the host's additions and removals show up after a notify
     * call.
     */
    private List<MyInformBean> mDataList;
    private Context mContext;
    private ImageManager mImageManager;
    private View mFooterView;

    private OnItemClickListener mItemListener;

    public MyInformAdapter(List<MyInformBean> list, Context context, OnItemClickListener itemListener) {
        this.mDataList = list;
        this.mContext = context;
        this.mItemListener = itemListener;
        mImageManager = new ImageManager(mContext);
    }

    /**
     * Swaps in the new list reference rather than copying into the old one, then redraws every
     * row.
     */
    public void updata(List<MyInformBean> list) {
        this.mDataList = list;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // Once mFooterView is set, the count already includes the footer, so getItemCount()-1 is
        // the footer's index; with 3 data rows it is 3.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mFooterView == null) {
            return TYPE_NORMAL;
        }
        // With a footer and 3 data rows, positions 0 to 2 are normal rows and position 3 is the
        // footer.
        if (position == getItemCount() - 1) {
            //最后一个item设置为footerView
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        return mFooterView != null ? mDataList.size() + 1 : mDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Wraps the one supplied footer view instead of inflating a new layout.
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new FooterVH(mFooterView);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_my_inform_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (mDataList == null || mDataList.size() <= 0)
            return;

        // the footer needs no binding
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (viewHolder instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) viewHolder;
                initView(holder, position);
                initEvent(holder, position);
            }
        }
    }

    private void initView(ViewHolder holder, int position) {

        // The position equals the list index because the footer is always last and never reaches
        // this method.
        MyInformBean bean = mDataList.get(position);

        // Type 1 labels the row as a shop report and shows its complain id; type 2 labels it as an
        // agent report and shows the agent name.
        if (bean.getType() == 1) {
            holder.mTvType.setText("举报商铺：");
            holder.mTvId.setText("商铺ID:" + bean.getComplain_id());
        } else if (bean.getType() == 2) {
            holder.mTvType.setText("举报经纪人：");
            holder.mTvId.setText(bean.getAgent_name());
        }

        if (!StringUtils.isEmpty(bean.getContent())) {
            holder.mTvReason.setText(bean.getContent());
        }
        if (!StringUtils.isEmpty(bean.getCreate_time())) {
            holder.mTvTime.setText(bean.getCreate_time());
        }

        // A replied report hides the delete icon and shows the reply block. An unanswered one
        // shows the delete icon and hides the reply block, so only unanswered reports offer
        // delete.
        if (!StringUtils.isEmpty(bean.getReply_content())) {
            holder.mIvDelete.setVisibility(View.GONE);
            holder.mLayoutReply.setVisibility(View.VISIBLE);
            holder.mTvReply.setText("回复" + bean.getReply_content());
            if (!StringUtils.isEmpty(bean.getReply_time())) {
                holder.mTvReplyTime.setText(bean.getReply_time());
            }
        } else {
            holder.mIvDelete.setVisibility(View.VISIBLE);
            holder.mLayoutReply.setVisibility(View.GONE);
        }
    }

    private void initEvent(ViewHolder holder, final int position) {
        // The position is captured when the row is bound and is passed unchanged to the listener
        // on click.
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemListener.onDeleteItemClick(position);
            }
        });
    }

    /**
     * Holds the views of one report row, looked up once when the row is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView  mTvType;
        TextView  mTvId;
        TextView  mTvReason;
        TextView  mTvTime;
        ImageView mIvDelete;
        TextView  mTvReply;

        RelativeLayout mLayoutReply;
        TextView       mTvReplyTime;


        public ViewHolder(View itemView) {
            super(itemView);
            mTvType = itemView.findViewById(R.id.tvInformType);
            mTvId = itemView.findViewById(R.id.tvInformId);
            mTvReason = itemView.findViewById(R.id.tvInformReason);
            mTvTime = itemView.findViewById(R.id.tvInformTime);
            mIvDelete = itemView.findViewById(R.id.ivDelete);
            mTvReply = itemView.findViewById(R.id.tvInformReply);
            mTvReplyTime = itemView.findViewById(R.id.tvInformReplyTime);
            mLayoutReply = itemView.findViewById(R.id.rlReply);
        }
    }

    /**
     * Needs no fields because onBindViewHolder binds nothing for footer rows.
     */
    private static class FooterVH extends RecyclerView.ViewHolder {
        public FooterVH(View itemView) {
            super(itemView);
        }
    }

    private static class HeaderVH extends RecyclerView.ViewHolder {
        public HeaderVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Implemented by the host to act on a row's delete icon; the position is the row's index in
     * the adapter's list.
     */
    public interface OnItemClickListener {

        void onDeleteItemClick(int position);

    }
}
