/*
 * Adapts a list of voided payment records to a RecyclerView, with an optional header view before
 * the rows and an optional footer view after them. getItemCount and getItemViewType together
 * decide which positions are header, footer or data rows. onBindViewHolder fills each data row
 * with a sentence built by mapping the record's numeric codes to text labels. The header and
 * footer are supplied as ready views and are not bound here.
 */
package com.zenrizo.tonglian.ui.mine.payrecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.model.entity.mine.InformInvalidBooks;

import java.util.List;

/**
 * 功能描述：作废收款账本适配器。作废收款账本数据包括头部，中间数据和尾部，以多Item数据类型适配
 */

public class InformInvalidBookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list reference; setData swaps in a new list and redraws all rows.
     */
    private List<InformInvalidBooks> mData;
    private View mHeaderView;
    private View mFooterView;

    private ItemClickListener mListener;

    /**
     * View types: the header and footer reuse the single view given to setHeaderView or
     * setFooterView.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_NORMAL = 2;

    public InformInvalidBookListAdapter(Context context, List<InformInvalidBooks> list) {
        this.mData = list;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    public void setData(List<InformInvalidBooks> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With no header and no footer, every position is a data row.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        // The last position is the footer; with header, footer and 3 records the count is 5, so
        // position 4 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header and footer holders wrap the stored views directly; only data rows inflate a
        // new layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new HeaderVH(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new HeaderVH(mFooterView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_inform_invalid_book_item, parent, false);
        return new DataListVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no records nothing is bound at all, so the header and footer show only what their
        // own layouts contain.
        if (mData == null || mData.size() <= 0) {
            return;
        }
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_NORMAL:
                if (holder instanceof DataListVH) {
                    DataListVH itemHolder = (DataListVH) holder;
                    // Position 1 maps to mData index 0 because the header occupies position 0;
                    // with 3 records, positions 1 to 3 read indices 0 to 2.
                    InformInvalidBooks entity = mData.get(position - 1);

                    String strPayType = null;
                    String strReceiptType = null;
                    String strAdjustType = null;
                    // Maps pay_type codes to payment-method labels; a code not listed leaves
                    // strPayType null.
                    switch (entity.getPay_type()) {
                        case 10:
                            strPayType = "赵总支付宝";
                            break;
                        case 11:
                            strPayType = "周老师支付宝";
                            break;
                        case 12:
                            strPayType = "梅姐支付宝";
                            break;
                        case 13:
                            strPayType = "张伟明支付宝";
                            break;
                        case 14:
                            strPayType = "李秀兰支付宝";
                            break;
                        case 20:
                            strPayType = "赵总微信";
                            break;
                        case 21:
                            strPayType = "周老师公司微信";
                            break;
                        case 22:
                            strPayType = "梅姐微信";
                            break;
                        case 23:
                            strPayType = "张伟明微信";
                            break;
                        case 24:
                            strPayType = "李秀兰微信";
                            break;
                        case 25:
                            strPayType = "微信扫码（梅姐银行卡）";
                            break;
                        case 26:
                            strPayType = "周老师私人微信";
                            break;
                        case 40:
                            strPayType = "地产转账";
                            break;
                        case 41:
                            strPayType = "鼎盛公账";
                            break;
                        case 42:
                            strPayType = "3000账号";
                            break;
                        case 30:
                            strPayType = "pos机器";
                            break;
                        case 50:
                            strPayType = "现金";
                            break;
                        case 60:
                            strPayType = "其他";
                            break;
                        case 70:
                            strPayType = "上海金禾银行卡";
                            break;
                        case 71:
                            strPayType = "梅姐上海银行卡";
                            break;
                        case 72:
                            strPayType = "周老师建行卡";
                            break;
                        case 73:
                            strPayType = "新远航恒达银行卡";
                            break;
                        case 74:
                            strPayType = "张伟明招商银行卡";
                            break;
                        case 75:
                            strPayType = "深圳金禾银行卡";
                            break;
                        case 76:
                            strPayType = "北京恒达公账";
                            break;
                        case 77:
                            strPayType = "广州远航公账";
                            break;
                    }

                    // Maps the record type to a receipt-reason label; this label appears twice in
                    // the sentence, as the reason and as the start of the adjustment.
                    switch (entity.getType()) {
                        case 10:
                            strReceiptType = "意向金";
                            break;
                        case 20:
                            strReceiptType = "定金";
                            break;
                        case 30:
                            strReceiptType = "保管金";
                            break;
                        case 40:
                            strReceiptType = "押金";
                            break;
                        case 50:
                            strReceiptType = "租金";
                            break;
                        case 60:
                            strReceiptType = "进场费";
                            break;
                        case 70:
                            strReceiptType = "转让费";
                            break;
                        case 80:
                            strReceiptType = "其他";
                            break;
                        case 90:
                            strReceiptType = "佣金";
                            break;
                        case 91:
                            strReceiptType = "中介费";
                            break;
                        case 92:
                            strReceiptType = "案场费";
                            break;
                        default:
                            strReceiptType = null;
                            break;

                    }

                    // Adjustment codes come in pairs that share a label, such as 1 and 4, or 2 and
                    // 5; other codes leave strAdjustType null.
                    switch (entity.getAdjustment_type()) {
                        case 1:
                        case 4:
                            strAdjustType = "转中介费";
                            break;
                        case 2:
                        case 5:
                            strAdjustType = "转案场费";
                            break;
                        case 3:
                            strAdjustType = "转意向金";
                            break;
                        case 6:
                        case 7:
                            strAdjustType = "转保管金";
                            break;
                    }

                    int id = entity.getId();
                    String strAmount = entity.getMoney();
                    int receiptId = entity.getId();
                    // Null labels are concatenated as the text "null" in this sentence.
                    String strOut = "    对于收款ID：" + id + "【收款金额" + strAmount + "元，收款方式：" + strPayType + "，收款事由：" + strReceiptType
                            + "】的电子收款凭证，由于后续发生业务调整：" + strReceiptType + strAdjustType + "，所以收款ID：" + receiptId + "的电子凭证无效。";

                    itemHolder.tvCollectContent.setText(strOut);

                }
                break;

        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for each view that is set: 3 records with both views give 5, and with only
        // one view they give 4.
        if (mHeaderView == null && mFooterView == null) {
            return mData.size();
        } else if (mHeaderView == null || mFooterView == null) {
            return mData.size() + 1;
        } else {
            return mData.size() + 2;
        }
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Announces the header as a new row at the top.
        notifyItemInserted(0);
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // Called after mFooterView is set, so getItemCount already includes the footer and count
        // minus one is its position.
        notifyItemInserted(getItemCount() - 1);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the text view that shows one record's sentence, plus its parent layout.
     */
    class DataListVH extends RecyclerView.ViewHolder {

        TextView tvCollectContent;
        LinearLayout mLayout;

        public DataListVH(View view) {
            super(view);
            this.tvCollectContent = (TextView) view.findViewById(R.id.tv_collect_content);
            this.mLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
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

    private class MyClick implements View.OnClickListener {
        int mPosition;

        public MyClick(int position, String s) {
            this.mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // Calls mListener, so setItemClickListener must be called before a click arrives.
            mListener.onItemClick(mPosition);
        }
    }

}
