/*
 * Feeds a RecyclerView with office building rows from a list owned by the caller, plus an optional
 * footer view that, once set, takes the last position. Each data row is inflated from one layout
 * and filled in initView with a cover image, title, two styled prices and up to three
 * comma-separated tags. initEvent then wires the row to report clicks to the OnItemClickListener.
 * Positions equal list indexes because the footer, when present, sits after all the data. The list
 * is read directly on every call, so the caller must notify the adapter after changing it.
 */
package com.zenrizo.tonglian.ui.office;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.widgets.RoundImageView;
import com.zenrizo.tonglian.model.entity.office.OfficeBuildingListBean;

import java.util.List;

public class OfficeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Held by reference and read live by getItemCount and binding. It must be non-null, because
     * getItemCount calls size() without a check.
     */
    private List<OfficeBuildingListBean> mDataList;
    private Context mContext;
    /**
     * Called on every row click without a null check, so it must be non-null.
     */
    private OnItemClickListener mItemListener;
    private ImageManager mImageManager;

    public OfficeListAdapter(List<OfficeBuildingListBean> mDataList, Context mContext, OnItemClickListener itemListener) {
        this.mDataList = mDataList;
        this.mContext = mContext;
        this.mItemListener = itemListener;
        mImageManager=new ImageManager(mContext);
    }

    /**
     * View-type codes returned by getItemViewType. TYPE_FOOTER is produced only while mFooterView
     * is set.
     */
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_NORMAL = 2;
    private View mFooterView;

    /**
     * After the assignment, getItemCount already counts the footer, so getItemCount() - 1 is the
     * footer's index, equal to the data size. For example, with 10 rows the insert is announced at
     * position 10.
     */
    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Example: 10 beans plus a footer give 11 items, with positions 0 to 9 as data and 10 as
        // the footer.
        if (mFooterView != null) {
            return mDataList.size() + 1;
        } else {
            return mDataList.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         /*根据不同的viewType来绑定不同的itemView*/
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            // Every footer holder wraps the same mFooterView instance, and an Android view can
            // have only one parent at a time.
            return new FooterVH(mFooterView);
        }
        // Inflated with the parent but not attached to it, as RecyclerView requires, so the row
        // takes the parent's layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_home_list, parent, false);
        return new DataListVH(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Nothing is bound while the list is empty, and footer holders are never bound, so the
        // footer keeps whatever state the caller gave it.
        if (mDataList != null && mDataList.size() > 0) {
            if (getItemViewType(position) == TYPE_NORMAL) {
                if (holder instanceof DataListVH) {
                    DataListVH listViewHolder = (DataListVH) holder;
                    initView(listViewHolder, position);
                    initEvent(listViewHolder, position);
                }
            }
        }
    }
    /**
     * The cover is loaded only when the base path and the image name are both non-empty. Otherwise
     * the default picture is loaded into the recycled view.
     */
    private void initView(DataListVH listViewHolder, int position) {
        OfficeBuildingListBean officeBean = mDataList.get(position);
        // The cover URL is api_path followed directly by img_name, so api_path must end with any
        // separator the name needs.
        if (!StringUtils.isEmpty(officeBean.getApi_path()) && officeBean.getImages()!=null && !StringUtils.isEmpty(officeBean.getImages().getImg_name())) {
            ImageManager im = new ImageManager(mContext);
            im.loadUrlImage(officeBean.getApi_path()+officeBean.getImages().getImg_name(), listViewHolder.mIvCover);
        } else {
            mImageManager.loadResImage(R.drawable.ic_default_shop, listViewHolder.mIvCover);
        }
        listViewHolder.mTvName.setText(officeBean.getTitle());
        listViewHolder.mTvAveragePrice.setVisibility(View.VISIBLE);
        // The style span covers only the number. The suffix is five characters, so for a price of
        // 3.5 the text 3.5元/㎡/天 has length 8 and the span runs from 0 to 3.
        String priceStr1=officeBean.getPrice()+"元/㎡/天";
        Spannable wordToSpan1 = new SpannableString(priceStr1);
        wordToSpan1.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, priceStr1.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        listViewHolder.mTvAveragePrice.setText(wordToSpan1, TextView.BufferType.SPANNABLE);
        // Same approach with a three-character suffix: 12000元/月 has length 8, so the span runs
        // from 0 to 5 and covers the digits.
        String priceStr=officeBean.getPrice_total()+"元/月";
        Spannable wordToSpan = new SpannableString(priceStr);
        wordToSpan.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, priceStr.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        listViewHolder.mTvPrice.setText(wordToSpan, TextView.BufferType.SPANNABLE);
        String shopSigStr=officeBean.getShop_sign();
        // The shop sign becomes the row's tags. The branches below show the first one, two or
        // three parts and ignore any beyond the third. They hide all tags for a null result or an
        // empty array.
        String[] strArray=StringUtils.splitString(shopSigStr,",");
        LogUtils.e("tag",""+strArray);
        if (strArray!=null && strArray.length==1){
            // Every branch sets all three visibilities because holders are recycled. INVISIBLE
            // keeps the space of unused tags, so the row layout does not shift.
            listViewHolder.mTvArea.setVisibility(View.VISIBLE);
            listViewHolder.mTvLook.setVisibility(View.INVISIBLE);
            listViewHolder.mTvSate.setVisibility(View.INVISIBLE);
            listViewHolder.mTvArea.setText(strArray[0]);
        }else if (strArray!=null && strArray.length==2) {
            listViewHolder.mTvArea.setVisibility(View.VISIBLE);
            listViewHolder.mTvLook.setVisibility(View.VISIBLE);
            listViewHolder.mTvSate.setVisibility(View.INVISIBLE);
            listViewHolder.mTvArea.setText(strArray[0]);
            listViewHolder.mTvLook.setText(strArray[1]);
        }else if (strArray!=null && strArray.length>=3) {
            listViewHolder.mTvArea.setVisibility(View.VISIBLE);
            listViewHolder.mTvLook.setVisibility(View.VISIBLE);
            listViewHolder.mTvSate.setVisibility(View.VISIBLE);
            listViewHolder.mTvArea.setText(strArray[0]);
            listViewHolder.mTvLook.setText(strArray[1]);
            listViewHolder.mTvSate.setText(strArray[2]);
        }else{
            listViewHolder.mTvArea.setVisibility(View.INVISIBLE);
            listViewHolder.mTvLook.setVisibility(View.INVISIBLE);
            listViewHolder.mTvSate.setVisibility(View.INVISIBLE);
        }
    }

    private void initEvent(DataListVH listViewHolder, final int position) {
        // The handler captures the bind-time position and looks the bean up again on click. The
        // list must not change under a bound row unless the adapter is notified.
        listViewHolder.mListItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemListener.onProjectItemClick(mDataList.get(position), position);
            }
        });
    }

    // Header ViewHolder
    private static class HeaderVH extends RecyclerView.ViewHolder {
        public HeaderVH(View itemView) {
            super(itemView);
        }
    }

    // Footer ViewHolder
    private static class FooterVH extends RecyclerView.ViewHolder {
        public FooterVH(View itemView) {
            super(itemView);
        }
    }

    // ListViewHolder
    private static class DataListVH extends RecyclerView.ViewHolder {
        private RoundImageView mIvCover;
        private TextView mTvName;
        private TextView mTvAveragePrice;
        private TextView mTvPrice;
        private TextView mTvArea;
        private TextView mTvLook;
        private TextView mTvSate;
        private LinearLayout mListItemLayout;


        /**
         * Caches the row's child views once per inflated row, so binding does no lookups. The ids
         * must exist in listitem_home_list and match these classes, or the casts fail.
         */
        public DataListVH(View itemView) {
            super(itemView);
            mIvCover = (RoundImageView) itemView.findViewById(R.id.image_project_pic);
            mTvName = (TextView) itemView.findViewById(R.id.tv_project_name);
            mTvAveragePrice = (TextView) itemView.findViewById(R.id.tv_average_price);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_rent_price);
            mTvArea = (TextView) itemView.findViewById(R.id.tv_project_area);
            mTvLook = (TextView) itemView.findViewById(R.id.tv_project_look);
            mTvSate = (TextView) itemView.findViewById(R.id.tv_project_state);
            mListItemLayout = (LinearLayout) itemView.findViewById(R.id.ll_project_layout);
        }
    }


    /**
     * Receives the bean and its adapter position for a tapped data row. The footer never triggers
     * it.
     */
    public interface OnItemClickListener {
        void onProjectItemClick(OfficeBuildingListBean itemBean, int position);
    }

}
