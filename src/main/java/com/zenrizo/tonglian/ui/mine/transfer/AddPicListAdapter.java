/*
 * Shows the selected images as thumbnails, followed by one extra "add" tile at the end.
 * getItemCount reports the image count plus one, and onBindViewHolder draws an image with a delete
 * button for positions inside the list, and the add icon for the last position. Every tap goes
 * through MyClickListener. It dispatches on the clicked view's id: an image tap calls clickLayout
 * with "scan_pic" or "add_pic", and a delete tap calls deletePic. setData swaps in a new list and
 * redraws every row.
 */
package com.zenrizo.tonglian.ui.mine.transfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.media.MediaFile;
import com.zenrizo.tonglian.common.widgets.GlideRoundTransform;

import java.util.ArrayList;

/**
 * A simple {@link RecyclerView.Adapter} to show selected image
 */
public class AddPicListAdapter extends RecyclerView.Adapter<AddPicListAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<MediaFile> mSelectImages;
    private AddPicListAdapter.OnItemClickListener mListener;

    public AddPicListAdapter(Context context, ArrayList<MediaFile> selectImages, AddPicListAdapter.OnItemClickListener listener) {
        mContext = context;
        mSelectImages = selectImages;
        mListener = listener;
    }

    /**
     * Replaces the list reference and notifyDataSetChanged rebinds all rows, so the add tile moves
     * to the new end.
     */
    public void setData(ArrayList<MediaFile> selectImages) {
        mSelectImages = selectImages;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AddPicListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_pick_layout, parent, false);
        return new AddPicListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddPicListAdapter.ViewHolder holder, int position) {
        if (mSelectImages != null) {
            // Positions 0 to size-1 are images, and position size is the add tile. With 3 images
            // there are 4 items, and position 3 is the add tile.
            if(position < mSelectImages.size()) {
                // A solid colour stands in while loading or on failure. GlideRoundTransform(4)
                // rounds the thumbnail's corners.
                Glide.with(mContext)
                        .load(mSelectImages.get(position).path())
                        .placeholder(R.color.font_black_6)
                        .error(R.color.font_black_6)
                        .transform(new GlideRoundTransform(4))
                        .into(holder.mIvImage);
                holder.mIvDelete.setVisibility(View.VISIBLE);
                // This listener has no clickType, which is fine because the delete path is chosen
                // by view id and deletePic takes only the position.
                holder.mIvDelete.setOnClickListener(new AddPicListAdapter.MyClickListener(position));
                holder.mIvImage.setOnClickListener(new AddPicListAdapter.MyClickListener("scan_pic", position));
            } else {
                // A new ImageManager is created each time the add tile is bound.
                ImageManager manager = new ImageManager(mContext);
                manager.loadResImage(R.drawable.ic_pic_add, holder.mIvImage);
                // The delete button is hidden on the add tile, so it only shows on real images.
                holder.mIvDelete.setVisibility(View.GONE);
                holder.mIvImage.setOnClickListener(new AddPicListAdapter.MyClickListener("add_pic", position));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the trailing add tile. A null list still yields that single tile.
        return mSelectImages != null ? mSelectImages.size() + 1 : 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvImage;
        ImageView mIvDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvImage = itemView.findViewById(R.id.iv_selected_image);
            mIvDelete = itemView.findViewById(R.id.iv_delete_image);
        }
    }

    public interface OnItemClickListener {
        void clickLayout(int position, String clickType);
        void deletePic(int position);
    }

    /**
     * Holds the bound position and, for image taps, whether the tap should open the picture or add
     * one.
     */
    private class MyClickListener implements View.OnClickListener {

        int mPosition;
        String clickType;

        public MyClickListener(int position) {
            mPosition = position;
        }

        public MyClickListener(String clickType, int position) {
            mPosition = position;
            this.clickType = clickType;
        }

        @Override
        public void onClick(View view) {
            // The branch is chosen by the clicked view's id, so one class serves both views;
            // clicks on any other id do nothing.
            switch (view.getId()) {
                case R.id.iv_selected_image:
                    mListener.clickLayout(mPosition, clickType);
                    break;
                case R.id.iv_delete_image:
                    mListener.deletePic(mPosition);
                    break;
            }
        }
    }
}
