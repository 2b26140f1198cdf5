/*
 * RecyclerView adapter for account change records that can append one footer view as the final
 * row. Once setFooterView is called, getItemCount adds one and getItemViewType marks the last
 * position as the footer, so record positions 0 to size-1 map straight onto mDataList.
 * onCreateViewHolder returns the single footer view or inflates a record row, and onBindViewHolder
 * fills record rows only, through initView. updata swaps in a new list and redraws every row.
 */
package com.zenrizo.tonglian.ui.mine.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.model.entity.mine.AccountDetailRecord;
import com.zenrizo.tonglian.model.entity.mine.TransferBean;

import java.util.List;

public class BillDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_NORMAL = 2;
    private List<AccountDetailRecord> mDataList;
    private View mFooterView;

    public BillDetailsAdapter(List<AccountDetailRecord> data, Context context) {
        mDataList = data;
        mContext = context;
    }


    /**
     * The adapter keeps the given list reference, so later changes to that list show up after the
     * next notify.
     */
    public void updata(List<AccountDetailRecord> data) {
        mDataList = data;
        this.notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // mFooterView is set before this call, so getItemCount already counts the footer; with 3
        // records the insert is reported at position 3.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a footer, every position is a record row.
        if (mFooterView == null) return TYPE_NORMAL;
        //正常类型和尾部加载类型进行判断
        if (position == getItemCount() - 1) {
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
        // The footer holder wraps the same view each time; it is not inflated per row.
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new FooterVH(mFooterView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_account_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // With an empty list only the footer can be on screen, so binding is skipped.
        if (mDataList != null && mDataList.size() > 0) {
            int rvItemType = getItemViewType(position);
            if (rvItemType == TYPE_NORMAL) {
                if (viewHolder instanceof ViewHolder) {
                    initView((ViewHolder) viewHolder, position);
                }
            }
        }
    }

    private void initView(ViewHolder viewHolder, int position) {
        // The "" prefix turns the creation time into text whatever its type.
        viewHolder.mTvTime.setText("" + mDataList.get(position).getCreate_time());
        // is_essay 1 shows as income: a plus sign in red, the record's title and no status.
        // is_essay 2 shows as a withdrawal: a minus sign, a fixed title and a status label. Any
        // other value sets only the time.
        if (mDataList.get(position).getIs_essay() == 1) {
            // An empty amount or title clears the text the recycled row had before.
            if (!(StringUtils.isEmpty(mDataList.get(position).getMoney()))) {
                viewHolder.mTvMoney.setText("+" + mDataList.get(position).getMoney());
            } else {
                viewHolder.mTvMoney.setText("");
            }
            viewHolder.mTvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            if (!(StringUtils.isEmpty(mDataList.get(position).getTitle()))) {
                viewHolder.mTvTitle.setText("" + mDataList.get(position).getTitle());
            } else {
                viewHolder.mTvTitle.setText("");
            }
            viewHolder.tvStatus.setVisibility(View.GONE);
        } else if (mDataList.get(position).getIs_essay() == 2) {
            if (!(StringUtils.isEmpty(mDataList.get(position).getMoney()))) {
                viewHolder.mTvMoney.setText("-" + mDataList.get(position).getMoney());
            } else {
                viewHolder.mTvMoney.setText("");
            }
            viewHolder.mTvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.font_home_choose));
            viewHolder.mTvTitle.setText("申请提现");
            viewHolder.tvStatus.setVisibility(View.VISIBLE);
            // Statuses 0, 1, 2 and 4 each have a label. Any other value clears the label.
            if (mDataList.get(position).getStatus() == 0) {
                viewHolder.tvStatus.setText("（提现中）");
            } else if (mDataList.get(position).getStatus() == 1) {
                viewHolder.tvStatus.setText("（提现成功）");
            } else if (mDataList.get(position).getStatus() == 2) {
                viewHolder.tvStatus.setText("（提现失败）");
            } else if (mDataList.get(position).getStatus() == 4) {
                viewHolder.tvStatus.setText("（现金过期）");
            } else {
                viewHolder.tvStatus.setText("");
            }
        }
    }

    /**
     * Holds the four text views of one record row, looked up once when the row is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvMoney;
        TextView mTvTime;
        TextView tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tvTitle);
            mTvMoney = itemView.findViewById(R.id.tvMoneyAccount);
            mTvTime = itemView.findViewById(R.id.tvTime);
            tvStatus = itemView.findViewById(R.id.tvStatus1);
        }
    }

    /**
     * Wraps the footer view; onBindViewHolder leaves it as it is.
     */
    private static class FooterVH extends RecyclerView.ViewHolder {
        public FooterVH(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onProjectItemClick(TransferBean entity);
    }
}
