/*
 * Binds a list of payment records to a RecyclerView, optionally followed by one footer row
 * supplied as a ready-made view. Item count, view type and holder creation all depend on whether
 * mFooterView is set. With a footer, the last position is the footer, and positions 0 to size-1
 * map straight onto mDataList. Each normal row shows amount, reason, date, status, shop ID and
 * address, and shows or hides a sign button and an invalidation-notice button based on the
 * record's type, status and is_signature flag. Taps on the detail, sign and notice views pass the
 * row's record to the OnItemClickListener given at construction.
 */
package com.zenrizo.tonglian.ui.mine.payrecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.model.entity.mine.MyPayRecordListBean;

import java.util.List;

public class PayRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type codes returned by getItemViewType and checked again in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    private static final int TYPE_NORMAL = 2;

    private Context mContext;
    private List<MyPayRecordListBean> mDataList;
    private OnItemClickListener mItemListener;
    private ImageManager mImageManager;
    /**
     * Optional trailing row. Null means no footer, so getItemCount equals the data size and every
     * position is a normal row.
     */
    private View mFooterView;

    public PayRecordAdapter(List<MyPayRecordListBean> dataList, Context context, PayRecordAdapter.OnItemClickListener onItemClickListener) {
        mDataList = dataList;
        mContext = context;
        mItemListener = onItemClickListener;
        mImageManager = new ImageManager(mContext);
    }

    /**
     * Replaces the list reference and redraws every row. The new list must not be null, since
     * getItemCount calls size() on it.
     */
    public void updata(List<MyPayRecordListBean> dataList) {
        mDataList = dataList;
        this.notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // Runs after the assignment, so getItemCount already includes the footer: with 5 records
        // the inserted position is 6 - 1 = 5, one past the last record.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mFooterView == null) {
            return TYPE_NORMAL;
        }
        // With a footer, the footer sits at index size: for 3 records, positions 0 to 2 are normal
        // and 3 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        if (mFooterView != null) {
            return mDataList.size()+1;
        } else {
            return mDataList.size();
        }
    }

    private static class HeaderVH extends RecyclerView.ViewHolder {
        public HeaderVH(View itemView) {
            super(itemView);
        }
    }

    private static class FooterVH extends RecyclerView.ViewHolder {
        public FooterVH(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = null;
        // The footer holder wraps the one mFooterView instance instead of inflating a layout.
        if(mFooterView != null && viewType == TYPE_FOOTER){
            return new FooterVH(mFooterView);
        }
        // Inflated with attachToRoot false, so the RecyclerView attaches the row itself while the
        // row still gets the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_pay_record_list, parent, false);
        vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty list binds nothing. The view type and instanceof checks keep the footer holder
        // away from initView and initEvent, which index mDataList by position.
        if (mDataList != null && mDataList.size() > 0) {
            if (getItemViewType(position) == TYPE_NORMAL) {
                if (holder instanceof ViewHolder) {
                    ViewHolder viewHolder = (ViewHolder) holder;
                    initView(viewHolder, position);
                    initEvent(viewHolder, position);
                }
            }
        }
    }

    /**
     * Holds the row's TextViews, looked up once per inflated row so rebinding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvPayMoney;
        TextView mTvPayReason;
        TextView mTvPayDate;
        TextView mTvStatus;
        TextView mTvShopId;
        TextView mTvShopAddress;
        TextView mTvDetail;
        TextView mTvSignName;
        TextView mTvSignWuxiao;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvPayMoney = itemView.findViewById(R.id.tv_pay_money);
            mTvPayReason = itemView.findViewById(R.id.tv_pay_reason);
            mTvPayDate = itemView.findViewById(R.id.tv_pay_date);
            mTvStatus = itemView.findViewById(R.id.tv_status);
            mTvShopId = itemView.findViewById(R.id.tv_shop_id);
            mTvShopAddress = itemView.findViewById(R.id.tv_shop_address);
            mTvDetail = itemView.findViewById(R.id.tvDetail);
            mTvSignName = itemView.findViewById(R.id.tvSignName);
            mTvSignWuxiao = itemView.findViewById(R.id.tvSignWuxiao);
        }
    }

    private void initView(ViewHolder viewHolder, int position) {
        MyPayRecordListBean mCurrentEntity = mDataList.get(position);
        //付款金额
        viewHolder.mTvPayMoney.setText("付款金额："+mCurrentEntity.getMoney()+"元");
        // Maps the numeric type code to the reason label. Codes 91 and 92 share one label, and an
        // unknown code leaves only the prefix.
        switch (mCurrentEntity.getType()) {
            case 10:
                viewHolder.mTvPayReason.setText("付款事由：意向金");
                break;
            case 20:
                viewHolder.mTvPayReason.setText("付款事由：定金");
                break;
            case 30:
                viewHolder.mTvPayReason.setText("付款事由：保管金");
                break;
            case 40:
                viewHolder.mTvPayReason.setText("付款事由：押金");
                break;
            case 50:
                viewHolder.mTvPayReason.setText("付款事由：租金");
                break;
            case 60:
                viewHolder.mTvPayReason.setText("付款事由：进场费");
                break;
            case 70:
                viewHolder.mTvPayReason.setText("付款事由：转让费");
                break;
            case 80:
                viewHolder.mTvPayReason.setText("付款事由：其他");
                break;
            case 90:
                viewHolder.mTvPayReason.setText("付款事由：佣金");
                break;
            case 91:
            case 92:
                viewHolder.mTvPayReason.setText("付款事由：居间费");
                break;
            case 93:
                viewHolder.mTvPayReason.setText("付款事由：会员费");
                break;
            default:
                viewHolder.mTvPayReason.setText("付款事由：");
                break;
        }
        //付款时间
        viewHolder.mTvPayDate.setText("付款日期："+mCurrentEntity.getCreate_time());
        //状态
        switch (mCurrentEntity.getStatus()) {
            // Status 0 changes only the text; statuses 1 and 2 also hide the sign button; any
            // other status sets nothing here.
            case 0:
                viewHolder.mTvStatus.setText("最新状态：待客户签名");
                break;
            case 1:
                viewHolder.mTvStatus.setText("最新状态：待审核");
                viewHolder.mTvSignName.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.mTvStatus.setText("最新状态：已审核盖章");
                viewHolder.mTvSignName.setVisibility(View.GONE);
                break;
        }
        //签名按钮仅意向金显示，无效告知书按钮仅佣金、居间费显示
        if (mCurrentEntity.getIs_signature() == 0) {
            // is_signature 0 hides both buttons whatever the type or status; values other than 0
            // and 1 change neither button.
            viewHolder.mTvSignName.setVisibility(View.GONE);
            viewHolder.mTvSignWuxiao.setVisibility(View.GONE);
        } else if (mCurrentEntity.getIs_signature() == 1) {
            // With is_signature 1, the sign button depends on type alone and overrides the status
            // switch above, because this runs after it: a type-10 record with status 2 still ends
            // VISIBLE.
            if (mCurrentEntity.getType() == 10) {
                viewHolder.mTvSignName.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvSignName.setVisibility(View.GONE);
            }
            // The notice button shows for types 90, 91 and 92, the same codes labelled commission
            // and intermediary fee in the reason switch.
            if (mCurrentEntity.getType() == 90 ||
                    mCurrentEntity.getType() == 91 ||
                    mCurrentEntity.getType() == 92) {
                viewHolder.mTvSignWuxiao.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvSignWuxiao.setVisibility(View.GONE);
            }
        }
        //商铺id
        viewHolder.mTvShopId.setText("商铺ID："+mCurrentEntity.getHouse_id());
        //商铺地址
        viewHolder.mTvShopAddress.setText("商铺地址："+mCurrentEntity.getExternal_address());
    }

    private void initEvent(ViewHolder viewHolder, int position) {

        // Each click reads mDataList at the position captured at bind time and hands that record
        // to the listener.
        viewHolder.mTvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemListener.onItemClick(mDataList.get(position));
            }
        });

        viewHolder.mTvSignWuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemListener.onInvalidBookClick(mDataList.get(position));
            }
        });

        viewHolder.mTvSignName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemListener.onSignClick(mDataList.get(position));
            }
        });
    }

    /**
     * Receives the record behind the tapped detail view, invalidation-notice button or sign
     * button, in that order.
     */
    public interface OnItemClickListener {
        void onItemClick(MyPayRecordListBean payRecordListBean);

        void onInvalidBookClick(MyPayRecordListBean payRecordListBean);

        void onSignClick(MyPayRecordListBean payRecordListBean);
    }

}
