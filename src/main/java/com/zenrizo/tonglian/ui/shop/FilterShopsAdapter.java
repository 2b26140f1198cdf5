/*
 * Feeds a RecyclerView with shop cards built from a list of HomeListBean, and can add a footer
 * view after the last card. When a footer is set, getItemCount adds one slot and getItemViewType
 * marks that last slot TYPE_FOOTER. onCreateViewHolder then wraps the footer view itself, while
 * every other slot gets a newly inflated shop card. onBindViewHolder fills a card in two steps.
 * initView sets the picture, tags, price (through showPriceView) and up to three feature labels.
 * initEvent then sends taps to the OnItemClickListener with the bean at that position. The list
 * passed in is kept as the same object, so later changes to it show once the adapter is notified.
 */
package com.zenrizo.tonglian.ui.shop;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.model.entity.shops.HomeListBean;

import java.text.DecimalFormat;
import java.util.List;

public class FilterShopsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HomeListBean> mDataList;
    private Context mContext;
    private OnItemClickListener mItemListener;
    private ImageManager mImageManager;
    /**
     * View type codes; only the fact that they differ matters to getItemViewType and
     * onCreateViewHolder.
     */
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_NORMAL = 2;
    /**
     * Optional footer; while it is null the adapter shows only shop cards and never reports
     * TYPE_FOOTER.
     */
    private View mFooterView;

    public FilterShopsAdapter(List<HomeListBean> dataList, Context context, OnItemClickListener listener) {
        mDataList = dataList;
        mContext = context;
        mItemListener = listener;
        // One ImageManager, built from the passed context, loads every card image for this
        // adapter.
        mImageManager = new ImageManager(mContext);
    }

    //暴露给外面的view
    public void setFooterView(View footer) {
        this.mFooterView = footer;
        // The footer is assigned first, so getItemCount already counts it and getItemCount() - 1
        // is its new index, e.g. 10 shops put the footer at position 10.
        notifyItemInserted(getItemCount() - 1);
    }

    //判断类型
    @Override
    public int getItemViewType(int position) {

        //如果为空，按普通情况
        if (mFooterView == null) {
            return TYPE_NORMAL;
        }
        //脚布局在最后一项
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    private static class HeaderVH extends RecyclerView.ViewHolder {
        public HeaderVH(View headerView) {
            super(headerView);
        }
    }

    private static class FooterVH extends RecyclerView.ViewHolder {
        public FooterVH(View footView) {
            super(footView);
        }
    }

    //Item个数
    @Override
    public int getItemCount() {
        // Example: 10 shops with a footer give 11 items, positions 0 to 9 for cards and 10 for the
        // footer.
        if (mFooterView != null) {
            return mDataList.size() + 1;
        }
        return mDataList.size();
    }

    // 创建View，被LayoutManager所用
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // TYPE_FOOTER only comes back while mFooterView is set, and the same footer view instance
        // is wrapped each time this branch runs.
        if (mFooterView != null && type == TYPE_FOOTER) {
            return new FooterVH(mFooterView);
        }
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // passed only so layout params resolve.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_shop_list, viewGroup, false);
        return new ShopsViewHolder(view);
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // An empty list binds nothing. The footer slot needs no binding because its view arrives
        // ready-made, and the instanceof check keeps footer holders out of initView.
        if (mDataList != null && mDataList.size() > 0) {
            if (getItemViewType(position) == TYPE_NORMAL) {
                if (viewHolder instanceof ShopsViewHolder) {
                    ShopsViewHolder holder = (ShopsViewHolder) viewHolder;
                    initView(holder, position);
                    initEvent(holder, position);
                }
            }
        }
    }

    private void initView(ShopsViewHolder holder, int position) {
        // position is used directly as a list index; this holds because the footer, when present,
        // is always after the last card.
        HomeListBean shopsCardList = mDataList.get(position);
        holder.mTvId.setText(String.format("ID：%s", shopsCardList.getId()));
        // The cover address is api_path joined to the first image's name. With no images or an
        // empty path, the bundled default shop picture is shown instead.
        if (shopsCardList.getImages().size() > 0 && !StringUtils.isEmpty(shopsCardList.getApi_path())) {
            mImageManager.loadUrlImage(shopsCardList.getApi_path() + shopsCardList.getImages().get(0).getImg_name(), holder.mIvShops);
        } else {
            mImageManager.loadResImage(R.drawable.ic_default_shop, holder.mIvShops);
        }

        if (shopsCardList.getShop_videos() != null && shopsCardList.getShop_videos().size() > 0) {
            holder.mIvVideoTag.setVisibility(View.VISIBLE);
            // This load targets the same mIvShops view as the cover, so for shops with videos the
            // video image is requested after the cover image.
            mImageManager.loadUrlImage(shopsCardList.getShop_videos().get(0).getVideo_image(), holder.mIvShops);
        } else {
            holder.mIvVideoTag.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(shopsCardList.getTitle())) {
            holder.mTvShopName.setVisibility(View.VISIBLE);
            holder.mTvShopName.setText(shopsCardList.getTitle());
        } else {
            holder.mTvShopName.setVisibility(View.GONE);
        }

        //标签
        if (!StringUtils.isEmpty(shopsCardList.getSpecial_label_name())) {
            holder.mIvSpecialTag.setVisibility(View.VISIBLE);
            holder.mIvSpecialTag.setText(shopsCardList.getSpecial_label_name());
        } else {
            holder.mIvSpecialTag.setVisibility(View.GONE);
        }

        // Each flag is compared with 1; any other value hides its tag, and both branches set
        // visibility so recycled cards don't keep an old state.
        if (shopsCardList.getIs_new_shop() == 1) {
            holder.mTvNewShopTag.setVisibility(View.VISIBLE);
        } else {
            holder.mTvNewShopTag.setVisibility(View.GONE);
        }

        if (shopsCardList.getIs_exclusive_shop() == 1) {
            holder.mTvHotShop.setVisibility(View.VISIBLE);
        } else {
            holder.mTvHotShop.setVisibility(View.GONE);
        }

        if (shopsCardList.getFollow_up_top() == 1) {
            holder.mTvShow.setVisibility(View.VISIBLE);
        } else {
            holder.mTvShow.setVisibility(View.GONE);
        }

        if (shopsCardList.getLook_top() == 1) {
            holder.mTvLook.setVisibility(View.VISIBLE);
        } else {
            holder.mTvLook.setVisibility(View.GONE);
        }

        showPriceView(holder, shopsCardList);


        //标签 ---------   特色标签
        String[] specials = StringUtils.splitString(shopsCardList.getShop_sign(), ",");

        LogUtils.e("tag", "" + specials);

        // Shows one TextView per comma-separated entry of shop_sign, filling from the first. For
        // example "a,b,c,d" shows a, b and c and drops d, while a null or empty result hides all
        // three.
        if (specials != null && specials.length == 1) {
            holder.mTvFeature1.setVisibility(View.VISIBLE);
            holder.mTvFeature2.setVisibility(View.GONE);
            holder.mTvFeature3.setVisibility(View.GONE);
            holder.mTvFeature1.setText(specials[0]);

        } else if (specials != null && specials.length == 2) {
            holder.mTvFeature1.setVisibility(View.VISIBLE);
            holder.mTvFeature2.setVisibility(View.VISIBLE);
            holder.mTvFeature3.setVisibility(View.GONE);
            holder.mTvFeature1.setText(specials[0]);
            holder.mTvFeature2.setText(specials[1]);
        } else if (specials != null && specials.length >= 3) {
            holder.mTvFeature1.setVisibility(View.VISIBLE);
            holder.mTvFeature2.setVisibility(View.VISIBLE);
            holder.mTvFeature3.setVisibility(View.VISIBLE);
            holder.mTvFeature1.setText(specials[0]);
            holder.mTvFeature2.setText(specials[1]);
            holder.mTvFeature3.setText(specials[2]);
        } else {
            holder.mTvFeature1.setVisibility(View.GONE);
            holder.mTvFeature2.setVisibility(View.GONE);
            holder.mTvFeature3.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the rent line with the number styled by R.style.style0 and the unit left plain.
     * rent_type picks the unit, and an empty rent price hides the line.
     */
    private void showPriceView(ShopsViewHolder holder, HomeListBean shopsCardList) {
        if (!StringUtils.isEmpty(shopsCardList.getRent_price())) {
            double lPrice = Double.parseDouble(shopsCardList.getRent_price());
            // The pattern "#" prints no decimals and uses DecimalFormat's default half-even
            // rounding, so 3500.6 becomes 3501 and 2.5 becomes 2.
            DecimalFormat format = new DecimalFormat("#");
            holder.mTvAveragePrice.setVisibility(View.VISIBLE);
            //实际租金
            if (shopsCardList.getRent_type() == 1) {

                String str = format.format(lPrice) + "元/月";
                Spannable span = new SpannableString(str);
                // The span stops 3 chars before the end, which leaves out the unit "元/月". For
                // "3501元/月" (7 chars) it covers indices 0 to 4, the digits.
                span.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, str.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);

            } else if (shopsCardList.getRent_type() == 2) {

                // Type 2 is a share of turnover and keeps the raw price string. The 6-char prefix
                // stays plain, and the span covers the number plus "%".
                String str = "营业额扣点：" + shopsCardList.getRent_price() + "%";
                Spannable span = new SpannableString(str);
                //6 到结束的位置
                span.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 6, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);

            } else if (shopsCardList.getRent_type() == 3) {

                // Type 3 also uses the unformatted price. The 5-char unit "元/天/㎡" is left out of
                // the span, so "1.5元/天/㎡" styles only "1.5".
                String str = shopsCardList.getRent_price() + "元/天/㎡";
                Spannable span = new SpannableString(str);
                span.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, str.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);

            } else if (shopsCardList.getRent_type() == 4) {

                //实际租金(年)
                String str = format.format(lPrice) + "元/年";
                Spannable span = new SpannableString(str);
                span.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, str.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);

            } else if (shopsCardList.getRent_type() == 5) {

                // Type 5 rounds like type 1 but leaves out a 5-char unit, so "80元/月/㎡" (7 chars)
                // styles indices 0 to 2.
                String str = format.format(lPrice) + "元/月/㎡";
                Spannable span = new SpannableString(str);
                span.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, str.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);
            } else {

                //实际租金
                String str = format.format(lPrice) + "元/月";
                // Any rent_type other than 1 to 5 is rendered like type 1, as a whole amount per
                // month.
                Spannable span = new SpannableString(str);
                span.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, str.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);

            }
        } else {
            holder.mTvAveragePrice.setVisibility(View.GONE);
        }
    }


    /**
     * The listener captures the position given at bind time and reads the bean from the list only
     * when tapped, so it reports whatever the list holds at that index then.
     */
    private void initEvent(final ShopsViewHolder holder, final int position) {
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemListener.onProjectItemClick(mDataList.get(position));
            }
        });
    }

    /**
     * Looks up each card's child views once when the item is inflated, so binding does no
     * findViewById calls.
     */
    class ShopsViewHolder extends RecyclerView.ViewHolder {

        TextView mTvShopName,mTvShopArea,mTvAveragePrice,mTvFeature1,mTvFeature2,mTvFeature3,mIvSpecialTag,mTvId,mTvNewShopTag,mTvHotShop,mTvShow,mTvLook;

        ImageView mIvShops,mIvVideoTag;

        LinearLayout mLayout;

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
            mTvNewShopTag = itemView.findViewById(R.id.tv_new_shop);
            mTvHotShop = itemView.findViewById(R.id.tv_hot_shop);
            mTvShow = itemView.findViewById(R.id.tv_show);
            mTvLook = itemView.findViewById(R.id.tv_look);

        }
    }

    //回调
    public interface OnItemClickListener {
        /**
         * Receives the tapped shop's bean; footer slots never call it, since only card holders get
         * a click listener.
         */
        void onProjectItemClick(HomeListBean data);
    }

}
