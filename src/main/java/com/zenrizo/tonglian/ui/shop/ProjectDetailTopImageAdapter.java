/*
 * Shows the top banner of a project's detail page, one image URL per row. The first mVideoSize
 * entries are treated as video covers and show a play icon. setData sets the URL list and the
 * video count together and redraws every row. Clicks on an image report its position to the
 * listener set by setItemClickListener.
 */
package com.zenrizo.tonglian.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.StringUtils;

import java.util.List;

public class ProjectDetailTopImageAdapter extends RecyclerView.Adapter<ProjectDetailTopImageAdapter.ViewHolder>{
    private Context mContext;
    private List<String> mDates;
    /**
     * Counts how many of the leading URLs are video covers; it stays 0 until setData is called.
     */
    private int mVideoSize;
    private ItemClickListener mListener;
    public ProjectDetailTopImageAdapter(Context context, List<String> list) {
        mContext = context;
        mDates = list;
    }

    public void setItemClickListener(ItemClickListener listener){
        mListener = listener;
    }

    public void setData(int videoSize, List<String> mDates) {
        this.mDates = mDates;
        this.mVideoSize = videoSize;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /**
         * 使用自定义的ViewHolder
         */
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_project_top_banner_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if(!StringUtils.isEmpty(mDates.get(position))) {
            // A new ImageManager is created for each bind, and empty URLs load nothing.
            ImageManager imageManager = new ImageManager(mContext);
            imageManager.loadUrlImage(mDates.get(position), holder.imagePic);
        }
        // With videoSize 2 and five URLs, positions 0 and 1 show the play icon and positions 2 to
        // 4 hide it.
        if(position < mVideoSize){
            holder.imageIcon.setVisibility(View.VISIBLE);
        }else{
            holder.imageIcon.setVisibility(View.GONE);
        }

        holder.imagePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires setItemClickListener to have been called before a click, because
                // mListener is null until then.
                mListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDates == null ? 0 : mDates.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imagePic;
        ImageView imageIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            imagePic = itemView.findViewById(R.id.ivBannerImage);
            imageIcon = itemView.findViewById(R.id.ivVideo);

        }
    }

    public interface ItemClickListener{
        void onItemClick(int position);
    }
}
