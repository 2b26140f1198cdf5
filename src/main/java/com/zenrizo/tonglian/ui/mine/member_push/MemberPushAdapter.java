/*
 * Adapter that turns MemberPushBean records into rows of the member push list, with an optional
 * footer view as the last row. Row positions line up with list indexes, and the footer sits at
 * index size(). onBindViewHolder fills each normal row through initView, which also calls
 * showPriceView for the price text. It then attaches click handlers in initEvent, which report the
 * row position to the OnItemClickListener. The list reference comes from the caller and can be
 * replaced with updata.
 */
package com.zenrizo.tonglian.ui.mine.member_push;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.model.entity.mine.MemberPushBean;

import java.util.List;

public class MemberPushAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //数据
    private List<MemberPushBean> mDataList;
    //上下文
    private Context mContext;
    /**
     * While this is non-null, getItemCount adds one row and the last position is the footer.
     */
    private View mFooterView;
    //正常的item
    private static final int TYPE_NORMAL = 2;
    private static final int TYPE_FOOTER = 1;
    /**
     * Receives row positions, which are indexes into mDataList because the footer always comes
     * after the data rows.
     */
    private OnItemClickListener mItemListener;

    public interface OnItemClickListener {
        void onCallClick(int position);

        void onProjectItemClick(int position);
    }

    public MemberPushAdapter(List<MemberPushBean> list, Context context, OnItemClickListener itemListener) {
        this.mDataList = list;
        this.mContext = context;
        mItemListener = itemListener;
    }

    /**
     * Swaps in a new list and redraws every row; later changes to the old list no longer reach
     * this adapter.
     */
    public void updata(List<MemberPushBean> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    public void setFooterView(View view) {
        mFooterView = view;
        // getItemCount already counts the new footer here, so getItemCount() - 1 equals the data
        // size. With 5 records, the footer is inserted at index 5.
        notifyItemInserted(getItemCount() - 1);
    }


    @Override
    public int getItemViewType(int position) {
        if (mFooterView == null) {
            return TYPE_NORMAL;
        } else {
            // Only the last position is the footer; all other positions map to data rows.
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
        }
        return TYPE_NORMAL;
    }


    @Override
    public int getItemCount() {

        if (mFooterView != null) {
            return mDataList.size() + 1;
        } else {
            return mDataList.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same footer view instance is reused for the footer holder and is never inflated
        // again.
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new FooterVH(mFooterView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_member_push_record_list, parent, false);
        return new ViewHolder(view);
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //如果mDataList数据不为空
        if (mDataList != null && mDataList.size() > 0) {
            //首先判断getItemViewType(position)获得的值 然后根据获得的值来加载布局，最后判断holder
            if (getItemViewType(position) == TYPE_NORMAL) {
                if (holder instanceof ViewHolder) {
                    ViewHolder viewHolder = (ViewHolder) holder;
                    // The position is used as the list index directly, which holds because the
                    // footer is only ever last.
                    initView(viewHolder, position);
                    initEvent(viewHolder, position);
                    return;
                }
            }
        }
    }

    private void initView(ViewHolder holder, int position) {
        MemberPushBean bean = mDataList.get(position);
        // Shows nickname and phone joined by a full-width comma, either one alone, or an empty
        // string when both are empty.
        if (!StringUtils.isEmpty(bean.getUser_nick()) && !StringUtils.isEmpty(bean.getUser_phone())) {
            holder.mTvClientPhone.setText(bean.getUser_nick() + "，" + bean.getUser_phone());
        } else if (!StringUtils.isEmpty(bean.getUser_nick())) {
            holder.mTvClientPhone.setText(bean.getUser_nick());
        } else if (!StringUtils.isEmpty(bean.getUser_phone())) {
            holder.mTvClientPhone.setText(bean.getUser_phone());
        } else {
            holder.mTvClientPhone.setText("");
        }
        holder.mTvClientId.setText("" + bean.getUser_id());
        // A house_id of 0 means the record has no shop, so the create-time and shop sections are
        // hidden.
        if (bean.getHouse_id() == 0) {
            holder.mLayoutCreateTime.setVisibility(View.GONE);
            holder.mLayoutShop.setVisibility(View.GONE);
        } else {
            holder.mLayoutCreateTime.setVisibility(View.VISIBLE);
            holder.mLayoutShop.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(bean.getCreate_time())) {
            holder.mTime.setText(bean.getCreate_time());
        } else {
            holder.mTime.setText("");
        }
        if (!StringUtils.isEmpty(bean.getImage())) {
            // A non-empty image value is treated as a path appended to a fixed URL prefix;
            // otherwise the default shop drawable is loaded.
            ImageManager manager = new ImageManager(mContext);
            manager.loadUrlImage("http://images.example/" + bean.getImage(), holder.mIvShopImage);
        } else {
            new ImageManager(mContext).loadResImage(R.drawable.ic_default_shop, holder.mIvShopImage);
        }

        if (!StringUtils.isEmpty(bean.getHouse_title())) {
            holder.mTvShopTitle.setText(bean.getHouse_title());
        } else {
            holder.mTvShopTitle.setText("");
        }
        //价格
        showPriceView(holder, bean);

        // A last-contact time is shown only when last_call_time is set and time is non-empty and
        // not "0". In that case the tag is hidden and the normal call icon is used; in every other
        // case the tag is shown with the green call icon.
        if (!StringUtils.isEmpty(bean.getLast_call_time()) && !StringUtils.isEmpty(bean.getTime()) && !bean.getTime().equals("0")) {
            holder.mTvLastRelateTime.setText("上次联系：" + bean.getLast_call_time());
            holder.mIvRelateTag.setVisibility(View.GONE);
            holder.mIvCall.setImageResource(R.drawable.icon_vip_call);
        } else {
            holder.mTvLastRelateTime.setText("");
            holder.mIvRelateTag.setVisibility(View.VISIBLE);
            holder.mIvCall.setImageResource(R.drawable.icon_vip_call_green);
        }
        if (!StringUtils.isEmpty(bean.getPush_time())) {
            holder.mTvPushTime.setText("推送时间：" + bean.getPush_time());
        } else {
            holder.mTvPushTime.setText("");
        }

        // Type 0 shows only the area, in square metres, and only when it is set. Type 2 shows the
        // industry and the budget, with the budget suffixed 万. Type 1 hides all three.
        if (bean.getType() == 0) {
            holder.mLayoutIndustry.setVisibility(View.GONE);
            holder.mLayoutBudget.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(bean.getFitment_area())) {
                holder.mLayoutArea.setVisibility(View.VISIBLE);
                holder.mTvArea.setText(bean.getFitment_area() + "㎡");
            } else {
                holder.mLayoutArea.setVisibility(View.GONE);
            }

        } else if (bean.getType() == 2) {
            holder.mLayoutArea.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(bean.getJoin_industry())) {
                holder.mLayoutIndustry.setVisibility(View.VISIBLE);
                holder.mTvJoinIndustry.setText(bean.getJoin_industry());
            } else {
                holder.mLayoutIndustry.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(bean.getJoin_budget())) {
                holder.mLayoutBudget.setVisibility(View.VISIBLE);
                holder.mTvJoinBudget.setText(bean.getJoin_budget() + "万");
            } else {
                holder.mLayoutBudget.setVisibility(View.GONE);
            }
        } else if (bean.getType() == 1) {

            holder.mLayoutArea.setVisibility(View.GONE);
            holder.mLayoutIndustry.setVisibility(View.GONE);
            holder.mLayoutBudget.setVisibility(View.GONE);

        }

        // The remark section is shown only when the remark is non-empty.
        if (!StringUtils.isEmpty(bean.getRemark())) {
            holder.mLayoutGenjin.setVisibility(View.VISIBLE);
            holder.mTvGenjin.setText(bean.getRemark());
        } else {
            holder.mLayoutGenjin.setVisibility(View.GONE);
        }


    }

    private void showPriceView(ViewHolder holder, MemberPushBean bean) {
        // An empty rent price hides the price view. A price with an empty rent_type leaves the
        // view visible with its text cleared.
        if (!StringUtils.isEmpty(bean.getRent_price())) {
            holder.mTvShopPrice.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(bean.getRent_type())) {
                if (bean.getRent_type().equals("1")) {
                    //   5000元/月
                    String ed = bean.getRent_price() + "元/月";
                    Spannable spn = new SpannableString(ed);
                    // "元/月" is 3 characters. For a price of "5000" the text is 7 characters long,
                    // and the span runs from 0 to 4, covering "5000".
                    spn.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, ed.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mTvShopPrice.setText(spn, TextView.BufferType.SPANNABLE);

                } else if (bean.getRent_type().equals("2")) {
                    //  营业额扣点：1%
                    String ed = "营业额扣点：" + bean.getRent_price() + "%";
                    Spannable spn = new SpannableString(ed);
                    // The prefix is 6 characters, so the span runs from index 6 to the end and
                    // styles the price together with its "%" sign.
                    spn.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 6, ed.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mTvShopPrice.setText(spn, TextView.BufferType.SPANNABLE);

                } else if (bean.getRent_type().equals("3")) {
                    //   5000元/天/㎡
                    String ed = bean.getRent_price() + "元/天/㎡";
                    Spannable spn = new SpannableString(ed);
                    // "元/天/㎡" is 5 characters. For "5000" the text is 9 characters long, and the
                    // span runs from 0 to 4.
                    spn.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, ed.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mTvShopPrice.setText(spn, TextView.BufferType.SPANNABLE);

                } else if (bean.getRent_type().equals("4")) {
                    //   5000元/年
                    String ed = bean.getRent_price() + "元/年";
                    Spannable spn = new SpannableString(ed);
                    spn.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, ed.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mTvShopPrice.setText(spn, TextView.BufferType.SPANNABLE);

                } else if (bean.getRent_type().equals("5")) {
                    //   5000元/月/㎡
                    String ed = bean.getRent_price() + "元/月/㎡";
                    Spannable spn = new SpannableString(ed);
                    spn.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, ed.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mTvShopPrice.setText(spn, TextView.BufferType.SPANNABLE);

                } else {
                    //   5000元/月
                    String ed = bean.getRent_price() + "元/月";
                    Spannable spn = new SpannableString(ed);
                    spn.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, ed.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mTvShopPrice.setText(spn, TextView.BufferType.SPANNABLE);

                }

            } else {
                holder.mTvShopPrice.setText("");
            }

        } else {
            holder.mTvShopPrice.setVisibility(View.GONE);
        }
    }


    private void initEvent(ViewHolder holder, int position) {
        // New listeners are set on every bind, so a recycled row reports the position it was last
        // bound to.
        holder.mLayoutShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemListener.onProjectItemClick(position);
            }
        });
        holder.mIvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemListener.onCallClick(position);
            }
        });
    }


    /**
     * 创建ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields are looked up once per inflated row in the constructor and reused each time
         * the row is rebound.
         */
        TextView mTvClientPhone;
        TextView mTvClientId;
        TextView mTime;
        TextView mTvLastRelateTime;
        TextView mTvPushTime;
        TextView mTvShopTitle;
        TextView mTvShopPrice;
        ImageView mIvShopImage;
        RelativeLayout mLayoutShop;
        ImageView mIvCall;
        LinearLayout mLayoutCreateTime;
        ImageView mIvRelateTag;
        LinearLayout mLayoutArea;
        LinearLayout mLayoutIndustry;
        LinearLayout mLayoutBudget;
        LinearLayout mLayoutGenjin;
        TextView mTvArea;
        TextView mTvJoinIndustry;
        TextView mTvJoinBudget;
        TextView mTvGenjin;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvClientPhone = (TextView) itemView.findViewById(R.id.tvClient);
            mTvClientId = (TextView) itemView.findViewById(R.id.tvClientId);
            mTime = (TextView) itemView.findViewById(R.id.tvTime);
            mTvLastRelateTime = (TextView) itemView.findViewById(R.id.tvLastRelate);
            mTvPushTime = (TextView) itemView.findViewById(R.id.tvPushTime);
            mTvShopTitle = (TextView) itemView.findViewById(R.id.tvShopTitle);
            mTvShopPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            mIvShopImage = (ImageView) itemView.findViewById(R.id.image_project_pic);
            mLayoutShop = (RelativeLayout) itemView.findViewById(R.id.rlShop);
            mIvCall = (ImageView) itemView.findViewById(R.id.ivCall);
            mLayoutCreateTime = (LinearLayout) itemView.findViewById(R.id.llCreateTime);
            mIvRelateTag = (ImageView) itemView.findViewById(R.id.ivRelateTag);
            mLayoutArea = (LinearLayout) itemView.findViewById(R.id.llArea);
            mLayoutIndustry = (LinearLayout) itemView.findViewById(R.id.llJoinIndustry);
            mLayoutBudget = (LinearLayout) itemView.findViewById(R.id.llJoinBudget);
            mLayoutGenjin = (LinearLayout) itemView.findViewById(R.id.llGenjin);
            mTvArea = (TextView) itemView.findViewById(R.id.tvArea);
            mTvJoinIndustry = (TextView) itemView.findViewById(R.id.tvJoinIndustry);
            mTvJoinBudget = (TextView) itemView.findViewById(R.id.tvJoinBudget);
            mTvGenjin = (TextView) itemView.findViewById(R.id.tvGenjin);
        }
    }
}
