/*
 * Shows a list of shop entries with an optional header view and footer view, and reports item taps
 * to a listener. getItemCount and getItemViewType add one slot at position 0 for the header and
 * one at the end for the footer. onCreateViewHolder then wraps the stored header or footer view,
 * or inflates a shop row. onBindViewHolder fills only shop rows through initView, showPriceView
 * and initEvent, reading mDataList at the adapter position minus one. The list can be swapped with
 * update, and the extra views are added with setHeaderView and setFooterView.
 */
package com.zenrizo.tonglian.ui.mine;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.zenrizo.tonglian.model.entity.shops.HomeListBean;

import java.util.List;

public class MineRecommendShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ImageManager mImageManager;
    private OnItemClickListener mItemListener;

    /**
     * TYPE_HEADER is 0, and getItemViewType also compares it against the position, so the header
     * is recognised by sitting at position 0.
     */
    private static final int TYPE_HEADER = 0;//定义头部view的type
    private static final int TYPE_FOOTER = 1;//定义底部view的type
    private static final int TYPE_NORMAL = 2;//定义中间内容的type

    private View mHeaderView;//头部View
    private View mFooterView;//底部View

    /**
     * Replaced as a whole by update; getItemCount calls size() on it without a null check, so it
     * must be non-null whenever the RecyclerView asks for a count.
     */
    private List<HomeListBean> mDataList;

    public MineRecommendShopAdapter(List<HomeListBean> dataList, Context context, OnItemClickListener listener) {
        mDataList = dataList;
        mContext = context;
        mItemListener = listener;
        mImageManager = new ImageManager(mContext);
    }

    /**
     * Swaps in the new list reference and refreshes every row, since nothing is known about which
     * items changed.
     */
    public void update(List<HomeListBean> mProjectList) {
        mDataList = mProjectList;
        //需要刷新
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header always occupies position 0, so inserting it shifts every existing row down by
        // one.
        notifyItemInserted(0);
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // The footer is assigned first, so getItemCount already counts it and getItemCount() - 1
        // is the footer's own position.
        notifyItemInserted(getItemCount() - 1);
    }

    //普通布局ViewHolder
    class ShopsViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvShops;
        TextView mTvShopName;
        TextView mTvShopArea;
        TextView mTvAveragePrice;
        TextView mTvFeature1;
        TextView mTvFeature2;
        TextView mTvFeature3;
        LinearLayout mLayout;
        ImageView mIvVideoTag;
        TextView mIvSpecialTag;
        TextView mTvId;

        /**
         * Looks up the child views of listitem_shop_list once, so binding a recycled row only sets
         * values on them.
         */
        public ShopsViewHolder(View itemView) {
            super(itemView);
            mIvShops = itemView.findViewById(R.id.image_project_pic);
            mTvShopName = itemView.findViewById(R.id.tv_project_name);
            mTvShopArea = itemView.findViewById(R.id.tv_area);
            mTvAveragePrice = itemView.findViewById(R.id.tv_rent_price);
            mTvFeature1 = itemView.findViewById(R.id.tv_project_area);
            mTvFeature2 = itemView.findViewById(R.id.tv_project_look);
            mTvFeature3 = itemView.findViewById(R.id.tv_project_state);
            mLayout = itemView.findViewById(R.id.ll_project_layout);
            mIvVideoTag = itemView.findViewById(R.id.ivVideoIcon);
            mIvSpecialTag = itemView.findViewById(R.id.ivSpecialIcon);
            mTvId = itemView.findViewById(R.id.tv_id);
        }
    }

    /**
     * 头部布局
     */
    private static class HeaderVH extends RecyclerView.ViewHolder {
        public HeaderVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * 底部布局
     */
    private static class FooterVH extends RecyclerView.ViewHolder {
        public FooterVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * 根据当前位置判断需要加载的布局
     */
    @Override
    public int getItemViewType(int position) {
        // With neither extra view set, positions map straight to list rows and every row is a shop
        // row.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }

        // Once either extra view is set, position 0 is typed as header and the last position as
        // footer.
        if (position == TYPE_HEADER) {
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    /**
     * RecyclerView需要显示的条目数量
     */
    @Override
    public int getItemCount() {
        // Example: 5 shops with both a header and a footer gives 7; with only a header it gives 6.
        if (mHeaderView == null && mFooterView == null) {
            return mDataList.size();
        } else {
            return mDataList.size() + (mHeaderView != null ? 1 : 0) + (mFooterView != null ? 1 : 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header and footer holders wrap the single view passed to the setters rather than
        // inflating a new one.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new HeaderVH(mHeaderView);
        }

        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new FooterVH(mFooterView);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_shop_list, parent, false);
        return new ShopsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer positions fall through without binding; for shop rows the data index
        // is position - 1, so adapter position 1 reads list item 0.
        if (mDataList != null && mDataList.size() > 0 && getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof ShopsViewHolder) {
                ShopsViewHolder projectHolder = (ShopsViewHolder) holder;
                initView(projectHolder, position - 1);
                initEvent(projectHolder, position - 1);
            }
        }
    }

    /**
     * Fills one shop row from the list item at the given index: the id, the cover image, the video
     * marker, the title, the special label, the price and up to three feature tags.
     */
    private void initView(ShopsViewHolder holder, int position) {
        HomeListBean projectBean = mDataList.get(position);

        // The id is shown only up to its first dot, so "123.0" becomes "ID：123"; when the id has
        // no dot, the id text is not set here.
        if (projectBean.getId().contains(".")) {
            holder.mTvId.setText(String.format("ID：%s", projectBean.getId().substring(0, projectBean.getId().indexOf("."))));
        }
        // The image URL is api_path followed by the first image's file name; with no images or no
        // api_path, the bundled default shop drawable is shown instead.
        if (projectBean.getImages() != null && projectBean.getImages().size() > 0 && !StringUtils.isEmpty(projectBean.getApi_path())) {
            mImageManager.loadUrlImage(projectBean.getApi_path() + projectBean.getImages().get(0).getImg_name(), holder.mIvShops);
        } else {
            mImageManager.loadResImage(R.drawable.ic_default_shop, holder.mIvShops);
        }

        // When the item has videos, the marker is shown and the first video's image is loaded into
        // the same cover view, after the cover image load was already started.
        if (projectBean.getShop_videos() != null && projectBean.getShop_videos().size() > 0) {
            holder.mIvVideoTag.setVisibility(View.VISIBLE);
            mImageManager.loadUrlImage(projectBean.getShop_videos().get(0).getVideo_image(),
                    holder.mIvShops);
        } else {
            holder.mIvVideoTag.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(projectBean.getTitle())) {
            holder.mTvShopName.setVisibility(View.VISIBLE);
            holder.mTvShopName.setText(projectBean.getTitle());
        } else {
            holder.mTvShopName.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(projectBean.getSpecial_label_name())) {
            holder.mIvSpecialTag.setVisibility(View.VISIBLE);
            holder.mIvSpecialTag.setText(projectBean.getSpecial_label_name());
        } else {
            holder.mIvSpecialTag.setVisibility(View.GONE);
        }

        showPriceView(holder, projectBean);

        // shop_sign is split on commas. One or two parts show that many tags, three or more show
        // the first three, and a null result hides all three.
        String[] signs = StringUtils.splitString(projectBean.getShop_sign(), ",");
        LogUtils.e("tag", "" + signs);
        if (signs != null && signs.length == 1) {
            holder.mTvFeature1.setVisibility(View.VISIBLE);
            holder.mTvFeature2.setVisibility(View.GONE);
            holder.mTvFeature3.setVisibility(View.GONE);
            holder.mTvFeature1.setText(signs[0]);
        } else if (signs != null && signs.length == 2) {
            holder.mTvFeature1.setVisibility(View.VISIBLE);
            holder.mTvFeature2.setVisibility(View.VISIBLE);
            holder.mTvFeature3.setVisibility(View.GONE);
            holder.mTvFeature1.setText(signs[0]);
            holder.mTvFeature2.setText(signs[1]);
        } else if (signs != null && signs.length >= 3) {
            holder.mTvFeature1.setVisibility(View.VISIBLE);
            holder.mTvFeature2.setVisibility(View.VISIBLE);
            holder.mTvFeature3.setVisibility(View.VISIBLE);
            holder.mTvFeature1.setText(signs[0]);
            holder.mTvFeature2.setText(signs[1]);
            holder.mTvFeature3.setText(signs[2]);
        } else {
            holder.mTvFeature1.setVisibility(View.GONE);
            holder.mTvFeature2.setVisibility(View.GONE);
            holder.mTvFeature3.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the rent text only when rent_price is non-empty; otherwise the price view's text and
     * visibility are left as they were.
     */
    private void showPriceView(ShopsViewHolder holder, HomeListBean projectBean) {
        if (!StringUtils.isEmpty(projectBean.getRent_price())) {
            // The parsed value is multiplied by 100 and rounded to an int, so "12.5" becomes 1250.
            int price = (int) Math.round(Double.parseDouble(projectBean.getRent_price()) * 100);
            holder.mTvAveragePrice.setVisibility(View.VISIBLE);
            // rent_type picks the unit suffix: 1 is per month, 2 is a turnover percentage, 3 is
            // per day per square metre, 4 is per year, 5 is per month per square metre, and any
            // other value falls back to per month.
            if (projectBean.getRent_type() == 1) {
                String priceString = price + "元/月";
                Spannable spannable = new SpannableString(priceString);
                // The span stops before the three-character suffix "元/月", so for "1250元/月" it
                // styles characters 0 to 4, the number alone.
                spannable.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, priceString.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(spannable, TextView.BufferType.SPANNABLE);
            } else if (projectBean.getRent_type() == 2) {
                String priceString = "营业额扣点：" + price + "%";
                Spannable spannable = new SpannableString(priceString);
                // The prefix "营业额扣点：" is six characters, so the style runs from index 6 to the end
                // and covers the number and the "%".
                spannable.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 6, priceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(spannable, TextView.BufferType.SPANNABLE);
            } else if (projectBean.getRent_type() == 3) {
                String priceString = price + "元/天/㎡";
                Spannable spannable = new SpannableString(priceString);
                // "元/天/㎡" is five characters, so length - 5 ends the styled range right after the
                // number.
                spannable.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, priceString.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(spannable, TextView.BufferType.SPANNABLE);
            } else if (projectBean.getRent_type() == 4) {
                String priceString = price + "元/年";
                Spannable spannable = new SpannableString(priceString);
                spannable.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, priceString.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(spannable, TextView.BufferType.SPANNABLE);
            } else if (projectBean.getRent_type() == 5) {
                String priceString = price + "元/月/㎡";
                Spannable spannable = new SpannableString(priceString);
                spannable.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, priceString.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(spannable, TextView.BufferType.SPANNABLE);
            } else {
                String priceString = price + "元/月";
                Spannable spannable = new SpannableString(priceString);
                spannable.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, priceString.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(spannable, TextView.BufferType.SPANNABLE);
            }
        }
    }

    /**
     * The click reads mDataList at the captured index when the tap happens, so after update it
     * reports whatever item is at that index in the current list.
     */
    private void initEvent(ShopsViewHolder holder, final int position) {
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemListener.onProjectItemClick(mDataList.get(position));
            }
        });
    }

    /**
     * Callback through which the hosting screen receives the tapped shop item.
     */
    public interface OnItemClickListener {
        void onProjectItemClick(HomeListBean shopBean);
    }
}
