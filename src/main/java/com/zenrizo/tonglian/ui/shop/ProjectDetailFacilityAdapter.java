/*
 * Shows a project's facilities as rows, each with an icon and a text value. onBindViewHolder
 * chooses the icon and unit suffix from the facility's name key. setData swaps in a new list and
 * redraws every row, and a null list counts as zero rows.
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
import com.zenrizo.tonglian.model.entity.shops.ProjectFacilityBean;

import java.util.List;

public class ProjectDetailFacilityAdapter extends RecyclerView.Adapter<ProjectDetailFacilityAdapter.ViewHolder>{
    private Context mContext;
    private List<ProjectFacilityBean> mDates;
    public ProjectDetailFacilityAdapter(Context context, List<ProjectFacilityBean> list) {
        mContext = context;
        mDates = list;
    }

    public void setData(List<ProjectFacilityBean> mDates) {
        this.mDates = mDates;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /**
         * 使用自定义的ViewHolder
         */
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_project_facilities_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProjectFacilityBean bean = mDates.get(position);
        // Each of the six known keys sets its own icon. Only electric_quantity and voltage add a
        // unit, so a value of "200" shows as "200KW" or "200V". Any other name leaves the holder's
        // icon and text unchanged.
        switch (bean.getName()){
            case "is_has_gas":
                holder.mIvFacility.setImageResource(R.drawable.icon_gas);
                holder.mTvName.setText(bean.getValue());
                break;
            case "electric_quantity":
                holder.mIvFacility.setImageResource(R.drawable.icon_200w);
                holder.mTvName.setText(bean.getValue() + "KW");
                break;
            case "running_water":
                holder.mIvFacility.setImageResource(R.drawable.icon_upper);
                holder.mTvName.setText(bean.getValue());
                break;
            case "voltage":
                holder.mIvFacility.setImageResource(R.drawable.icon_380v);
                holder.mTvName.setText(bean.getValue() + "V");
                break;
            case "exhaust_fume":
                holder.mIvFacility.setImageResource(R.drawable.icon_piping);
                holder.mTvName.setText(bean.getValue());
                break;
            case "downriver":
                holder.mIvFacility.setImageResource(R.drawable.icon_sewer);
                holder.mTvName.setText(bean.getValue());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        return mDates == null ? 0 : mDates.size();
    }

    /**
     * Holds the icon and name views of one facility row, looked up once when the row is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvFacility;
        TextView mTvName;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvFacility = itemView.findViewById(R.id.ivFacility);
            mTvName = itemView.findViewById(R.id.tvFacilityName);

        }
    }
}
