/*
 * Shows a list of image URLs in a RecyclerView, one row per string, using a row layout chosen by
 * the caller. The constructor takes the list, the layout resource and an Activity used to build
 * the ImageManager that loads each URL into the row's ImageView. updateDataList swaps in a whole
 * new list and redraws every row. setItemClickListener must be called before an image is tapped,
 * because the click handler calls the listener directly. Rows whose string is empty hide their
 * image container instead of loading anything.
 */
package com.zenrizo.tonglian.ui.shop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.StringUtils;

import java.util.List;

public class ProjectDetailsHouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> mDataList; //数据
    private ItemClickListener mListener;
    /**
     * Layout resource inflated for every row; it must contain rly_image as a RelativeLayout and
     * img_type as an ImageView, because DataListVH casts those views.
     */
    private int mResId;
    private ImageManager mImageManager;

    public ProjectDetailsHouseAdapter(List<String> list, int ItemResId, Activity context) {
        this.mResId = ItemResId;
        this.mDataList = list;
        mImageManager = new ImageManager(context);
    }

    /**
     * 设置itemClick事件
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 更新数据
     *
     * @param list
     */
    public void updateDataList(List<String> list) {
        // Only the reference is kept, so later changes the caller makes to this list show up on
        // the next bind.
        this.mDataList = list;
        // Signals a full rebind, so every visible row is redrawn from the new list even if only
        // one entry changed.
        notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the view itself, while the parent's layout
        // params still apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(mResId, parent, false);
        DataListVH viewHolder = new DataListVH(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DataListVH itemViewHolder = (DataListVH) holder;
        // Visibility is set in both branches because holders are recycled; a row hidden for an
        // empty string must be shown again when it is reused for a URL.
        if (mDataList != null && mDataList.size() > 0) {
            if (!StringUtils.isEmpty(mDataList.get(position))) {
                itemViewHolder.mImageLayout.setVisibility(View.VISIBLE);
                mImageManager.loadUrlImage(mDataList.get(position), itemViewHolder.mImageView);
            } else {
                itemViewHolder.mImageLayout.setVisibility(View.GONE);
            }
        }
        // The bound position is captured, so a click reports the string at that index in whatever
        // list mDataList holds at click time.
        itemViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(mDataList.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    private static class DataListVH extends RecyclerView.ViewHolder {
        ImageView mImageView;
        RelativeLayout mImageLayout;

        public DataListVH(View view) {
            super(view);
            mImageLayout = (RelativeLayout) view.findViewById(R.id.rly_image);
            mImageView = (ImageView) view.findViewById(R.id.img_type);
        }
    }

    /**
     * Receives the clicked string and its adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(String type, int postion);
    }
}
