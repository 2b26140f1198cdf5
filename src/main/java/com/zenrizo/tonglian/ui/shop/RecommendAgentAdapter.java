/*
 * Shows recommended agents in a RecyclerView and reports taps back through OnItemListener. Each
 * row is inflated once into a ViewHolder that caches its views. On every bind, the row is filled
 * from the bean at its position and its three click listeners are attached again. updata swaps in
 * a new list and redraws every row.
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

public class RecommendAgentAdapter extends RecyclerView.Adapter<RecommendAgentAdapter.ViewHolder> {

    private Context mContext;
    private String mUrl;
    /**
     * Held by reference, not copied, and may be null, which getItemCount treats as zero rows.
     */
    private List<AgentsBean.ListBean> mAgents;
    private OnItemListener mListener;

    public RecommendAgentAdapter(Context context, List<AgentsBean.ListBean> list, OnItemListener listener) {
        this.mContext = context;
        this.mAgents = list;
        this.mListener = listener;
    }

    /**
     * Replaces both the list and mUrl, then rebinds all rows; notifyDataSetChanged gives no
     * per-item animations.
     */
    public void updata(List<AgentsBean.ListBean> list, String url) {
        this.mAgents = list;
        this.mUrl = url;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving attachment to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_recommend_agent_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        AgentsBean.ListBean bean = mAgents.get(i);
        if(!StringUtils.isEmpty(bean.getHead_portrait())) {
            new ImageManager(mContext).loadCircleImage(bean.getHead_portrait(), viewHolder.mIvHeader);
        }
        if(!StringUtils.isEmpty(bean.getName()))
        viewHolder.mTvName.setText(bean.getName());
        if(!StringUtils.isEmpty(bean.getEvaluate_grade()))
        viewHolder.mTvPoint.setText("评分：" + bean.getEvaluate_grade() + "/" + bean.getEvaluate() + "人评价");
        if(!StringUtils.isEmpty(bean.getShow_content()))
        viewHolder.mTvContent.setText(bean.getShow_content());
        // Holders are recycled, so listeners are replaced on each bind to point at the current
        // position.
        initEvent(viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return mAgents == null ? 0 : mAgents.size();
    }

    private void initEvent(ViewHolder viewHolder, int i) {
        // Each listener looks the bean up in mAgents when clicked, using the position captured at
        // bind time, so it reads whatever list is current then.
        viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.itemClick(mAgents.get(i));
            }
        });
        viewHolder.mIvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.toComment(mAgents.get(i));
            }
        });
        viewHolder.mIvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.toCall(mAgents.get(i));
            }
        });
    }

    /**
     * Each callback receives the tapped row's bean: itemClick for the row body, toComment for the
     * comment icon and toCall for the call icon.
     */
    public interface OnItemListener {
        void itemClick(AgentsBean.ListBean bean);
        void toComment(AgentsBean.ListBean bean);
        void toCall(AgentsBean.ListBean bean);
    }

    /**
     * Finds the seven row views once per inflated layout; the casts throw ClassCastException if
     * the layout's view types differ.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView mIvHeader;
        ImageView mIvComment;
        ImageView mIvCall;
        TextView mTvName;
        TextView mTvPoint;
        RelativeLayout mLayout;
        TextView mTvContent;


        public ViewHolder(View itemView) {
            super(itemView);
            mIvHeader = (CircleImageView) itemView.findViewById(R.id.ivHead);
            mTvName = (TextView) itemView.findViewById(R.id.tvAgentName);
            mTvPoint = (TextView) itemView.findViewById(R.id.tvPointText);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.rlLayout);
            mIvComment = (ImageView) itemView.findViewById(R.id.ivComment);
            mIvCall = (ImageView) itemView.findViewById(R.id.ivCallAgent);
            mTvContent = (TextView) itemView.findViewById(R.id.tvAgentDes);
        }
    }

}
