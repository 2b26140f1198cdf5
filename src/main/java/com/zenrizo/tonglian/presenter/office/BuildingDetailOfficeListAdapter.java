/*
 * RecyclerView adapter that shows a building's room list: each row inflates
 * layout_building_detail_office_list, fills cover image, area, prices, station range and a
 * decoration label from one BuildingDetailsBean.RoomListBean, and forwards taps on the row to an
 * ItemClickListener by position. The adapter keeps the caller's list reference rather than a copy,
 * and setData swaps that reference and redraws every row.
 */
package com.zenrizo.tonglian.presenter.office;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.model.entity.office.BuildingDetailsBean;
import com.jasonxu.fuju.library.widget.RoundImageView;

import java.util.List;

public class BuildingDetailOfficeListAdapter extends RecyclerView.Adapter<BuildingDetailOfficeListAdapter.ViewHolder> {


    private Context mContext;
    private List<BuildingDetailsBean.RoomListBean> mDates;
    private ItemClickListener mListener;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_building_detail_office_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    public BuildingDetailOfficeListAdapter(Context context, List<BuildingDetailsBean.RoomListBean> dates) {
        this.mContext = context;
        this.mDates = dates;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    public void setData(List<BuildingDetailsBean.RoomListBean> dates) {
        this.mDates = dates;
        // notifyDataSetChanged rebinds all rows; a null list is accepted and shows no rows through
        // getItemCount.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        BuildingDetailsBean.RoomListBean bean = mDates.get(position);
        // The image is loaded only when a cover object with a non-empty path exists; otherwise
        // imageCover is not touched in this call.
        if (bean.getCover_image() != null && !StringUtils.isEmpty(bean.getCover_image().getImage_path())) {
            new ImageManager(mContext).loadUrlImage(bean.getCover_image().getImage_path(), holder.imageCover);
        }
        // Appending "" turns each value into a String, so setText shows it as text whatever its
        // numeric type.
        holder.tvArea.setText(bean.getArea() + "");
        holder.tvAveragePrice.setText(bean.getPrice() + "");
        // The station range is shown as start-end, e.g. 10 and 20 give "10-20".
        holder.tvWorkStatoin.setText(bean.getStation_start() + "-" + bean.getStation_end());
        holder.tvPrice.setText(bean.getPrice_total() + "");
        String decoration = bean.getDecoration();
        // Codes "1" to "4" map to fixed labels; any other code leaves tvDecoration unchanged, so
        // it keeps whatever text the holder already shows, and the switch needs a non-null string.
        switch (decoration) {
            case "1":

                holder.tvDecoration.setText("毛坯");
                break;
            case "2":
                holder.tvDecoration.setText("现状");
                break;
            case "3":
                holder.tvDecoration.setText("简单装修");
                break;
            case "4":
                holder.tvDecoration.setText("精装修");
                break;
        }

        holder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, and mListener is used without a
                // null check, so setItemClickListener has to be called before a row can be tapped.
                mListener.onItemClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDates == null ? 0 : mDates.size();
    }

    /**
     * Looks up each row's views once, when the holder is created, so binding needs no findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        TextView tvArea, tvAveragePrice, tvWorkStatoin, tvPrice, tvDecoration;
        ImageView videoIcon;
        RoundImageView imageCover;
        RelativeLayout layoutParent;

        public ViewHolder(View itemView) {
            super(itemView);
            imageCover = (RoundImageView) itemView.findViewById(R.id.image_project_pic);
            videoIcon = (ImageView) itemView.findViewById(R.id.ivVideoIcon);
            tvArea = (TextView) itemView.findViewById(R.id.tvArea);
            tvAveragePrice = (TextView) itemView.findViewById(R.id.tvAveragePrice);
            tvWorkStatoin = (TextView) itemView.findViewById(R.id.tvWorkStatoin);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvDecoration = (TextView) itemView.findViewById(R.id.tvDecoration);
            layoutParent = (RelativeLayout) itemView.findViewById(R.id.ll_project_layout);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
