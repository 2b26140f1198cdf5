/*
 * Shows a full-screen drop-down list of sort options and returns the chosen SortFilter object, not
 * a string, to a caller-supplied callback. Unlike the string-based filter popup, the adapter works
 * directly on the caller's SortFilter list, so rows show each entry's getValue() and their marks
 * come from the checked flags already on those objects. Tapping a row calls dismiss() and then
 * passes that SortFilter to onItemSelect. updateDialogView rewrites the checked flags on the
 * caller's own objects by id, so the mark persists in that list across popups.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.widgets.dialog.BaseDropDownPopupDialog;
import com.zenrizo.tonglian.model.entity.shops.SortFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 排序筛选提示弹窗
 */
public class PopupTypeSortDialog extends BaseDropDownPopupDialog {

    /**
     * Used for the layout manager and for resolving the row text colours.
     */
    private Activity mContext;

    /**
     * Holds the caller's list itself, not a copy; the adapter and updateDialogView read and change
     * these same SortFilter objects.
     */
    private List<SortFilter> mSortFilterList = new ArrayList<>();
    private TextView mBackView;
    private RecyclerView mTypeListView;

    private OnDialogCallback mCallback;

    public interface OnDialogCallback {

        void onItemSelect(SortFilter sortFilter);

        void onDismissClick();
    }

    /**
     * The same popup layout and row layout as the text filter dialog are reused, so the same view
     * ids must be present in both.
     */
    public PopupTypeSortDialog(Activity context, ArrayList<SortFilter> typeFilterList) {
        mContext = context;
        mSortFilterList = typeFilterList;
        // Inflated without a parent, so width and height come from the setters that follow rather
        // than from the XML root.
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_dialog_type_search_view, null);
        setContentView(popupView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets outside taps and the back key reach the window on older
        // platform versions.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
        initListData();
        initDialogView(popupView);
    }

    public void setDialogCallback(OnDialogCallback callback) {
        mCallback = callback;
    }

    private void initListData() {
        if (mSortFilterList != null && mSortFilterList.size() > 0) {
            for (int i = 0; i < mSortFilterList.size(); i++) {
                SortFilter itemModel = new SortFilter();
                if (i == 0) {
                    itemModel.setChecked(true);
                }else {
                    itemModel.setChecked(false);
                }
            }
        }
    }


    /**
     * The background view and the list share one layout; a tap outside the rows lands on the
     * background and closes the popup.
     */
    private void initDialogView(View popupView) {
        mBackView = popupView.findViewById(R.id.tv_bg);
        mTypeListView = popupView.findViewById(R.id.rcy_rent_list);
        mTypeListView.setLayoutManager(new LinearLayoutManager(mContext));
        mTypeListView.setHasFixedSize(true);
        // The adapter gets the caller's list, so a SortFilter already checked when passed in shows
        // as selected from the first layout.
        mTypeListView.setAdapter(new TypeListAdapter(mSortFilterList));
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("dismiss-back");
                dismiss();
            }
        });


        // Fires onDismissClick only when a callback has been registered.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mCallback != null) {
                    LogUtils.e("dismiss");
                    mCallback.onDismissClick();
                }
            }
        });
    }

    /**
     * Matches on getId(), the sort id the callers keep from onItemSelect. The matching rows are
     * checked and all others unchecked; no match leaves nothing checked, and null changes nothing.
     */
    public void updateDialogView(String itemModel) {
        if (itemModel != null) {
            for (SortFilter typeBean : mSortFilterList) {
                if (itemModel.equals(typeBean.getId())) {
                    typeBean.setChecked(true);
                } else {
                    typeBean.setChecked(false);
                }
            }
            mTypeListView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Keeps a reference to the dialog's list rather than its own copy, so notifyDataSetChanged
     * from updateDialogView redraws the changed flags.
     */
    private class TypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<SortFilter> mTypeFilterList;

        TypeListAdapter(List<SortFilter> list) {
            mTypeFilterList = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_rent_filter_list_dialog, parent, false);
            return new DataListVH(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // An empty list yields zero items from getItemCount, so this guard never blocks a real
            // bind.
            if (mTypeFilterList.size() > 0) {
                DataListVH vh = (DataListVH) holder;
                final SortFilter typeBean = mTypeFilterList.get(position);
                //名称
                if (!StringUtils.isEmpty(typeBean.getValue())) {
                    vh.mNameTv.setText(typeBean.getValue());
                }else {
                    vh.mNameTv.setText("");
                }
                // Both branches set the icon and colour, so recycled holders never carry a
                // previous row's mark.
                if(typeBean.isChecked()){
                    vh.mCheckedImage.setVisibility(View.VISIBLE);
                    vh.mNameTv.setTextColor(ContextCompat.getColor(mContext,R.color.main_color));
                }else {
                    vh.mCheckedImage.setVisibility(View.GONE);
                    vh.mNameTv.setTextColor(ContextCompat.getColor(mContext,R.color.font_house_black));
                }

                //选择
                vh.mRentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismiss() runs before onItemSelect receives the tapped SortFilter
                        // object.
                        dismiss();
                        if (mCallback != null) {
                            mCallback.onItemSelect(typeBean);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list means zero rows.
            return mTypeFilterList == null ? 0 : mTypeFilterList.size();
        }

        /**
         * Looks up the name text, check icon and clickable row container once per holder so
         * binding only reads fields.
         */
        private class DataListVH extends RecyclerView.ViewHolder {

            TextView mNameTv;
            ImageView mCheckedImage;
            RelativeLayout mRentLayout;

            public DataListVH(@NonNull View itemView) {
                super(itemView);
                mNameTv = itemView.findViewById(R.id.tv_name);
                mCheckedImage = itemView.findViewById(R.id.iv_duigou);
                mRentLayout = itemView.findViewById(R.id.ll_rent_layout);
            }
        }
    }

    private class TypeBean implements Serializable {
        private String name;
        private boolean isChecked;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

}
