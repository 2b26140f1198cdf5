/*
 * Binds a list of followed shop entries into RecyclerView rows and can append one footer row after
 * the data. When a footer view is set, getItemCount adds one slot and getItemViewType marks that
 * last slot as the footer, so onCreateViewHolder wraps the footer view instead of inflating the
 * row layout. For each data row, onBindViewHolder calls initView to fill in the id, title,
 * availability badge, price text, picture and up to three tags. It then calls initEvent, which
 * forwards row clicks to the listener together with the bean at that position. updata swaps the
 * shared data list and rebinds every row.
 */
package com.zenrizo.tonglian.ui.mine.attention;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.model.entity.mine.AttentionsBean;

import java.util.List;

public class MyAttentionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemCount reads this list's size without a null check, so it must be non-null whenever
     * the RecyclerView asks for the count.
     */
    private List<AttentionsBean> mDataList;
    private Context mContext;
    private OnItemClickListener mItemListener;

    /**
     * The only two view types this adapter produces; the footer type is returned only while
     * mFooterView is set.
     */
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_NORMAL = 2;
    /**
     * When non-null, one extra row is appended after the data, and that same view instance is what
     * FooterVH wraps.
     */
    private View mFooterView;
    private ImageManager mImageManager;

    public MyAttentionAdapter(List<AttentionsBean> datas, Context context,
                              OnItemClickListener l) {
        this.mDataList = datas;
        this.mContext = context;
        this.mItemListener = l;

        mImageManager = new ImageManager(mContext);
    }

    /**
     * Only the reference is replaced; notifyDataSetChanged rebinds all rows. Click handlers read
     * mDataList when the click happens, so they pick up the new list.
     */
    public void updata(List<AttentionsBean> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
        // The count is computed after the field is set, so with 4 data items getItemCount returns
        // 5 and the insertion is reported at position 4, the footer slot.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mFooterView == null) {
            return TYPE_NORMAL;
        }
        // Example: 4 data items plus a footer give a count of 5, so only position 4 is the footer.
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both checks are needed: the footer type alone is not enough if the footer was never set.
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new FooterVH(mFooterView);
        }
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is only
        // used for layout parameters.
        View layout = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.listitem_shop_list, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With an empty list nothing is bound; the footer holder never has anything bound to it
        // anyway.
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }
        if (getItemViewType(position) == TYPE_NORMAL) {
            // The instanceof guard keeps a footer holder from being cast if a view type and a
            // holder ever disagree.
            if (holder instanceof ViewHolder) {
                ViewHolder normalHolder = (ViewHolder) holder;
                initView(normalHolder, position);
                initEvent(normalHolder, position);
            }
            return;
        }
    }

    private void initView(ViewHolder holder, final int position) {
        AttentionsBean bean = mDataList.get(position);
        // The house id is inserted with %s after a full-width colon, for example "ID：1024".
        holder.mTvId.setText(String.format("ID：%s",bean.getHouse_id()));

        // getRoom_num_left must be non-null because equals is called on it; only the exact string
        // "0" shows the lower-frame image.
        if (bean.getRoom_num_left().equals("0")) {
            holder.mIvLowerFrame.setVisibility(View.VISIBLE);
        } else {
            holder.mIvLowerFrame.setVisibility(View.GONE);
        }
        // Both branches set visibility because holders are recycled, so a row reused from an entry
        // that had a title must be hidden explicitly.
        if (!StringUtils.isEmpty(bean.getTitle())) {
            holder.mTvShopName.setVisibility(View.VISIBLE);
            holder.mTvShopName.setText(bean.getTitle());
        }else{
            holder.mTvShopName.setVisibility(View.GONE);
        }
        showPriceView(holder, bean);
        // A null image list, an empty list or a blank api_path shows the default drawable.
        // Otherwise the URL is api_path followed by the first image's name.
        if (bean.getImages() != null && bean.getImages().size() > 0 && !StringUtils.isEmpty(bean.getApi_path())) {
            mImageManager.loadUrlImage(bean.getApi_path() + bean.getImages().get(0).getImg_name(), holder.mIvShops);
        } else {
            mImageManager.loadResImage(R.drawable.ic_default_shop, holder.mIvShops);
        }

        // At most the first three tags are shown. If the split yields "a","b","c","d", the views
        // show a, b and c; a null or empty result hides all three views.
        String[] tags = StringUtils.splitString(bean.getShangpu_tags(), ",");
        // Concatenating an array prints its type and identity hash, not the tag values.
        LogUtils.e("tag",""+tags);
        if (tags != null && tags.length==1) {
            holder.mTvFeature1.setVisibility(View.VISIBLE);
            holder.mTvFeature2.setVisibility(View.GONE);
            holder.mTvFeature3.setVisibility(View.GONE);
            holder.mTvFeature1.setText(tags[0]);
        } else if(tags != null && tags.length==2){
            holder.mTvFeature1.setVisibility(View.VISIBLE);
            holder.mTvFeature2.setVisibility(View.VISIBLE);
            holder.mTvFeature3.setVisibility(View.GONE);
            holder.mTvFeature1.setText(tags[0]);
            holder.mTvFeature2.setText(tags[1]);
        }else if(tags != null && tags.length>=3){
            holder.mTvFeature1.setVisibility(View.VISIBLE);
            holder.mTvFeature2.setVisibility(View.VISIBLE);
            holder.mTvFeature3.setVisibility(View.VISIBLE);
            holder.mTvFeature1.setText(tags[0]);
            holder.mTvFeature2.setText(tags[1]);
            holder.mTvFeature3.setText(tags[2]);
        } else{
            holder.mTvFeature1.setVisibility(View.GONE);
            holder.mTvFeature2.setVisibility(View.GONE);
            holder.mTvFeature3.setVisibility(View.GONE);
        }

    }

    /* 设置项目价格 */
    private void showPriceView(ViewHolder holder, AttentionsBean infoBean) {
        // An empty price hides the price view whatever rent_type holds. Visibility is set on every
        // path because the holder may be recycled.
        if (!StringUtils.isEmpty(infoBean.getPrice())) {
            holder.mTvAveragePrice.setVisibility(View.VISIBLE);
            // When rent_type is empty the price view is hidden.
            if (!StringUtils.isEmpty(infoBean.getRent_type())) {
                // The branches pick a suffix by rent_type: "1" per month, "2" a percentage of
                // turnover, "3" per day per ㎡, "4" per year, "5" per month per ㎡, and anything
                // else falls back to per month.
                if (infoBean.getRent_type().equals("1")) {
                    String price = "租金均价：" + infoBean.getPrice() + "元/月";
                    Spannable span = new SpannableString(price);
                    // The span starts after the 5-character label and stops before the 3-character
                    // suffix. With price "12", the text is 10 characters long and the span 5..7
                    // styles just "12".
                    span.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 5, price.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);
                } else if (infoBean.getRent_type().equals("2")) {
                    String price = "营业额扣点：" + infoBean.getPrice() + "%";
                    Spannable span = new SpannableString(price);
                    // The label here is 6 characters and the span runs to the end. For "营业额扣点：5%"
                    // it covers 6..8, which is "5%", including the percent sign.
                    span.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 6, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);
                } else if (infoBean.getRent_type().equals("3")) {
                    String price = "租金均价：" + infoBean.getPrice() + "元/天/㎡";
                    Spannable span = new SpannableString(price);
                    // The suffix "元/天/㎡" is 5 characters. With price "3", the text is 11
                    // characters long and the span 5..6 styles just "3".
                    span.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 5, price.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);
                } else if (infoBean.getRent_type().equals("4")) {
                    String price = "租金均价：" + infoBean.getPrice() + "元/年";
                    Spannable span = new SpannableString(price);
                    span.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 5, price.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);
                } else if (infoBean.getRent_type().equals("5")) {
                    String price = "租金均价：" + infoBean.getPrice() + "元/月/㎡";
                    Spannable span = new SpannableString(price);
                    span.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 5, price.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);
                } else {
                    // Unknown rent_type values are shown with the monthly label and suffix, the
                    // same as "1".
                    String price = "租金均价：" + infoBean.getPrice() + "元/月";
                    Spannable span = new SpannableString(price);
                    span.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 5, price.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);
                }
            } else {
                holder.mTvAveragePrice.setVisibility(View.GONE);
            }

        } else {
            holder.mTvAveragePrice.setVisibility(View.GONE);
        }
    }

    private void initEvent(final ViewHolder holder, final int position) {
        // The position is captured at bind time, but the bean is looked up when the click happens;
        // mItemListener must be non-null.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttentionsBean bean = mDataList.get(position);
                mItemListener.onProjectItemClick(bean);
            }
        });
    }

    /**
     * Looks up the row's child views once per inflated listitem_shop_list so binding does not
     * repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvShops;
        TextView mTvShopName;
        TextView mTvShopArea;
        TextView mTvAveragePrice;
        TextView mTvFeature1;
        TextView mTvFeature2;
        TextView mTvFeature3;
        ImageView mIvLowerFrame;
        LinearLayout mLayout;
        TextView mTvId;

        public ViewHolder(View v) {
            super(v);
            mIvShops = v.findViewById(R.id.image_project_pic);
            mTvShopName = v.findViewById(R.id.tv_project_name);
            mTvShopArea = v.findViewById(R.id.tv_area);
            // In this adapter the single price line goes into tv_rent_price.
            mTvAveragePrice = v.findViewById(R.id.tv_rent_price);
            mTvFeature1 = v.findViewById(R.id.tv_project_area);
            mTvFeature2 = v.findViewById(R.id.tv_project_look);
            mTvFeature3 = v.findViewById(R.id.tv_project_state);
            mIvLowerFrame = v.findViewById(R.id.ivLowerFrame);
            mLayout = v.findViewById(R.id.ll_project_layout);
            mTvId = v.findViewById(R.id.tv_id);
        }
    }

    /**
     * Wraps the caller-supplied footer view as is; no data is ever bound to it.
     */
    private static class FooterVH extends RecyclerView.ViewHolder {
        public FooterVH(View footerView) {
            super(footerView);
        }
    }

    private static class HeaderVH extends RecyclerView.ViewHolder {
        public HeaderVH(View headerView) {
            super(headerView);
        }
    }

    /**
     * Receives the bean of the clicked data row; footer rows have no click handler.
     */
    public interface OnItemClickListener {
        void onProjectItemClick(AttentionsBean bean);
    }

}
