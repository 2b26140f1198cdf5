/*
 * Binds browse records to RecyclerView rows and can append one footer view as the last row. Item
 * count and view type both depend on whether a footer is set: with one, the position equal to the
 * record count is the footer and every earlier position is a record. Each record row is filled
 * from the record and its house info: ID, cover or video image, title, rent price with the amount
 * styled, off-shelf label and an area text whose format depends on the record type. Clicking a row
 * passes its record to the ItemClickListener given to the constructor.
 */
package com.zenrizo.tonglian.ui.mine.browse_record;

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
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.model.entity.mine.BrowseRecordBean;

import java.util.List;

public class BrowseRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private final static int TYPE_FOOTER = 1; // 脚布局

    private final static int TYPE_NORMAL = 2; // 普通布局

    private Context mContext;
    private View mFooterView;
    /**
     * 图片加载器
     */
    private ImageManager mImageManager;
    private ItemClickListener mListener;
    /**
     * Stored as the caller's list reference; the activity adds to and clears this same list, then
     * calls notifyDataSetChanged.
     */
    private List<BrowseRecordBean> mShopBeans;

    public BrowseRecordAdapter(Context context, List<BrowseRecordBean> shopBeans, ItemClickListener listener)
    {
        mContext = context;
        mShopBeans = shopBeans;
        mListener = listener;

        mImageManager = new ImageManager(mContext);
    }

    public interface ItemClickListener
    {
        void itemClick(BrowseRecordBean bean);
    }

    public void updata(List<BrowseRecordBean> shopBeans)
    {
        // Swaps in a new list reference; after this, changes to the caller's previous list no
        // longer reach the adapter.
        this.mShopBeans = shopBeans;
        notifyDataSetChanged();
    }

    /**
     * 导入脚布局
     *
     * @param footerView view
     */
    public void setFooterView(View footerView)
    {
        mFooterView = footerView;
        // With the footer set, getItemCount already counts it, so getItemCount() - 1 is the
        // footer's position.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position)
    {
        // 导入脚布局后返回的是脚布局，没有是普通布局
        if (mFooterView == null)
        {
            return TYPE_NORMAL;
        }
        // Example: 3 records plus a footer give 4 items; position 3 is the footer and positions 0
        // to 2 are records.
        if (position == getItemCount() - 1)
        {
            return TYPE_FOOTER;
        }
        else
        {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount()
    {
        // 进行判断脚布局是否为空，从而返回条目数
        if (mFooterView != null)
        {
            return mShopBeans.size() + 1;
        }
        else
        {
            return mShopBeans.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // 两个布局，根据viewType类型选择其中一个布局进行加载
        if (mFooterView != null && viewType == TYPE_FOOTER)
        {
            // The footer holder wraps the view passed to setFooterView instead of inflating a new
            // one.
            return new FooterVH(mFooterView);
        }
        else
        {
            View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_browse_record_list, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        //如果是空不显示
        if (mShopBeans == null || mShopBeans.size() <= 0)
        {
            // Footer rows need no binding, so returning early with no records affects only record
            // rows.
            return;
        }
        //获取类型
        if (getItemViewType(position) == TYPE_NORMAL)
        {
            if (holder instanceof ViewHolder)
            {
                ViewHolder item = (ViewHolder) holder;
                initView(item, position);
                initEvent(item, position);
            }
        }
    }

    /**
     * 初始化列表视图
     */
    private void initView(ViewHolder holder, final int position)
    {
        BrowseRecordBean shopBean = mShopBeans.get(position);
        //项目编号
        holder.mTvId.setText(String.format("ID：%d", shopBean.getHouse_id()));
        //封面
        if (shopBean.getHouse_info().getImages().size() > 0 && !StringUtils.isEmpty(shopBean.getHouse_info().getApi_path()))
        {
            mImageManager.loadUrlImage(shopBean.getHouse_info().getApi_path() + shopBean.getHouse_info().getImages().get(0).getImg_name(), holder.mIvShops);
        }
        else
        {
            mImageManager.loadResImage(R.drawable.ic_default_shop, holder.mIvShops);
        }
        //视频
        if (shopBean.getHouse_info().getShop_videos() != null && shopBean.getHouse_info().getShop_videos().size() > 0)
        {
            holder.mIvVideoTag.setVisibility(View.VISIBLE);
            mImageManager.loadUrlImage(shopBean.getHouse_info().getShop_videos().get(0).getVideo_image(), holder.mIvShops);
        }
        else
        {
            holder.mIvVideoTag.setVisibility(View.GONE);
        }
        //商铺名称
        if (!StringUtils.isEmpty(shopBean.getHouse_info().getExternal_title()))
        {
            holder.mTvShopName.setVisibility(View.VISIBLE);
            holder.mTvShopName.setText(shopBean.getHouse_info().getExternal_title());
        }
        else
        {
            holder.mTvShopName.setVisibility(View.GONE);
        }
        //租金
        showPriceView(holder, shopBean);
        //是否下架
        if (shopBean.getHouse_info().getStatus() == 2)
        {
            holder.mTvShelf.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.mTvShelf.setVisibility(View.GONE);
        }
        //面积
        if (shopBean.getType() == 1)
        {
            if (StringUtils.isEmpty("" + shopBean.getHouse_info().getShop_area_start()) && StringUtils.isEmpty("" + shopBean.getHouse_info().getShop_area_end()))
            {
                holder.mTvShopArea.setText("0㎡");
            }
            else if (!StringUtils.isEmpty("" + shopBean.getHouse_info().getShop_area_start()))
            {
                holder.mTvShopArea.setText(shopBean.getHouse_info().getShop_area_start() + "㎡");
            }
            else if (!StringUtils.isEmpty("" + shopBean.getHouse_info().getShop_area_end()))
            {
                holder.mTvShopArea.setText(shopBean.getHouse_info().getShop_area_end() + "㎡");
            }
        }
        else if (shopBean.getType() == 0)
        {
            if (StringUtils.isEmpty("" + shopBean.getHouse_info().getShop_area_start()) && StringUtils.isEmpty("" + shopBean.getHouse_info().getShop_area_end()))
            {
                holder.mTvShopArea.setText("0㎡");
            }
            else if (!StringUtils.isEmpty("" + shopBean.getHouse_info().getShop_area_start()) && !StringUtils.isEmpty("" + shopBean.getHouse_info().getShop_area_end()))
            {
                holder.mTvShopArea.setText(shopBean.getHouse_info().getShop_area_start() + "-" + shopBean.getHouse_info().getShop_area_end() + "㎡");
            }
            else if (!StringUtils.isEmpty("" + shopBean.getHouse_info().getShop_area_start()))
            {
                holder.mTvShopArea.setText(shopBean.getHouse_info().getShop_area_start() + "㎡");
            }
            else if (!StringUtils.isEmpty("" + shopBean.getHouse_info().getShop_area_end()))
            {
                holder.mTvShopArea.setText("0-" + shopBean.getHouse_info().getShop_area_end() + "㎡");
            }
        }
    }

    /**
     * 展示价格描述
     */
    private void showPriceView(ViewHolder holder, BrowseRecordBean shopBean)
    {
        // Each branch builds the amount followed by a unit suffix and styles the amount by cutting
        // the suffix length off the end, so only the number gets style0.
        holder.mTvAveragePrice.setVisibility(View.VISIBLE);
        if (shopBean.getHouse_info().getRent_type() == 1)
        {
            String averagePrice = shopBean.getHouse_info().getRent_price() + "元/月";
            Spannable sp = new SpannableString(averagePrice);
            // Example: a rent price of 5000 gives "5000元/月", 7 characters; the span runs from 0 to
            // 4 and covers "5000".
            sp.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, averagePrice.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mTvAveragePrice.setText(sp, TextView.BufferType.SPANNABLE);
        }
        else if (shopBean.getHouse_info().getRent_type() == 2)
        {
            String averagePrice = "营业额扣点：" + shopBean.getHouse_info().getRent_price() + "%";
            Spannable sp = new SpannableString(averagePrice);
            // The prefix "营业额扣点：" is 6 characters, so the span starts at 6 and styles the rate
            // with its percent sign, e.g. "8%".
            sp.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 6, averagePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mTvAveragePrice.setText(sp, TextView.BufferType.SPANNABLE);
        }
        else if (shopBean.getHouse_info().getRent_type() == 3)
        {
            String averagePrice = shopBean.getHouse_info().getRent_price() + "元/天/㎡";
            Spannable sp = new SpannableString(averagePrice);
            // The suffix "元/天/㎡" is 5 characters, so length - 5 ends the span right after the
            // price.
            sp.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, averagePrice.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mTvAveragePrice.setText(sp, TextView.BufferType.SPANNABLE);
        }
        else if (shopBean.getHouse_info().getRent_type() == 4)
        {
            String averagePrice = shopBean.getHouse_info().getRent_price() + "元/年";
            Spannable sp = new SpannableString(averagePrice);
            sp.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, averagePrice.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mTvAveragePrice.setText(sp, TextView.BufferType.SPANNABLE);
        }
        else if (shopBean.getHouse_info().getRent_type() == 5)
        {
            String averagePrice = shopBean.getHouse_info().getRent_price() + "元/月/㎡";
            Spannable sp = new SpannableString(averagePrice);
            sp.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, averagePrice.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mTvAveragePrice.setText(sp, TextView.BufferType.SPANNABLE);
        }
        else
        {
            String averagePrice = shopBean.getHouse_info().getRent_price() + "元/月";
            Spannable sp = new SpannableString(averagePrice);
            sp.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, averagePrice.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mTvAveragePrice.setText(sp, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * 初始化事件
     */
    private void initEvent(ViewHolder holder, final int position)
    {
        //列表事件
        holder.mLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mListener.itemClick(mShopBeans.get(position));
            }
        });
    }

    /**
     * 普通布局
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView mIvShops;
        TextView mTvShopName;
        TextView mTvFeature1;
        TextView mTvFeature2;
        TextView mTvFeature3;
        TextView mTvAveragePrice;
        TextView mTvShopArea;
        LinearLayout mLayout;
        ImageView mIvVideoTag;
        TextView mIvSpecialTag;
        TextView mTvShelf;
        TextView mTvId;

        /**
         * Looks up each child view once per holder, so binding does not search the row layout
         * again.
         */
        public ViewHolder(View itemView)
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
            mTvShelf = itemView.findViewById(R.id.tvBeenOffShelf);
            mTvId = itemView.findViewById(R.id.tv_id);
        }
    }

    /**
     * 脚布局
     */
    private static class FooterVH extends RecyclerView.ViewHolder
    {
        /**
         * Holds the footer view unchanged; its loading and end rows are switched by the code that
         * created it.
         */
        public FooterVH(View itemView)
        {
            super(itemView);
        }
    }
}
