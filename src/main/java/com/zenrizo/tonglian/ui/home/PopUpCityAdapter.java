/*
 * RecyclerView adapter that lists cities for a pop-up picker, one text row per CitySiteBean. Each
 * row's tap passes the bean and its position to the listener given to the constructor. The divider
 * under the last row is hidden.
 */
package com.zenrizo.tonglian.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.model.entity.shops.CitySiteBean;

import java.util.List;

public class PopUpCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CitySiteBean> mDataList;
    private ConditionItemClickListener mListener;

    public PopUpCityAdapter(List<CitySiteBean> dataList, ConditionItemClickListener listener) {
        mDataList = dataList;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_condition_listitem_view, parent, false);
        return new PopUpCityAdapter.DataListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        PopUpCityAdapter.DataListVH viewHolder = (PopUpCityAdapter.DataListVH) holder;
        // When the city name is empty, the text is not set, so the row keeps whatever text its
        // view already held.
        if (!StringUtils.isEmpty(mDataList.get(position).getCity())) {
            viewHolder.mDiscTV.setText(mDataList.get(position).getCity());
        }
        viewHolder.mDiscLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, and the callback reads the bean
                // at that index.
                mListener.onItemClick(mDataList.get(position), position);
            }
        });
        // Every row explicitly sets the divider's visibility, so recycled holders show the right
        // state. Only the final row has its divider hidden.
        if (position == mDataList.size() - 1) {
            viewHolder.mLine.setVisibility(View.GONE);
        } else {
            viewHolder.mLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    private static class DataListVH extends RecyclerView.ViewHolder {

        TextView mDiscTV;
        LinearLayout mDiscLayout;
        View mLine;

        public DataListVH(View view) {
            super(view);
            mDiscTV = view.findViewById(R.id.tv_content);
            mDiscLayout = view.findViewById(R.id.rly_disc);
            mLine = view.findViewById(R.id.line_pop);
        }
    }

    public interface ConditionItemClickListener {
        void onItemClick(CitySiteBean citySiteBean, int position);
    }

}
