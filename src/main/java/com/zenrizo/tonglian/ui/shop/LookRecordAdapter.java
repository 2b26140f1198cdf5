/*
 * Shows a list of look records in a RecyclerView, with an optional header view in front and an
 * optional footer view at the end. Each row shows a formatted creation time, a name and a round
 * avatar. getItemCount and getItemViewType both work from which of the two extra views are set,
 * and onCreateViewHolder uses the view type to choose a header, footer or inflated row holder.
 * updata replaces the record list and image base path together and rebinds every row.
 */
package com.zenrizo.tonglian.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.model.entity.shops.ProjectLookRecords;
import com.jasonxu.fuju.library.util.TimeUtils;

import java.util.List;

/**
 * The adapter uses the base holder type so header, footer and record holders can share one
 * adapter.
 */
public class LookRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * updata replaces this list as a whole; the adapter keeps the reference it is given.
     */
    private List<ProjectLookRecords.ListBean> mDataList;

    private Context mContext;
    /**
     * getItemViewType returns these codes and onCreateViewHolder reads them back, so only their
     * distinctness matters.
     */
    private static final int TYPE_HEADER = 0;   //说明是带有Header的
    private static final int TYPE_FOOTER = 1;   //说明是带有Footer的
    private static final int TYPE_NORMAL = 2;   //说明是不带有header和footer的
    private View mHeaderView;
    private View mFooterView;
    /**
     * Prefix placed in front of each record's image name to build the avatar address; it is set
     * only through updata.
     */
    private String mImgPath;
    //头部View
    public void setHeaderView(View headerView) {

        mHeaderView = headerView;
        // Announces a new row at position 0, which getItemViewType now reports as the header.
        notifyItemInserted(0);
    }

    //尾部View
    public void setFooterView(View footerView) {

        mFooterView = footerView;
        // getItemCount already includes the new footer here, so the last index is the footer slot.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With no extra views, every position is a data row.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        // Example: with a header, a footer and three records the count is 5, so position 0 is the
        // header, 4 is the footer and 1 to 3 are data rows.
        if (position == getItemCount() - 1) {
            //最后一个,应该加载Footer
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for each extra view that is set: none gives the list size, one gives size
        // + 1, and both give size + 2.
        if (mHeaderView == null && mFooterView == null) {
            return mDataList.size();
        }
        if (mHeaderView == null || mFooterView == null) {
            return mDataList.size() + 1;
        }
        return mDataList.size() + 2;
    }

    private ImageManager mImageManager;

    public LookRecordAdapter(List<ProjectLookRecords.ListBean> dataList, Context context) {
        this.mDataList = dataList;
        this.mContext = context;
        // One image loader per adapter, reused for every bound row.
        mImageManager = new ImageManager(mContext);

    }

    /**
     * Swaps in the new records and avatar prefix, then rebinds everything because no per-item
     * change is reported.
     */
    public void updata(List<ProjectLookRecords.ListBean> dataList, String imgPath) {
        this.mDataList = dataList;
        this.mImgPath = imgPath;
        notifyDataSetChanged();
    }

    /**
     * Looks up the three child views of a record row once per holder, so binding does not search
     * the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvData;
        ImageView mIvHeader;
        TextView tvLookUser;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvHeader = (ImageView) itemView.findViewById(R.id.ivHead);
            tvLookUser = (TextView) itemView.findViewById(R.id.tvLookUser);
            mTvData = (TextView) itemView.findViewById(R.id.tvLookData);
        }
    }

    /**
     * Wraps the supplied header view as it is; nothing is bound into it.
     */
    private static class HeaderVH extends RecyclerView.ViewHolder {

        public HeaderVH(View headerView) {
            super(headerView);
        }
    }

    private static class FooterVH extends RecyclerView.ViewHolder {

        public FooterVH(View footerView) {
            super(footerView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders reuse the single views handed in instead of inflating a
        // layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new HeaderVH(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new FooterVH(mFooterView);
        }
        // attachToRoot is false so RecyclerView can add the row itself while the parent's layout
        // params are still applied.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_look_record_item, parent, false);
        ViewHolder holder = new ViewHolder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions for the header and footer, and any position while the list is empty, bind
        // nothing.
        if (mDataList == null || mDataList.size() <= 0 || getItemViewType(position) != TYPE_NORMAL) {
            return;
        }
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Records are read at position - 1, which moves adapter positions past the header slot
            // at 0. Each text field is set only when the record value is non-empty.
            if(!StringUtils.isEmpty(mDataList.get(position - 1).getCreate_time())){
                // The stored time text is parsed to epoch milliseconds and formatted again to
                // minute precision, without seconds.
                String productDate = TimeUtils.millis2String(TimeUtils.string2Millis(mDataList.get(position - 1).getCreate_time()), "yyyy-MM-dd HH:mm");
                viewHolder.mTvData.setText(productDate);
            }
            if(!StringUtils.isEmpty(mDataList.get(position - 1).getName())){
                viewHolder.tvLookUser.setText(mDataList.get(position - 1).getName());
            }
            if(!StringUtils.isEmpty(mDataList.get(position - 1).getImg())){
                // The avatar address is mImgPath followed by the record's image name, loaded as a
                // circle-cropped image.
                mImageManager.loadCircleImage(mImgPath + mDataList.get(position - 1).getImg(),
                        viewHolder.mIvHeader);
            }else{
                // Records without an image show the default avatar drawable.
                mImageManager.loadResImage(R.drawable.ic_default_headpic, viewHolder.mIvHeader);
            }
        }
    }

}
