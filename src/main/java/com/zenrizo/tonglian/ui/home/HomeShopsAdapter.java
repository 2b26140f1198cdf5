/*
 * RecyclerView adapter that shows a list of shops, with an optional header view at position 0 and
 * an optional footer view at the last position. getItemCount and getItemViewType reserve those
 * rows whenever either view is set, and onCreateViewHolder hands back the given header or footer
 * view instead of inflating one. Binding a shop row fills its picture, video badge, title, special
 * label, a styled price line and up to three feature tags. Tapping the row sends that shop's bean
 * to the listener given to the constructor. update swaps in a new list and redraws.
 */
package com.zenrizo.tonglian.ui.home;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.model.entity.shops.HomeListBean;

import java.text.DecimalFormat;
import java.util.List;

public class HomeShopsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list object is stored, not a copy, and initView and the click handlers read
     * from it when a row is bound or tapped.
     */
    private List<HomeListBean> mDataList;
    private OnItemClickListener mItemListener;
    private ImageManager mImageManager;

    /**
     * Header and footer are optional, and each one that is set adds one row to the counts used by
     * getItemCount and getItemViewType.
     */
    private View mHeaderView;
    private View mFooterView;
    /**
     * These view-type ids are returned by getItemViewType and matched in onCreateViewHolder to
     * choose which holder to build.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_NORMAL = 2;

    public interface OnItemClickListener {
        void onProjectItemClick(HomeListBean bean);
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is bound
     * again, header and footer included.
     */
    public void update(List<HomeListBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public HomeShopsAdapter(List<HomeListBean> dataList, Context context, OnItemClickListener listener) {
        mDataList = dataList;
        mContext = context;
        mItemListener = listener;
        mImageManager = new ImageManager(mContext);
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header always occupies position 0, so that is the index reported as inserted.
        notifyItemInserted(0);
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // This runs after mFooterView is assigned, so getItemCount already counts the footer and
        // getItemCount() - 1 is its index. For example, 4 shops plus a header and footer make 6
        // rows, with the footer at 5.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With neither extra view set, every row is a shop; otherwise the first and last positions
        // are checked first.
        if (mHeaderView == null && mFooterView == null)
            return TYPE_NORMAL;
        if (position == 0)
            return TYPE_HEADER;
        if (position == getItemCount() - 1)
            return TYPE_FOOTER;
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Adds one row for each of header and footer that is set. For example, 10 shops with both
        // set give 12 rows.
        if (mHeaderView == null && mFooterView == null)
            return mDataList.size();
        else if (mHeaderView == null)
            return mDataList.size() + 1;
        else if (mFooterView == null)
            return mDataList.size() + 1;
        else
            return mDataList.size() + 2;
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


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer reuse the single view instance passed to the setters rather than
        // inflating a new one.
        if (mHeaderView != null && viewType == TYPE_HEADER)
            return new HeaderVH(mHeaderView);
        if (mFooterView != null && viewType == TYPE_FOOTER)
            return new FooterVH(mFooterView);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_shop_list, parent, false);
        return new ShopsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows, footer rows and an empty or null list bind nothing.
        if (mDataList == null || mDataList.size() <= 0 || getItemViewType(position) != TYPE_NORMAL)
            return;

        if (holder instanceof HomeShopsAdapter.ShopsViewHolder) {
            final ShopsViewHolder viewHolder = (ShopsViewHolder) holder;
            // The data index is the adapter position minus one, which lines up with a header at
            // position 0. With that layout, adapter position 1 shows mDataList.get(0).
            initView(viewHolder, position-1); // 注意此处减1
            initEvent(viewHolder, position-1);
        }
    }

    private void initView(ShopsViewHolder viewHolder, int position) {

        HomeListBean shopInfo = mDataList.get(position);

        //id
        viewHolder.mTvId.setText(String.format("ID：%s", shopInfo.getId()));

        // The remote image URL is api_path joined with the first image's file name. Without images
        // or a base path, the bundled default picture is loaded instead.
        if (shopInfo.getImages() != null && shopInfo.getImages().size() > 0 && !StringUtils.isEmpty(shopInfo.getApi_path())) {
            mImageManager.loadUrlImage(shopInfo.getApi_path() +
                    shopInfo.getImages().get(0).getImg_name(), viewHolder.mIvShops);
        } else {
            mImageManager.loadResImage(R.drawable.ic_default_shop, viewHolder.mIvShops);
        }

        // video tag
        if (shopInfo.getShop_videos() !=null && shopInfo.getShop_videos().size()>0){
            // When a video exists, its cover URL is loaded into the same mIvShops view after the
            // shop picture above, and the video badge is shown.
            viewHolder.mIvVideoTag.setVisibility(View.VISIBLE);
            String shop_video = shopInfo.getShop_videos().get(0).getVideo_image();
            mImageManager.loadUrlImage(shop_video,viewHolder.mIvShops);
        }else {
            viewHolder.mIvVideoTag.setVisibility(View.GONE);
        }

        //名字
        if (!StringUtils.isEmpty(shopInfo.getTitle())) {
            // Empty values hide the view rather than just clearing it. Both branches always set
            // visibility, so a recycled holder never keeps the previous shop's state.
            viewHolder.mTvShopName.setVisibility(View.VISIBLE);
            viewHolder.mTvShopName.setText(shopInfo.getTitle());
        } else {
            viewHolder.mTvShopName.setVisibility(View.GONE);
        }

        // 店铺标签
        if (!StringUtils.isEmpty(shopInfo.getSpecial_label_name())){
            viewHolder.mIvSpecialTag.setVisibility(View.VISIBLE);
            viewHolder.mIvSpecialTag.setText(shopInfo.getSpecial_label_name());
        } else {
            viewHolder.mIvSpecialTag.setVisibility(View.GONE);
        }

        // price
        showPriceView(viewHolder,shopInfo);

        // shop_sign
        String[] shop_sign_str = StringUtils.splitString(shopInfo.getShop_sign(), ",");
        LogUtils.e("tag",""+shop_sign_str);
        if (shop_sign_str!=null && shop_sign_str.length == 1){
            viewHolder.mTvFeature1.setVisibility(View.VISIBLE);
            viewHolder.mTvFeature2.setVisibility(View.GONE);
            viewHolder.mTvFeature3.setVisibility(View.GONE);
            viewHolder.mTvFeature1.setText(shop_sign_str[0]);
        }else if (shop_sign_str!=null && shop_sign_str.length == 2){
            viewHolder.mTvFeature1.setVisibility(View.VISIBLE);
            viewHolder.mTvFeature2.setVisibility(View.VISIBLE);
            viewHolder.mTvFeature3.setVisibility(View.GONE);
            viewHolder.mTvFeature1.setText(shop_sign_str[0]);
            viewHolder.mTvFeature2.setText(shop_sign_str[1]);
        }else if (shop_sign_str!=null && shop_sign_str.length >= 3){
            viewHolder.mTvFeature1.setVisibility(View.VISIBLE);
            viewHolder.mTvFeature2.setVisibility(View.VISIBLE);
            viewHolder.mTvFeature3.setVisibility(View.VISIBLE);
            viewHolder.mTvFeature1.setText(shop_sign_str[0]);
            viewHolder.mTvFeature2.setText(shop_sign_str[1]);
            viewHolder.mTvFeature3.setText(shop_sign_str[2]);
        } else {
            viewHolder.mTvFeature1.setVisibility(View.GONE);
            viewHolder.mTvFeature2.setVisibility(View.GONE);
            viewHolder.mTvFeature3.setVisibility(View.GONE);
        }

    }

    private void showPriceView(ShopsViewHolder viewHolder, HomeListBean shopInfo) {
        // When rent_price is empty, mTvAveragePrice is left as it was. Otherwise rent_price must
        // parse as a double, or parseDouble throws NumberFormatException.
        if (!StringUtils.isEmpty(shopInfo.getRent_price())){
            double price = Double.parseDouble(shopInfo.getRent_price());
            // The pattern "#" prints no decimals and rounds half-even, so 2500.6 becomes "2501".
            DecimalFormat df = new DecimalFormat("#");
            viewHolder.mTvAveragePrice.setVisibility(View.VISIBLE);

            if (shopInfo.getRent_type() == 1) { // 月租
                String str = df.format(price) + "元/月";
                Spannable WordToSpan = new SpannableString(str);
                // Only the number is styled because the 3-character unit "元/月" is excluded. For
                // "2501元/月", the span covers indices 0 to 4.
                WordToSpan.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, str.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mTvAveragePrice.setText(WordToSpan, TextView.BufferType.SPANNABLE);

            } else if (shopInfo.getRent_type() == 2) { // 营业额扣点

                String str = "营业额扣点："+shopInfo.getRent_price() + "%";
                Spannable WordToSpan = new SpannableString(str);
                // The label prefix before the value is 6 characters long, so the span starts at 6
                // and styles the raw rent_price plus "%".
                WordToSpan.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 6, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mTvAveragePrice.setText(WordToSpan, TextView.BufferType.SPANNABLE);

            } else if (shopInfo.getRent_type() == 3) {

                // This case uses the unformatted rent_price, so decimals are kept. The 5-character
                // unit suffix is left unstyled.
                String str = shopInfo.getRent_price() + "元/天/㎡";
                Spannable WordToSpan = new SpannableString(str);
                WordToSpan.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, str.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mTvAveragePrice.setText(WordToSpan, TextView.BufferType.SPANNABLE);

            } else if (shopInfo.getRent_type() == 4) { // 年租

                String str = df.format(price) + "元/年";
                Spannable WordToSpan = new SpannableString(str);
                WordToSpan.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, str.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mTvAveragePrice.setText(WordToSpan, TextView.BufferType.SPANNABLE);

            } else if (shopInfo.getRent_type() == 5) {

                String str = df.format(price) + "元/月/㎡";
                Spannable WordToSpan = new SpannableString(str);
                WordToSpan.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, str.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mTvAveragePrice.setText(WordToSpan, TextView.BufferType.SPANNABLE);

            } else {

                // Any other rent_type value falls back to the monthly format.
                String str = df.format(price) + "元/月";
                Spannable WordToSpan = new SpannableString(str);
                WordToSpan.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, str.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mTvAveragePrice.setText(WordToSpan, TextView.BufferType.SPANNABLE);

            }
        }
    }

    private void initEvent(final ShopsViewHolder viewHolder, final int position) {

        viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data index is captured when the row is bound, and the tap reports the bean
                // found at that index in the current list.
                mItemListener.onProjectItemClick(mDataList.get(position));
            }
        });
    }

    /**
     * Holds the child views found once in listitem_shop_list, so binding does no lookups.
     */
    class ShopsViewHolder extends RecyclerView.ViewHolder {

        TextView mTvId;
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

        public ShopsViewHolder(View view) {
            super(view);

            mIvShops = view.findViewById(R.id.image_project_pic);
            mTvShopName = view.findViewById(R.id.tv_project_name);
            mTvShopArea = view.findViewById(R.id.tv_area);
            mTvAveragePrice = view.findViewById(R.id.tv_rent_price);
            mTvFeature1 = view.findViewById(R.id.tv_project_area);
            mTvFeature2 = view.findViewById(R.id.tv_project_look);
            mTvFeature3 = view.findViewById(R.id.tv_project_state);
            mLayout = view.findViewById(R.id.ll_project_layout);
            mIvVideoTag = view.findViewById(R.id.ivVideoIcon);
            mIvSpecialTag = view.findViewById(R.id.ivSpecialIcon);
            mTvId= view.findViewById(R.id.tv_id);
        }
    }

}
