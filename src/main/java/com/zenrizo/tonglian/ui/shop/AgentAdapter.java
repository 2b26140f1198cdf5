/*
 * Shows a list of agent entries in a RecyclerView, one row per entry with avatar, name, grade and
 * review count. onBindViewHolder fills each row from the shared entry list. Three click targets
 * per row hand the bound entry to the OnItemListener given to the constructor. updata swaps in a
 * new list and redraws every row.
 */
package com.zenrizo.tonglian.ui.shop;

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
import com.zenrizo.tonglian.model.entity.shops.AgentsBean;
import com.jasonxu.fuju.library.widget.CircleImageView;

import java.util.List;

/**
 * @Description: 代理列表适配器
 */
public class AgentAdapter extends RecyclerView.Adapter<AgentAdapter.ViewHolder> {
    /**
     * Entries behind the rows; may be null, in which case getItemCount reports zero rows.
     */
    private List<AgentsBean.ListBean> mAgents;
    private Context mContext;
    private OnItemListener mListener;

    public AgentAdapter(Context mContext, List<AgentsBean.ListBean> mAgents, OnItemListener mListener) {
        this.mContext = mContext;
        this.mAgents = mAgents;
        this.mListener = mListener;
    }

    /**
     * Swaps in the new list reference without copying it and asks RecyclerView to rebind every
     * row; passing null empties the view.
     */
    public void updata(List<AgentsBean.ListBean> mAgents){
        this.mAgents = mAgents;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_agent_list, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AgentsBean.ListBean listBean = mAgents.get(position);
        // Each field is set only when its value is non-empty; the avatar is loaded through
        // ImageManager as a circular image.
        if (!StringUtils.isEmpty(listBean.getHead_portrait()))
            new ImageManager(mContext).loadCircleImage(listBean.getHead_portrait(), holder.mIvHeader);
        if (!StringUtils.isEmpty(listBean.getName()))
            holder.mTvName.setText(listBean.getName());
        if (!StringUtils.isEmpty(listBean.getEvaluate_grade()))
            holder.mTvPoint.setText(listBean.getEvaluate_grade() + "分");
        if (!StringUtils.isEmpty(listBean.getEvaluate_grade()))
            holder.mTvCount.setText("（共" + listBean.getEvaluate() + "人评价）");
        // Listeners are set again on every bind because holders are reused for other positions.
        initEvent(holder, position);
    }

    /**
     * Wires the row, comment area and call icon; each looks up the entry at the position captured
     * here when tapped, so mListener must be non-null by then.
     */
    private void initEvent(ViewHolder holder, final int position) {
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.itemClick(mAgents.get(position));
            }
        });

        holder.mRlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.toComment(mAgents.get(position));
            }
        });

        holder.mIvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.toCall(mAgents.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mAgents == null ? 0 : mAgents.size();
    }


    /**
     * Callbacks for a row's three click targets, each given the entry bound to that row.
     */
    public interface OnItemListener {
        void itemClick(AgentsBean.ListBean item);

        void toComment(AgentsBean.ListBean item);

        void toCall(AgentsBean.ListBean item);

    }

    /**
     * Finds each row view once by id when the row is inflated, so binding does not search again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mLayout;
        CircleImageView mIvHeader;
        TextView mTvName;
        TextView mTvPoint;
        TextView mTvCount;
        TextView mTvLookCount;

        RelativeLayout mRlComment;
        ImageView mIvCall;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvHeader = (CircleImageView) itemView.findViewById(R.id.ivHead);
            mTvName = (TextView) itemView.findViewById(R.id.tvAgentName);
            mTvPoint = (TextView) itemView.findViewById(R.id.tvPoint);
            mTvCount = (TextView) itemView.findViewById(R.id.tvCommentCount);
            mTvLookCount = (TextView) itemView.findViewById(R.id.tvAgentDes);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.rlLayout);
            mRlComment = (RelativeLayout) itemView.findViewById(R.id.rlComment);
            mIvCall = (ImageView) itemView.findViewById(R.id.ivCallAgent);
        }
    }
}
