/*
 * Shows promotion cover images in a RecyclerView, with an optional footer view added after the
 * data rows. Both getItemCount and getItemViewType depend on whether mFooterView is set: with a
 * footer, the last position is the footer and positions 0 to size-1 map straight onto mDataList.
 * onCreateViewHolder returns either FooterVH or an inflated image row. onBindViewHolder fills
 * normal rows through initView, which loads the image, and initEvent, which forwards clicks to the
 * OnItemClickListener given at construction. updata swaps in a new list and redraws every row.
 */
package com.zenrizo.tonglian.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.model.entity.shops.HomePromotionBean;

import java.util.List;

public class PromotionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_NORMAL = 2;
    private View mFooterView;
    private List<HomePromotionBean> mDataList;
    private Context mContext;
    private OnItemClickListener mItemListener;
    private ImageManager mImageManager;

    /**
     * 推广方案大图模式
     */
    public PromotionListAdapter(List<HomePromotionBean> data, Context context, OnItemClickListener listener) {

        mDataList = data;
        mContext = context;
        mItemListener = listener;
        mImageManager = new ImageManager(mContext);
    }

    /**
     *  item的点击事件接口
     */
    public interface OnItemClickListener {

        void onItemClick(HomePromotionBean houseBean);
    }

    /**
     * Keeps the passed list itself rather than a copy, then rebinds every visible row, since no
     * finer change notification is sent.
     */
    public void updata(List<HomePromotionBean> updataList) {

        mDataList = updataList;
        notifyDataSetChanged();
    }

    /**
     * 设置尾部
     * @param view
     */
    public void setFooterView(View view) {

        // Once the footer is set, getItemCount already counts it, so getItemCount()-1 is the
        // footer's own slot; for example, 5 items give a count of 6 and an insertion at position
        // 5.
        mFooterView = view;
        notifyItemInserted(getItemCount()-1);
    }

    @Override
    public int getItemViewType(int position) {

        if (mFooterView == null) {
            return TYPE_NORMAL;
        }
        // With a footer the last position belongs to it; for example, 3 beans give a count of 4,
        // so position 3 is TYPE_FOOTER.
        if (position == getItemCount() - 1){
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {

        // mDataList must be non-null here, because size() is called without a check.
        if (null != mFooterView) {
            return mDataList.size() + 1;
        } else {
            return mDataList.size();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The footer holder wraps the one mFooterView instance rather than inflating a layout.
        if (mFooterView != null && viewType == TYPE_FOOTER) {

            return new FooterVH(mFooterView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_home_promotion_type_image, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Footer positions, an empty list and non-row holders are all left unbound.
        if (mDataList == null
                || mDataList.size() <= 0
                || getItemViewType(position) != TYPE_NORMAL
                || (!(holder instanceof ViewHolder))) {
            return;
        }
        ViewHolder holder1 = (ViewHolder) holder;
        //界面渲染
        initView(holder1, position);
        //事件监听
        initEvent(holder1, position);
    }

    private void initView(ViewHolder viewHolder, int position) {

        // position indexes mDataList directly, which works only because the footer sits after
        // every data row.
        HomePromotionBean homeHouseBean = mDataList.get(position);
        // A non-empty cover path is appended to a fixed base address and loaded; an empty path
        // shows the default drawable instead.
        if (!StringUtils.isEmpty(homeHouseBean.getCover_plan())) {
            ImageManager imageManager = new ImageManager(mContext);
            imageManager.loadUrlImage("http://images.realty-app.example/" + homeHouseBean.getCover_plan(), viewHolder.mIvImage);
        } else {
            ImageManager imageManager = new ImageManager(mContext);
            imageManager.loadResImage(R.drawable.ic_default_pic, viewHolder.mIvImage);
        }

    }

    private void initEvent(ViewHolder viewHolder, int position) {

        // The listener keeps the position from bind time and passes the bean at that index when
        // the image is tapped.
        viewHolder.mIvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mItemListener is called without a null check, so the constructor must receive a
                // listener.
                mItemListener.onItemClick(mDataList.get(position));
            }
        });

    }

    /**
     * Row holder that caches the ImageView looked up once in the inflated row layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvImage;

        public ViewHolder(View itemView) {
            super(itemView);

            mIvImage = itemView.findViewById(R.id.img_type);
        }
    }

    private static class HeaderVH extends RecyclerView.ViewHolder {

        public HeaderVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the footer view as it is, with no binding of its own.
     */
    private static class FooterVH extends RecyclerView.ViewHolder {

        public FooterVH(View itemView) {
            super(itemView);
        }
    }
}
