/*
 * Renders transfer rows from a shared list, plus an optional footer view counted as one extra
 * final item. getItemCount and getItemViewType both treat the last position as the footer whenever
 * one is set, so data indices run from 0 to size - 1. Each data row shows labelled text and a rent
 * with only its amount styled, and the row's status decides between a delete button and a tag
 * image. Row taps and delete taps go back to the OnItemClickListener with the item or its
 * position.
 */
package com.zenrizo.tonglian.ui.mine.transfer;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.model.entity.mine.TransferBean;

import java.util.List;

public class MyTransferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The footer type is only returned while mFooterView is set.
     */
    private static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    private static final int TYPE_NORMAL = 2;
    /**
     * Held by reference: the activity passes in the list it changes.
     */
    private List<TransferBean> mDataList;
    private Context mContext;
    private OnItemClickListener mItemListener;
    private ImageManager mImageManager;
    private View mFooterView;

    public MyTransferAdapter(List<TransferBean> mDataList, Context context, OnItemClickListener itemListener) {
        this.mDataList = mDataList;
        this.mContext = context;
        this.mItemListener = itemListener;
        this.mImageManager = new ImageManager(mContext);
    }

    /**
     * Swaps the list reference and redraws every row.
     */
    public void updata(List<TransferBean> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // After the assignment, getItemCount already includes the footer, so getItemCount() - 1 is
        // the footer's position: with 5 rows it is inserted at 5.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mFooterView == null) {
            return TYPE_NORMAL;
        }
        // Example: 3 rows with a footer give a count of 4, so position 3 is the footer and
        // positions 0 to 2 are normal rows.
        if (position == getItemCount() - 1) {
            //最后一个,应该加载Footer
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        if (mFooterView != null) {
            return mDataList.size() + 1;
        }
        return mDataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer holder wraps the single footer view given through setFooterView.
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new FooterVH(mFooterView);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_transfer_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // With no data nothing is bound; the footer row has no binding of its own anyway.
        if (mDataList == null || mDataList.size() <= 0)
            return;
        // Footer positions fall through here without any binding.
        if (getItemViewType(position) == TYPE_NORMAL) {

            if (holder instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) holder;
                initView(viewHolder, position);
                initEvent(viewHolder, position);
                return;
            }
        }

    }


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

    private void initView(ViewHolder viewHolder, int position) {
        final TransferBean transferBean = mDataList.get(position);
        if (!StringUtils.isEmpty(transferBean.getManage_type())){
            viewHolder.mTvYeTai.setText("经营业态：" + transferBean.getManage_type());
        }else {
            viewHolder.mTvYeTai.setText("经营业态：");
        }
        if (!StringUtils.isEmpty(transferBean.getAddress_detail())){
            viewHolder.mTvAddress.setText("具体地址：" + transferBean.getAddress_detail());
        }else {
            viewHolder.mTvAddress.setText("具体地址：");
        }
        // Index 5 is the length of the label before the amount, and length - 3 cuts off the
        // trailing unit, so the span covers only the amount. With an expected rent of 3000 the
        // text has 12 characters and the span is 5 to 9, which is "3000".
        String rent = "期望租金：" + transferBean.getExpected_rent() + "元/月";
        SpannableString ss = new SpannableString(rent);
        int index = 5;
        ss.setSpan(new TextAppearanceSpan(mContext, R.style.style1), index, rent.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.mTvAveragePrice.setText(ss, TextView.BufferType.SPANNABLE);

        // Every branch sets both the tag and the delete button, because recycled holders keep the
        // state of their previous row.
        if (transferBean.getStatus() == 0 || transferBean.getStatus() == 1){
            viewHolder.mIvTag.setImageResource(R.drawable.icon_tijiao);
            viewHolder.mIvTag.setVisibility(View.GONE);
            viewHolder.mTvDelete.setVisibility(View.VISIBLE);
            viewHolder.mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position the holder was bound at, which the activity uses as an
                    // index into its list.
                    mItemListener.onDeleteClick(position);
                }
            });
        }else if (transferBean.getStatus() == 2){
            viewHolder.mIvTag.setVisibility(View.VISIBLE);
            viewHolder.mIvTag.setImageResource(R.drawable.img_shangjia);
            viewHolder.mTvDelete.setVisibility(View.GONE);
        }else {
            viewHolder.mIvTag.setVisibility(View.VISIBLE);
            viewHolder.mIvTag.setImageResource(R.drawable.img_xiajia);
            viewHolder.mTvDelete.setVisibility(View.GONE);
        }
        // The time row is hidden when the creation time is empty.
        if (!StringUtils.isEmpty(transferBean.getCreate_time())){
            viewHolder.mTvTime.setVisibility(View.VISIBLE);
            viewHolder.mTvTime.setText("提交时间：" + transferBean.getCreate_time());
        }else {
            viewHolder.mTvTime.setVisibility(View.GONE);
        }

    }

    /**
     * A tap anywhere on the row reports the bean at the bound position.
     */
    private void initEvent(ViewHolder viewHolder, int position) {
        viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemListener.onProjectItemClick(mDataList.get(position));
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvTag;
        TextView mTvYeTai;
        TextView mTvAddress;
        TextView mTvAveragePrice;
        RelativeLayout mLayout;
        TextView mTvDelete;
        TextView mTvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvTag = (ImageView) itemView.findViewById(R.id.ivTag);
            mTvYeTai = (TextView) itemView.findViewById(R.id.tv_yetai);
            mTvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            mTvAveragePrice = (TextView) itemView.findViewById(R.id.tv_rent_price);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.rlLayout);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvDelete = (TextView) itemView.findViewById(R.id.tvDelete);
        }
    }

    /**
     * Implemented by MineTransferActivity, which receives both row taps and delete requests.
     */
    public interface OnItemClickListener {
        void onProjectItemClick(TransferBean transferBean);
        void onDeleteClick(int position);
    }
}
