/*
 * Binds followed office buildings into the same row layout and footer scheme used for followed
 * shops: the extra footer slot, view types, updata and click forwarding work the same way. Binding
 * differs in several ways. The id is formatted as a number, there is a single image object instead
 * of a list, and two price lines are always shown: a daily price per ㎡ and a monthly total. Tags
 * come from shop_sign, and the title is set with no empty check.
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
import com.zenrizo.tonglian.model.entity.office.OfficeBuildingListBean;

import java.util.List;

public class MyAttentionOfficeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be non-null whenever getItemCount runs, since its size is read without a check.
     */
    private List<OfficeBuildingListBean> mDataList;
    private Context mContext;
    private OnItemClickListener mItemListener;

    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_NORMAL = 2;
    private View mFooterView;
    private ImageManager mImageManager;

    public MyAttentionOfficeAdapter(List<OfficeBuildingListBean> datas, Context context,
                                    OnItemClickListener l) {
        this.mDataList = datas;
        this.mContext = context;
        this.mItemListener = l;

        mImageManager = new ImageManager(mContext);
    }

    public void updata(List<OfficeBuildingListBean> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
        // The count is taken after the footer is stored, so the reported insertion lands on the
        // new last slot.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mFooterView == null) {
            return TYPE_NORMAL;
        }
        // With N data items and a footer, only position N is the footer row.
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
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new FooterVH(mFooterView);
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.listitem_shop_list, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty list leaves rows unbound; the footer holder is never bound in any case.
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof ViewHolder) {
                ViewHolder normalHolder = (ViewHolder) holder;
                initView(normalHolder, position);
                initEvent(normalHolder, position);
            }
            return;
        }
    }

    private void initView(ViewHolder holder, final int position) {
        OfficeBuildingListBean bean = mDataList.get(position);
        // %d only accepts an integral value, so formatting throws at run time unless getId returns
        // an integer type; an id of 57 shows "ID：57".
        holder.mTvId.setText(String.format("ID：%d", bean.getId()));
        /**
         * 图片加载
         */
        if (!StringUtils.isEmpty(bean.getApi_path()) && bean.getImages() != null && !StringUtils.isEmpty(bean.getImages().getImg_name())) {
            // This loads only when api_path, the image and its name are all present; otherwise the
            // default picture is loaded here.
            ImageManager manager = new ImageManager(mContext);
            // This branch builds a fresh ImageManager on each bind, while the default-picture
            // branch reuses the shared mImageManager.
            manager.loadUrlImage(bean.getApi_path() + bean.getImages().getImg_name(), holder.mIvShops);
        } else {
            mImageManager.loadResImage(R.drawable.ic_default_shop, holder.mIvShops);
        }
        // Title visibility is never changed here, so a null or empty title just shows empty text.
        holder.mTvShopName.setText(bean.getTitle());
        holder.mTvAveragePrice.setVisibility(View.VISIBLE);
        // The suffix "元/㎡/天" is 5 characters. With price "3.5", the text is 8 characters long and
        // the span 0..3 styles "3.5". A null price would appear as the text "null".
        String price1 = bean.getPrice() + "元/㎡/天";
        Spannable span = new SpannableString(price1);
        span.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, price1.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);
        // With total "12000", the text "12000元/月" is 8 characters long and the span 0..5 styles
        // just the number.
        String price = bean.getPrice_total() + "元/月";
        Spannable span1 = new SpannableString(price);
        span1.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, price.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mTvPrice.setText(span1, TextView.BufferType.SPANNABLE);
        // At most three tags are shown, taken from shop_sign; a null or empty split hides all
        // three views.
        String[] tags = StringUtils.splitString(bean.getShop_sign(), ",");
        LogUtils.e("tag", "" + tags);
        if (tags != null && tags.length == 1) {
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

    /**
     * The bean is read from the current list when the click happens, using the position captured
     * at bind time.
     */
    private void initEvent(final ViewHolder holder, final int position) {
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfficeBuildingListBean bean = mDataList.get(position);
                mItemListener.onProjectItemClick(bean);
            }
        });
    }

    /**
     * Unlike the shop adapter, the daily price line reads tv_average_price and the monthly total
     * goes into tv_rent_price.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvShops;
        TextView mTvShopName;
        TextView mTvShopArea;
        TextView mTvAveragePrice;
        TextView mTvPrice;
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
            mTvAveragePrice = v.findViewById(R.id.tv_average_price);
            mTvPrice = v.findViewById(R.id.tv_rent_price);
            mTvFeature1 = v.findViewById(R.id.tv_project_area);
            mTvFeature2 = v.findViewById(R.id.tv_project_look);
            mTvFeature3 = v.findViewById(R.id.tv_project_state);
            mIvLowerFrame = v.findViewById(R.id.ivLowerFrame);
            mLayout = v.findViewById(R.id.ll_project_layout);
            mTvId = v.findViewById(R.id.tv_id);
        }
    }

    /**
     * Holds the caller's footer view; nothing is bound to it.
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
     * Called with the office building bean of the clicked data row.
     */
    public interface OnItemClickListener {
        void onProjectItemClick(OfficeBuildingListBean bean);
    }

}
