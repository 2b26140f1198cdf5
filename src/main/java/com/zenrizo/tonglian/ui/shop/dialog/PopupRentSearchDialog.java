/*
 * Shows a full-screen drop-down with a single-column rent list, where the checked entry shows a
 * check mark and the main color. The constructor checks the first entry and binds the list, and
 * updateDialogView re-checks whichever entry carries the caller's id. Tapping a row closes the
 * popup and reports that entry through onItemSelect without changing any checked flag, so the
 * highlight moves only when the caller passes the choice back through updateDialogView. Every
 * close notifies onDismissClick when a callback is registered.
 */
package com.zenrizo.tonglian.ui.shop.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.widgets.dialog.BaseDropDownPopupDialog;
import com.zenrizo.tonglian.model.entity.shops.RentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * @see com.zenrizo.tonglian
 * 房源搜索 - 租金搜索弹框样式
 */
public class PopupRentSearchDialog extends BaseDropDownPopupDialog{
    private Activity mContext;
    private TextView mBackView;

    private List<RentFilter> mRentFilterList;

    private RecyclerView mRentListView;

    private OnDialogCallback mCallback;

    public interface OnDialogCallback{
        void onItemSelect(RentFilter filter);
        void onDismissClick();
    }

    public void setDialogCallback(OnDialogCallback callback){
        this.mCallback = callback;
    }

    public PopupRentSearchDialog(Activity context,ArrayList<RentFilter> distanceList) {
        this.mContext = context;
        // The list reference goes straight to the adapter, so flags set here or in
        // updateDialogView appear on the next rebind. A null list gives an adapter with no rows.
        this.mRentFilterList = distanceList;

        View view = LayoutInflater.from(context).inflate(R.layout.popup_dialog_type_search_view,null);
        this.setContentView(view);
        this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        this.setHeight(LinearLayout.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));

        initListData();
        initDialogView(view);
    }

    /**
     * Only index 0 is set; the other entries keep whatever flags they arrived with.
     */
    private void initListData(){
        if(mRentFilterList != null && mRentFilterList.size() > 0){
            mRentFilterList.get(0).setChecked(true);
        }
    }

    private void initDialogView(View view){
        mBackView = view.findViewById(R.id.tv_bg);
        mRentListView = view.findViewById(R.id.rcy_rent_list);

        mRentListView.setLayoutManager(new LinearLayoutManager(mContext));
        mRentListView.setHasFixedSize(true);
        mRentListView.setAdapter(new AcreageListAdapter(mRentFilterList));

        // A backdrop tap closes the popup without reporting a selection, though the dismiss
        // listener still fires.
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("dismiss-back");
                dismiss();
            }
        });

        //弹框隐藏时通知回调
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(mCallback != null){
                    LogUtils.e("dismiss");
                    mCallback.onDismissClick();
                }
            }
        });
    }

    /**
     * Matches by id, so each entry whose id equals the filter's id is checked and all others are
     * unchecked. If no id matches, no entry stays checked. A null filter leaves both the flags and
     * the display unchanged.
     */
    public void updateDialogView(RentFilter filter){
        //根据传入的筛选项重新设置选中数据
        if(filter != null){
            for(RentFilter items:mRentFilterList){
                if(items.getId().equals(filter.getId())){
                    items.setChecked(true);
                }else{
                    items.setChecked(false);
                }
            }

            mRentListView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Renders each rent entry as a row, and the whole row layout is the tap target.
     */
    private class AcreageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<RentFilter> mAcreageFilterList;

        AcreageListAdapter(List<RentFilter> list) {
            this.mAcreageFilterList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_rent_filter_list_dialog, parent, false);
            return new DataListVH(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (mAcreageFilterList.size() > 0) {
                DataListVH dataListVH = (DataListVH) holder;
                final RentFilter rentFilter = mAcreageFilterList.get(position);
                if(!StringUtils.isEmpty(rentFilter.getValue())){
                    dataListVH.mNameTv.setText(mAcreageFilterList.get(position).getValue());
                }else{
                    dataListVH.mNameTv.setText("");
                }

                // Selection is shown by the check image's visibility rather than by a background,
                // together with the text color.
                if(rentFilter.isChecked()){
                    dataListVH.mCheckImage.setVisibility(View.VISIBLE);
                    dataListVH.mNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
                }else{
                    dataListVH.mCheckImage.setVisibility(View.GONE);
                    dataListVH.mNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.font_house_black));
                }

                // The popup is dismissed before onItemSelect runs, and the tapped entry is passed
                // as it is, with its checked flag left untouched.
                dataListVH.mRentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();

                        if(mCallback != null){
                            mCallback.onItemSelect(rentFilter);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mAcreageFilterList == null ? 0 : mAcreageFilterList.size();
        }

        private class DataListVH extends RecyclerView.ViewHolder {
            TextView mNameTv;
            ImageView mCheckImage;
            RelativeLayout mRentLayout;

            public DataListVH(View itemView) {
                super(itemView);
                mNameTv = itemView.findViewById(R.id.tv_name);
                mCheckImage = itemView.findViewById(R.id.iv_duigou);
                mRentLayout = itemView.findViewById(R.id.ll_rent_layout);
            }
        }
    }
}
