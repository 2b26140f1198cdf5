/*
 * Lists plain strings in a RecyclerView, one text row each, and passes a tapped row's position and
 * text to an ItemClickListener. The data and the listener both come in through setters, and with
 * no data set the list is empty.
 */
package com.zenrizo.tonglian.ui.mine.transfer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;

import java.util.ArrayList;

public class YetaiPopupAdapter extends RecyclerView.Adapter<YetaiPopupAdapter.ViewHolder> {

    private ArrayList<String> mData;
    private ItemClickListener mListener;
    public void setItemClickListener(ItemClickListener mListener) {
        this.mListener = mListener;
    }
    /**
     * Only replaces the list reference; redrawing the rows is left to the caller.
     */
    public void setData(ArrayList<String> mData) {
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_rent_filter_list_dialog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(YetaiPopupAdapter.ViewHolder holder, final int position) {
        // This adapter always hides the check mark.
        holder.mIvCheck.setVisibility(View.GONE);
        holder.mTextView.setText(mData.get(position));
        // A new MyClick on each bind holds the position and string for the row as it is bound now.
        holder.mLayout.setOnClickListener(new MyClick(position, mData.get(position)));
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


     class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
         ImageView mIvCheck;
         RelativeLayout mLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_name);
            mIvCheck = (ImageView) itemView.findViewById(R.id.iv_duigou);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.ll_rent_layout);
        }
    }


    public interface ItemClickListener{
        void onItemClick(int position, String data);
    }

    /**
     * mListener must be set before any row is tapped, because onClick calls it directly.
     */
    private class MyClick implements View.OnClickListener {
        int mPosition;
        String data;
        public MyClick( int position,String data) {
            this.mPosition = position;
            this.data = data;
        }
        @Override
        public void onClick(View v) {
            mListener.onItemClick(mPosition, data);
        }
    }




}
