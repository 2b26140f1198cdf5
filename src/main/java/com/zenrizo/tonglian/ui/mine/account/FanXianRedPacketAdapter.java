/*
 * Adapts a list of FanXianRedPacketBean to RecyclerView rows built from layout_red_packet_item,
 * with an optional footer view at one extra last position. getItemCount, getItemViewType and
 * onCreateViewHolder agree on the footer: it exists only once setFooterView has been given a view.
 * onBindViewHolder fills each normal row from the bean at the same position and styles it by
 * status. It also wires the rule icon and tvFindShop to the OnItemClickListener. updata swaps in a
 * new list reference and redraws everything.
 */
package com.zenrizo.tonglian.ui.mine.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.model.entity.mine.FanXianRedPacketBean;

import java.util.List;

public class FanXianRedPacketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only when mFooterView is set; without a footer every position is TYPE_NORMAL.
     */
    private static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    private static final int TYPE_NORMAL = 2;  //说明是不带有header和footer的

    //数据集合
    private List<FanXianRedPacketBean> mDataList;
    //上下文
    private Context mContext;
    //监听
    private OnItemClickListener mListener;

    //创建一个View,作为FooterView
    private View mFooterView;

    /**
     * Keeps the given list reference itself, so later changes to that list show after a notify
     * call. The list must not be null, because getItemCount calls size() on it.
     */
    public FanXianRedPacketAdapter(List<FanXianRedPacketBean> mDataList, Context mContext, OnItemClickListener mListener) {
        this.mDataList = mDataList;
        this.mContext = mContext;
        this.mListener = mListener;
    }

    /**
     * Replaces the reference with datas and redraws every row. datas must not be null, for the
     * same reason as in the constructor.
     */
    public void updata(List<FanXianRedPacketBean> datas) {
        this.mDataList = datas;
        notifyDataSetChanged();
    }


    /**
     * 添加FooterView
     */
    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
        // getItemCount already counts the footer once it is set, so getItemCount() - 1 is the
        // footer's position. For 3 items the footer is inserted at position 3.
        notifyItemInserted(getItemCount() - 1);
    }


    @Override
    public int getItemViewType(int position) {
        if (mFooterView == null) {
            return TYPE_NORMAL;
        }
        // With a footer, the last position belongs to it: for 4 beans getItemCount is 5, and
        // position 4 returns TYPE_FOOTER.
        if (position == getItemCount() - 1) {
            //说明是最后一个item,设置FooterView
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        if (mFooterView != null) {
            return mDataList.size() + 1;
        }
        return mDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same mFooterView instance is wrapped each time a footer holder is needed.
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new FooterVH(mFooterView);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_red_packet_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With an empty list nothing is bound; the footer case would do nothing anyway.
        if (mDataList != null && mDataList.size() > 0) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case TYPE_FOOTER:
                    break;
                case TYPE_NORMAL:
                    // The instanceof check keeps a FooterVH from being passed to initView.
                    if (holder instanceof ViewHolder) {
                        initView(((ViewHolder) holder), position);
                    }
                    break;
            }
        }
    }

    private void initView(ViewHolder holder, final int position) {
        // The "" + makes sure setText receives a String, whatever type getMoney returns.
        holder.tvQuanMoney.setText("" + mDataList.get(position).getMoney());
        holder.tvQuanNumber.setText(mDataList.get(position).getId());
        holder.tvTitle.setText(mDataList.get(position).getTitle());
        holder.tvYouxiaoqi.setText("有效期：" + mDataList.get(position).getValidity());

        // Status 0 shows the tvFindShop entry with normal colours. Statuses 1 and 2 hide it, show
        // ivQuanStatus with their own icon and grey the row. Each branch sets the visibility, the
        // background and both colours, because holders are reused across positions.
        if (mDataList.get(position).getStatus() == 0) { //正常
            holder.ivQuanStatus.setVisibility(View.GONE);
            holder.tvFindShop.setVisibility(View.VISIBLE);
            holder.mBgLayoutQuan.setBackgroundResource(R.drawable.bg_normal_quan);
            holder.tvQuanMoney.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.gray_1));
        } else if (mDataList.get(position).getStatus() == 1) { //已使用
            holder.ivQuanStatus.setVisibility(View.VISIBLE);
            holder.tvFindShop.setVisibility(View.GONE);
            holder.ivQuanStatus.setImageResource(R.drawable.icon_used);
            holder.mBgLayoutQuan.setBackgroundResource(R.drawable.bg_guoqi_quan);
            holder.tvQuanMoney.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
        } else if (mDataList.get(position).getStatus() == 2) { //已过期
            holder.ivQuanStatus.setVisibility(View.VISIBLE);
            holder.tvFindShop.setVisibility(View.GONE);
            holder.ivQuanStatus.setImageResource(R.drawable.icon_lost_efficacy);
            holder.mBgLayoutQuan.setBackgroundResource(R.drawable.bg_guoqi_quan);
            holder.tvQuanMoney.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
        }

        // The listeners are set on each bind, so the rule text passed on belongs to the position
        // this holder is showing.
        holder.ivFanxianRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onFanxianRuleLookClick(mDataList.get(position).getActivity_rule());
            }
        });

        // tvFindShop only reports the tap and the listener decides what happens. It is visible
        // only on status 0 rows.
        holder.tvFindShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onFindShopClick();
            }
        });
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvQuanMoney;
        TextView tvTitle;
        TextView tvYouxiaoqi;
        ImageView ivFanxianRule;
        TextView tvQuanNumber;
        TextView tvFindShop;
        ImageView ivQuanStatus;
        RelativeLayout mBgLayoutQuan;

        public ViewHolder(View v) {
            super(v);
            tvQuanMoney = (TextView) v.findViewById(R.id.tvMoney);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvYouxiaoqi = (TextView) v.findViewById(R.id.tvYouxiaoqi);
            ivFanxianRule = (ImageView) v.findViewById(R.id.ivFanxianRule);
            tvQuanNumber = (TextView) v.findViewById(R.id.tvQuanNumber);
            tvFindShop = (TextView) v.findViewById(R.id.tvFindShop);
            ivQuanStatus = (ImageView) v.findViewById(R.id.ivQuanStatus);
            mBgLayoutQuan = (RelativeLayout) v.findViewById(R.id.rlQuan);
        }
    }

    /**
     * Holds the footer view as given; it needs no lookups and no binding.
     */
    private static class FooterVH extends RecyclerView.ViewHolder {
        public FooterVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Implemented by the hosting screen to react to the two row actions.
     */
    public interface OnItemClickListener {
        void onFanxianRuleLookClick(String rule);

        void onFindShopClick();
    }
}
