package com.zenrizo.tonglian.ui.shop.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.zenrizo.tonglian.model.entity.shops.AcreageFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 面积筛选弹窗
 */
public class PopupAcreageSearchDialog extends BaseDropDownPopupDialog{

    // 背景区域
    private TextView mBackView;
    private Activity mContext;
    private RecyclerView mRentListView;
    private List<AcreageFilter> mAcreageFilterList;

    /**
     * @param context context
     * @param acreageFilterList 面积筛选条件列表
     */
    public PopupAcreageSearchDialog(Activity context, ArrayList<AcreageFilter> acreageFilterList) {
        // 设置对应的数据
        mContext = context;
        // Keeps the caller's list by reference, so the checked flags set here also change the
        // caller's items.
        mAcreageFilterList = acreageFilterList;
        View mPopupView = LayoutInflater.from(context).inflate(R.layout.popup_dialog_type_search_view, null);
        // 设置内容view
        setContentView(mPopupView);
        // 设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-screen height lets the tv_bg area cover the rest of the screen, so a tap there
        // closes the popup.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置点击外部可取消
        setFocusable(true);
        // Focusable plus outside-touchable lets the back key and outside taps dismiss the popup.
        setOutsideTouchable(true);
        
        // A background must be set for PopupWindow to handle outside touches on older platform
        // versions. Transparent keeps it invisible.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
        // 初始化list中需要展示的数据
        initListData();
        // Runs after initListData, so the first bind already shows item 0 checked.
        initDialogView(mPopupView);
    }

    private OnDialogCallback mCallback;
    public void setDialogCallback(OnDialogCallback mCallback) {
        this.mCallback = mCallback;
    }
    
    /**
     * 给面积列表设置默认值
     */
    private void initListData() {
        // Checks only item 0 and leaves the other flags as they are. A null or empty list checks
        // nothing.
        if (mAcreageFilterList != null && mAcreageFilterList.size() > 0) {
            // 默认选中第一个
            mAcreageFilterList.get(0).setChecked(true);
        }
    }

    /**
     * 初始化对应的dialog view 所有控件
     *
     * @param dialogView
     */
    private void initDialogView(View dialogView) {
        mBackView = dialogView.findViewById(R.id.tv_bg);
        mRentListView = dialogView.findViewById(R.id.rcy_rent_list);
        // 设置数据
        mRentListView.setLayoutManager(new LinearLayoutManager(mContext));
        mRentListView.setHasFixedSize(true);
        mRentListView.setAdapter(new AcreageListAdapter(mAcreageFilterList));

        // 点击背景空白区域，消失
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("dismiss-back");
                dismiss();
            }
        });

        // 弹窗消失监听
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Called for every dismiss: background tap, outside touch, back key, and item tap.
                // onDismissClick therefore also fires when an item is chosen.
                if (mCallback != null) {
                    LogUtils.e("dismiss");
                    mCallback.onDismissClick();
                }
            }
        });
    }

    /**
     * 更新当前弹窗的View
     *
     * @param item
     */
    public void updateDialogView(AcreageFilter item) {
        // 更新数据
        if (item != null){
            // Items are matched by id, not by identity. Exactly the matching items become checked;
            // if none match, all are unchecked. A null item leaves the list and view untouched.
            for (AcreageFilter mRentFilter : mAcreageFilterList) {
                if (mRentFilter.getId().equals(item.getId())) {
                    mRentFilter.setChecked(true);
                } else {
                    mRentFilter.setChecked(false);
                }
            }
            // 更新数据
            mRentListView.getAdapter().notifyDataSetChanged();
        }
        
    }


    /**
     * Shares the popup's filter list; the checked flags decide which row shows the tick and the
     * main color.
     */
    private class AcreageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        // 设置对应弹出框的adapter
        private List<AcreageFilter> mAcreageFilterList;
        
        /**
         * @param acreageFilterList 面积筛选条件列表
         */
        AcreageListAdapter(List<AcreageFilter> acreageFilterList) {
            mAcreageFilterList = acreageFilterList;
        }

        /**
         * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
         * an item.
         * <p>
         * This new ViewHolder should be constructed with a new View that can represent the items
         * of the given type. You can either create a new View manually or inflate it from an XML
         * layout file.
         * <p>
         * The new ViewHolder will be used to display items of the adapter using
         * {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)}. Since it will be re-used to display
         * different items in the data set, it is a good idea to cache references to sub views of
         * the View to avoid unnecessary {@link View#findViewById(int)} calls.
         *
         * @param parent   The ViewGroup into which the new View will be added after it is bound to
         *                 an adapter position.
         * @param viewType The view type of the new View.
         * @return A new ViewHolder that holds a View of the given view type.
         * @see #getItemViewType(int)
         * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_rent_filter_list_dialog, parent, false);
            return new DataListVH(view);
        }

        /**
         * Called by RecyclerView to display the data at the specified position. This method should
         * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given
         * position.
         * <p>
         * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
         * again if the position of the item changes in the data set unless the item itself is
         * invalidated or the new position cannot be determined. For this reason, you should only
         * use the <code>position</code> parameter while acquiring the related data item inside
         * this method and should not keep a copy of it. If you need the position of an item later
         * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
         * have the updated adapter position.
         * <p>
         * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)} instead if Adapter can
         * handle efficient partial bind.
         *
         * @param holder   The ViewHolder which should be updated to represent the contents of the
         *                 item at the given position in the data set.
         * @param position The position of the item within the adapter's data set.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Rows bind only when the list has items. An empty value shows as blank text.
            if (mAcreageFilterList.size() > 0) {
                DataListVH mListVH = (DataListVH) holder;
                final AcreageFilter rentFilter = mAcreageFilterList.get(position);
                if (!StringUtils.isEmpty(mAcreageFilterList.get(position).getValue())) {
                    mListVH.mNameTv.setText(mAcreageFilterList.get(position).getValue());
                } else {
                    mListVH.mNameTv.setText("");
                }
                // 判断是否被选中
                if (rentFilter.isChecked()) {
                    mListVH.mCheckImage.setVisibility(View.VISIBLE);
                    mListVH.mNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
                } else {
                    mListVH.mCheckImage.setVisibility(View.GONE);
                    mListVH.mNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.font_house_black));
                }

                // list 中的item点击
                mListVH.mRentLayout.setOnClickListener(new View.OnClickListener() {
                    // Captures the row's filter object rather than its position.
                    @Override
                    public void onClick(View v) {
                        // 进行dismiss
                        dismiss();
                        // The tap does not change any checked flag itself. The caller moves the
                        // tick by calling updateDialogView.
                        if (mCallback != null) {
                            // 回调选中项
                            mCallback.onItemSelect(rentFilter);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return mAcreageFilterList == null ? 0 : mAcreageFilterList.size();
        }

        private class DataListVH extends RecyclerView.ViewHolder{

            RelativeLayout mRentLayout;
            TextView mNameTv;
            ImageView mCheckImage;

            /**
             * @param itemView itemView
             */
            public DataListVH(View itemView) {
                super(itemView);
                mNameTv = itemView.findViewById(R.id.tv_name);
                mCheckImage = itemView.findViewById(R.id.iv_duigou);
                mRentLayout = itemView.findViewById(R.id.ll_rent_layout);
            }

        }
    }

    /**
     * Callbacks to the popup's owner. An item tap calls dismiss() before onItemSelect.
     */
    public interface OnDialogCallback {
        // item选择接口
        void onItemSelect(AcreageFilter item);
        // 消失监听事件
        void onDismissClick();
    }
}
