/*
 * Feeds a RecyclerView with rent and sale shop listings from a HomeListBean list, optionally
 * followed by a single footer row that the caller supplies. getItemCount and getItemViewType both
 * depend on whether mFooterView is set, so the footer sits at the last position and
 * onCreateViewHolder wraps it instead of inflating a listing row. For listing rows,
 * onBindViewHolder passes the holder to initView and then to initEvent. initView fills the
 * picture, video badge, title, special label, price (through showPriceView) and up to three
 * feature tags. initEvent wires the row's tap to the OnItemClickListener. The data list is held by
 * reference, so callers change it and then call the notify methods themselves.
 */
package com.zenrizo.tonglian.ui.mine.shop;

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

//租售管理的适配器
public class RentShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps the caller's list by reference rather than copying it, and never adds or
     * removes items itself.
     */
    private List<HomeListBean> mDataList;
    private Context mContext;
    private OnItemClickListener mItemListener;
    private ImageManager mImageManager;
    /**
     * When non-null, one extra row is counted after the data, and this same View instance is shown
     * in it.
     */
    private View mFooterView;
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder treats every type other than
     * TYPE_FOOTER as a listing row.
     */
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_NORMAL = 2;

    public RentShopAdapter(List<HomeListBean> dataList, Context context,
                           OnItemClickListener itemListener) {
        mDataList = dataList;
        mContext = context;
        mItemListener = itemListener;
        mImageManager = new ImageManager(mContext);
    }

    /**
     * 设置底部布局
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // mFooterView is set first, so getItemCount already includes the footer: with 5 items it
        // returns 6, and position 5 is announced as inserted.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a footer, every position is a listing row.
        if (mFooterView == null) {
            return TYPE_NORMAL;
        }

        if (position == getItemCount() - 1) {
            //最后一个，应该加载Footer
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
        // Both conditions are checked, so a TYPE_FOOTER request made while no footer is set still
        // gets a listing row.
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new FooterVH(mFooterView);
        }
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.listitem_shop_list, parent, false);
        return new ShopsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With a null or empty list nothing is bound; the footer holder has nothing to bind
        // anyway.
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }

        if (getItemViewType(position) == TYPE_NORMAL) {
            // The holder is cast only after its type is checked.
            if (holder instanceof ShopsViewHolder) {
                final ShopsViewHolder myHolder = (ShopsViewHolder) holder;
                initView(myHolder, position);
                initEvent(myHolder, position);
            }
        }
    }

    /**
     * Plain holder around the caller's footer view; it carries no bound data.
     */
    private static class FooterVH extends RecyclerView.ViewHolder {
        public FooterVH(View itemView) {
            super(itemView);
        }
    }



    /**
     * Implemented by the owning screen, which receives the bean of the tapped row.
     */
    public interface OnItemClickListener {
        void onProjectItemClick(HomeListBean Item);
    }

    /**
     * Caches the child views of listitem_shop_list so that each bind does not repeat findViewById.
     */
    class ShopsViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvShops;//房源图片
        ImageView mIvVideoTag;//视频标签
        /**
         * mIvSpecialTag is a TextView and receives the special label's text.
         */
        TextView mTvId, mIvSpecialTag,mTvShopName, mTvFeature1, mTvFeature2, mTvFeature3, mTvShopArea, mTvAveragePrice;
        LinearLayout mLayout;

        public ShopsViewHolder(View itemView) {
            super(itemView);

            mIvShops =  itemView.findViewById(R.id.image_project_pic);//房源图片
            mTvShopName =  itemView.findViewById(R.id.tv_project_name);//房源title
            mTvShopArea =  itemView.findViewById(R.id.tv_area);//位置
            mTvAveragePrice =  itemView.findViewById(R.id.tv_rent_price); // 租金
            mTvFeature1 =  itemView.findViewById(R.id.tv_project_area);//特色标签1
            mTvFeature2 =  itemView.findViewById(R.id.tv_project_look);//特色标签2
            mTvFeature3 =  itemView.findViewById(R.id.tv_project_state);//特色标签3
            mLayout = itemView.findViewById(R.id.ll_project_layout);
            mIvVideoTag = itemView.findViewById(R.id.ivVideoIcon);//视频标签
            mIvSpecialTag = itemView.findViewById(R.id.ivSpecialIcon);//专享标签
            mTvId = itemView.findViewById(R.id.tv_id);//id
        }
    }

    private void initView(ShopsViewHolder holder, int position) {
        // Every view gets an explicit visibility and value on each bind, because recycled holders
        // would otherwise keep the previous row's state.
        HomeListBean bean = mDataList.get(position);
        holder.mTvId.setText(String.format("ID：%s", bean.getId()));
        // The photo URL is the bean's api_path prefix joined with the first image's name; when
        // there is no api_path or no image, the bundled default drawable is shown instead.
        if (bean.getImages().size() > 0 && !StringUtils.isEmpty(bean.getApi_path())) {
            mImageManager.loadUrlImage(bean.getApi_path() + bean.getImages().get(0).getImg_name(), holder.mIvShops);
        } else {
            mImageManager.loadResImage(R.drawable.ic_default_shop, holder.mIvShops);
        }
        // When the shop has videos, the first video's cover is loaded into the same picture view
        // after the photo, so the row ends up showing that cover next to the video badge.
        if (bean.getShop_videos() != null && bean.getShop_videos().size() > 0) {
            holder.mIvVideoTag.setVisibility(View.VISIBLE);
            //图片
            mImageManager.loadUrlImage(bean.getShop_videos().get(0).getVideo_image(), holder.mIvShops);
        } else {
            holder.mIvVideoTag.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(bean.getTitle())) {
            holder.mTvShopName.setVisibility(View.VISIBLE);
            holder.mTvShopName.setText(bean.getTitle());
        } else {
            holder.mTvShopName.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(bean.getSpecial_label_name())) {
            holder.mIvSpecialTag.setVisibility(View.VISIBLE);
            holder.mIvSpecialTag.setText(bean.getSpecial_label_name());
        } else {
            holder.mIvSpecialTag.setVisibility(View.GONE);
        }
        showPriceView(holder, bean);
        //按逗号分割
        String[] shop_sign = StringUtils.splitString(bean.getShop_sign(), ",");
        LogUtils.e("tag", shop_sign + "");
        // Shows as many feature tags as shop_sign splits into, up to three. For example, "a,b"
        // fills the first two tags and hides the third, and five entries show only the first
        // three. A null result or zero entries hide all three tags.
        if (shop_sign != null && shop_sign.length == 1) {
            holder.mTvFeature1.setVisibility(View.VISIBLE);
            holder.mTvFeature2.setVisibility(View.GONE);
            holder.mTvFeature3.setVisibility(View.GONE);
            holder.mTvFeature1.setText(shop_sign[0]);
        } else if (shop_sign != null && shop_sign.length == 2) {
            holder.mTvFeature1.setVisibility(View.VISIBLE);
            holder.mTvFeature2.setVisibility(View.VISIBLE);
            holder.mTvFeature3.setVisibility(View.GONE);
            holder.mTvFeature1.setText(shop_sign[0]);
            holder.mTvFeature2.setText(shop_sign[1]);
        } else if (shop_sign != null && shop_sign.length >= 3) {
            holder.mTvFeature1.setVisibility(View.VISIBLE);
            holder.mTvFeature2.setVisibility(View.VISIBLE);
            holder.mTvFeature3.setVisibility(View.VISIBLE);
            holder.mTvFeature1.setText(shop_sign[0]);
            holder.mTvFeature2.setText(shop_sign[1]);
            holder.mTvFeature3.setText(shop_sign[2]);
        } else {
            holder.mTvFeature1.setVisibility(View.GONE);
            holder.mTvFeature2.setVisibility(View.GONE);
            holder.mTvFeature3.setVisibility(View.GONE);
        }
    }

    private void showPriceView(ShopsViewHolder holder, HomeListBean bean) {
        // A price is shown only when rent_price is non-empty. rent_type picks the unit suffix, and
        // an unknown type falls back to the monthly format.
        if (!StringUtils.isEmpty(bean.getRent_price())) {
            holder.mTvAveragePrice.setVisibility(View.VISIBLE);
            if (bean.getRent_type()==1) {//月租金
                String str = bean.getRent_price() + "元/月";
                Spannable span = new SpannableString(str);
                // The span covers only the number: "1200元/月" has length 7, so the span runs from 0
                // to 4 and leaves the three-character unit in the view's normal appearance.
                span.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, str.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);
            }else if (bean.getRent_type()==2) {//抽成
                String str = "营业额扣点：" + bean.getRent_price() + "%";
                Spannable span = new SpannableString(str);
                // The six-character label prefix stays plain, and the span runs from index 6 to
                // the end, styling the price and its percent sign.
                span.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 6, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);
            }else if (bean.getRent_type()==3) {//日租金
                String str = bean.getRent_price() + "元/天/㎡";
                Spannable span = new SpannableString(str);
                // The unit "元/天/㎡" is five characters long, so subtracting 5 leaves only the price
                // inside the span.
                span.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, str.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);
            }else if (bean.getRent_type()==4) {//年租金
                String str = bean.getRent_price() + "元/年";
                Spannable span = new SpannableString(str);
                span.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, str.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);
            }else if (bean.getRent_type()==5) {//月/㎡
                String str = bean.getRent_price() + "元/月/㎡";
                Spannable span = new SpannableString(str);
                // This uses the same five-character cut as the daily per-area case, since "元/月/㎡"
                // is also five characters.
                span.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, str.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);
            }else {//默认月租金
                String str = bean.getRent_price() + "元/月";
                Spannable span = new SpannableString(str);
                span.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, str.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);
            }
        } else {
            holder.mTvAveragePrice.setVisibility(View.GONE);
        }


    }




    /**
     * The click handler captures the position given at bind time and looks the bean up in
     * mDataList only when the row is tapped.
     */
    private void initEvent(ShopsViewHolder holder, final int position) {

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mItemListener comes from the constructor and is called without a null check, so
                // a listener must be supplied.
                mItemListener.onProjectItemClick(mDataList.get(position));
            }
        });
    }


    private static class HeaderVH extends RecyclerView.ViewHolder {
        public HeaderVH(View itemView) {
            super(itemView);
        }
    }

}
