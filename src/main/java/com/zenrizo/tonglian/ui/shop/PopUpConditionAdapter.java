/*
 * Shows a list of condition strings for a popup, one row per string. Each row reports a click as
 * the string and its position to a ConditionItemClickListener, and the last row hides its divider
 * line. The list and listener come only from the constructor, and getItemCount calls size() on the
 * list, so the list must be non-null.
 */
package com.zenrizo.tonglian.ui.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.StringUtils;

import java.util.List;

public class PopUpConditionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> mDataList;
    private ConditionItemClickListener mListener;

    public PopUpConditionAdapter(List<String> dataList, ConditionItemClickListener listener) {
        mDataList = dataList;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /**
         * 使用自定义的ViewHolder
         */
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.popup_condition_listitem_view, parent, false);
        return new DataListVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DataListVH dataListVH = (DataListVH) holder;
        // An empty string leaves the row's text unchanged rather than setting it.
        if(!StringUtils.isEmpty(mDataList.get(position))) {
            dataListVH.mDiscTV.setText(mDataList.get(position));
        }
        dataListVH.mDiscLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the string and the position that were captured when this row was bound.
                mListener.onItemClick(mDataList.get(position), position);
            }
        });
        // Only the final row drops its divider; with 4 items, the divider is hidden at position 3.
        if(position == mDataList.size() - 1){
            dataListVH.mLine.setVisibility(View.GONE);
        } else {
            dataListVH.mLine.setVisibility(View.VISIBLE);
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

        public DataListVH(View itemView) {
            super(itemView);
            mDiscTV = itemView.findViewById(R.id.tv_content);
            mDiscLayout = itemView.findViewById(R.id.rly_disc);
            mLine = itemView.findViewById(R.id.line_pop);
        }
    }

    public interface ConditionItemClickListener{
        void onItemClick(String name, int position);
    }
}
