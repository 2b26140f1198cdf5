/*
 * Displays a list of nearby shops in a RecyclerView, with an optional header view and footer view
 * around the shop rows. update() or the constructor supplies the HomeListBean list, and
 * getItemCount and getItemViewType work out how many rows there are and which are header, footer
 * or shop rows. For shop rows, onBindViewHolder shifts the adapter position back by one to index
 * the data list. It then calls initView to fill the row (id, image, distance, title, label, rent
 * price, up to three feature tags) and initEvent to send row clicks to the OnItemClickListener.
 * The header and footer views are shown as passed in and never bound.
 */
package com.zenrizo.tonglian.ui.shop;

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
import com.zenrizo.tonglian.model.entity.shops.HomeListBean;

import java.util.List;

public class NearbyShopsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Backs every shop row and must be non-null, because getItemCount calls size() on it without a
     * check.
     */
    private List<HomeListBean> mDataList;
    private Context mContext;
    private OnItemClickListener mItemListener;
    /**
     * A single loader created in the constructor from mContext and shared by every row bind.
     */
    private ImageManager mImageManager;

    /**
     * Either may be null; a null view means that extra row is absent, and getItemCount adds one
     * row for each non-null view.
     */
    private View mHeaderView, mFooterView;
    /**
     * The header type is 0, and getItemViewType compares the position itself against this
     * constant, so position 0 is the header slot whenever a header or footer is set.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_NORMAL = 2;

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

    /**
     * Replaces the list reference without copying it and redraws every row; a null list would make
     * the next getItemCount call fail.
     */
    public void update(List<HomeListBean> homeListBeans) {
        mDataList = homeListBeans;
        notifyDataSetChanged();
    }

    public NearbyShopsAdapter(List<HomeListBean> dataList, Context context, OnItemClickListener listener) {
        this.mDataList = dataList;
        this.mContext = context;
        this.mItemListener = listener;

        // Built once here so that binding a row does not create a new loader.
        mImageManager = new ImageManager(mContext);
    }

    /**
     * 设置headerView
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        // Position 0 is reported as inserted because the header always occupies the first row.
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    /**
     * 设置footerView
     * @param footerView
     */
    public void setFooterView(View footerView) {
        // getItemCount already counts the new footer at this point, so getItemCount() - 1 is the
        // last row, where the footer sits.
        mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With no extra views every position is a shop row.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        int dataItemCount = getItemCount();

        // Otherwise row 0 is the header, the last row is the footer, and every row between is a
        // shop row; with 10 shops and both views, positions 1 to 10 are shop rows and 11 is the
        // footer.
        if (position == TYPE_HEADER) {
            return TYPE_HEADER;
        } else    if (position == dataItemCount - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for each non-null extra view: 10 shops give 10, 11 or 12 rows.
        if (mHeaderView == null && mFooterView == null) {
            return mDataList.size();
        } else if (mHeaderView == null) {
            return mDataList.size() + 1;
        } else if (mFooterView == null) {
            return mDataList.size() + 1;
        } else {
            return mDataList.size() + 2;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /**
         * 使用自定义的ViewHolder
         */
        RecyclerView.ViewHolder holder = null;
        // A type only gets a header or footer holder when the matching view exists; every other
        // case inflates a new shop row layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder =  new HeaderVH(mHeaderView);
        }else if (mFooterView != null && viewType == TYPE_FOOTER){
            holder =  new FooterVH(mFooterView);
        }else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_nearby_shop_list, parent, false);
            holder = new ShopsViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty or null list binds nothing, so header and footer rows also go unbound in that
        // case.
        if(mDataList == null || mDataList.size() <= 0){
            return;
        }
        if(getItemViewType(position) == TYPE_HEADER){
            return;
        }else if(getItemViewType(position) == TYPE_FOOTER){
            return;
        }else{
            if (holder instanceof ShopsViewHolder) {
                ShopsViewHolder contactsHolder = (ShopsViewHolder) holder;
                // Turns the adapter position into a data index by removing the header slot, so
                // adapter position 1 reads mDataList.get(0).
                position = position -1;
                initView(contactsHolder, position);
                initEvent(contactsHolder, position);
            }
        }
    }

    /**
     * Caches the shop row's child views, looked up once by id, so each bind can set them directly.
     */
    class ShopsViewHolder extends RecyclerView.ViewHolder
    {
        ImageView mIvShops;
        TextView mTvShopName;
        TextView mTvShopArea;
        TextView mTvAveragePrice;
        TextView mTvFeature1;
        TextView mTvFeature2;
        TextView mTvFeature3;
        LinearLayout mLayout;

        ImageView mIvVideoTag;
        /**
         * Declared as a TextView although its name suggests an image, because the special label is
         * shown as text.
         */
        TextView mIvSpecialTag;
        TextView mTvNearby;
        TextView mTvId;


        public ShopsViewHolder(View itemView)
        {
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

            mTvNearby = itemView.findViewById(R.id.tv_nearby);

            mTvId = itemView.findViewById(R.id.tv_id);
        }
    }

    /**
     * Fills one shop row from the bean at the given data index. Each optional field is shown when
     * it has a value and hidden or given a default when it does not.
     */
    private void initView(ShopsViewHolder holder, int position) {
        HomeListBean homeListBean = mDataList.get(position);

        // The id string is parsed as a float and rounded to a whole number for display; "12.0"
        // becomes 12 and is shown as "ID：12". A non-numeric id throws NumberFormatException.
        float idTemp = Float.parseFloat(homeListBean.getId());
        holder.mTvId.setText(String.format("ID：%d", Math.round(idTemp)));

        // The first image URL is the API path prefix followed by the first image's name. Without
        // images or a prefix, the default shop drawable is loaded instead.
        if(homeListBean.getImages() != null
             && homeListBean.getImages().size() > 0
            && !StringUtils.isEmpty(homeListBean.getApi_path())){
            mImageManager.loadUrlImage(homeListBean.getApi_path() + homeListBean.getImages().get(0).getImg_name(),
                    holder.mIvShops);
        }else{
            mImageManager.loadResImage(R.drawable.ic_default_shop, holder.mIvShops);
        }

        // When the shop has videos, the play tag is shown and the first video's cover image is
        // requested for the same ImageView, after the shop image request above.
        if(homeListBean.getShop_videos() != null
                && homeListBean.getShop_videos().size() > 0){
            holder.mIvVideoTag.setVisibility(View.VISIBLE);
            mImageManager.loadUrlImage(homeListBean.getShop_videos().get(0).getVideo_image(),
                    holder.mIvShops);
        }else{
            holder.mIvVideoTag.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(homeListBean.getJuli())){
            // Shows the distance value followed by metres, for example "相距350m" when getJuli
            // returns "350".
            holder.mTvNearby.setText(String.format("相距%sm", homeListBean.getJuli()));
        }

        if (!StringUtils.isEmpty(homeListBean.getTitle())) {
            holder.mTvShopName.setVisibility(View.VISIBLE);
            holder.mTvShopName.setText(homeListBean.getTitle());
        } else {
            holder.mTvShopName.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(homeListBean.getSpecial_label_name())){
            holder.mIvSpecialTag.setVisibility(View.VISIBLE);
            holder.mIvSpecialTag.setText(homeListBean.getSpecial_label_name());
        }else{
            holder.mIvSpecialTag.setVisibility(View.GONE);
        }

        //租金
        showPriceView(holder, homeListBean);

        // The comma-separated sign string gives at most three tags. One, two, or three or more
        // parts show that many tag views, and parts past the third are dropped. Null or zero parts
        // hide all three.
        String[] strings = StringUtils.splitString(homeListBean.getShop_sign(), ",");
        LogUtils.e("tag", "" + strings);
        if(strings != null && strings.length == 1){
            holder.mTvFeature1.setVisibility(View.VISIBLE);
            holder.mTvFeature2.setVisibility(View.GONE);
            holder.mTvFeature3.setVisibility(View.GONE);
            holder.mTvFeature1.setText(strings[0]);
        }else if(strings != null && strings.length == 2){
            holder.mTvFeature1.setVisibility(View.VISIBLE);
            holder.mTvFeature2.setVisibility(View.VISIBLE);
            holder.mTvFeature3.setVisibility(View.GONE);
            holder.mTvFeature1.setText(strings[0]);
            holder.mTvFeature2.setText(strings[1]);
        }else if(strings != null && strings.length>= 3){
            holder.mTvFeature1.setVisibility(View.VISIBLE);
            holder.mTvFeature2.setVisibility(View.VISIBLE);
            holder.mTvFeature3.setVisibility(View.VISIBLE);
            holder.mTvFeature1.setText(strings[0]);
            holder.mTvFeature2.setText(strings[1]);
            holder.mTvFeature3.setText(strings[2]);
        }else{
            holder.mTvFeature1.setVisibility(View.GONE);
            holder.mTvFeature2.setVisibility(View.GONE);
            holder.mTvFeature3.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the rent price with a suffix chosen by rent_type. The numeric part is styled with
     * R.style.style0 by a span sized from the suffix length, and nothing changes when the price is
     * empty.
     */
    private void showPriceView(ShopsViewHolder holder, HomeListBean homeListBean) {
        if(!StringUtils.isEmpty(homeListBean.getRent_price())){
            // The stored value is multiplied by 100 before display, so "12.5" becomes 1250.0. A
            // non-numeric price throws NumberFormatException.
            double price = Double.parseDouble(homeListBean.getRent_price()) * 100;
            holder.mTvAveragePrice.setVisibility(View.VISIBLE);

            if (homeListBean.getRent_type() == 1) {
                String str = price + "元/月";
                Spannable spannable = new SpannableString(str);
                // The suffix "元/月" is 3 characters, so the span covers only the number;
                // "1250.0元/月" styles "1250.0".
                spannable.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0 , str.length() -3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(spannable, TextView.BufferType.SPANNABLE);
            } else if (homeListBean.getRent_type() == 2) {
                String string = "营业额扣点：" + price + "%";
                Spannable spannable = new SpannableString(string);
                // The prefix "营业额扣点：" is 6 characters, so the span runs from index 6 to the end
                // and styles both the number and the "%".
                spannable.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 6, string.length() - 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(spannable, TextView.BufferType.SPANNABLE);
            }else if(homeListBean.getRent_type() == 3){
                String str = price + "元/天/㎡";
                Spannable spannable = new SpannableString(str);
                // The suffix "元/天/㎡" is 5 characters, so str.length() - 5 ends the span at the end
                // of the number.
                spannable.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0 , str.length() -5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(spannable, TextView.BufferType.SPANNABLE);
            }else if(homeListBean.getRent_type() == 4){
                String str = price + "元/年";
                Spannable spannable = new SpannableString(str);
                spannable.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0 , str.length() -3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(spannable, TextView.BufferType.SPANNABLE);
            }else if(homeListBean.getRent_type() == 5){
                String str = price + "元/月/㎡";
                Spannable spannable = new SpannableString(str);
                spannable.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0 , str.length() -5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(spannable, TextView.BufferType.SPANNABLE);
            }else{
                String str = price + "元/月";
                Spannable spannable = new SpannableString(str);
                spannable.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0 , str.length() -3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(spannable, TextView.BufferType.SPANNABLE);
            }


        }
    }

    /**
     * Attaches the click handler for one shop row. It captures the data index, so a click reports
     * the bean found at that index in mDataList when the click happens.
     */
    private void initEvent(ShopsViewHolder holder, int position) {

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the listener given to the constructor, so that listener must be non-null
                // before a row is clicked.
                mItemListener.onProjectItemClick(mDataList.get(position));
            }
        });

    }

    /**
     * Implemented by the screen that hosts the list, which receives the clicked shop bean.
     */
    public interface OnItemClickListener {
        void onProjectItemClick(HomeListBean item);
    }

}
