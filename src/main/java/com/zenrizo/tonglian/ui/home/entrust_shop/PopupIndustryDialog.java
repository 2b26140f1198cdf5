/*
 * Builds a full-screen popup holding a single list of type names. The constructor wraps each given
 * string in an unchecked TypeBean and shows them in a RecyclerView. Tapping a row dismisses the
 * popup and reports that row's name through onItemSelect. The tap does not change any checked
 * flag, so the checkmark reflects only what the caller last passed to updateDialogView. Every
 * dismissal, whether from a selection or a tap on the background view, calls onDismissClick.
 */
package com.zenrizo.tonglian.ui.home.entrust_shop;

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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc：筛选-类型弹窗
 */
public class PopupIndustryDialog extends BaseDropDownPopupDialog {

    private Activity mContext;
    private TextView mBackView;
    /**
     * The type names as passed to the constructor, stored by reference.
     */
    private List<String> mTypeFilterList = new ArrayList<>();//筛选数据集合
    /**
     * Row models built from mTypeFilterList, one per name and in the same order.
     */
    private List<TypeBean> mTypeList = new ArrayList<>();

    private RecyclerView mTypeListView;
    private OnDialogCallback mCallback;

    /**
     * initListData must run before initDialogView, because the adapter is created over mTypeList.
     */
    public PopupIndustryDialog(Activity context, ArrayList<String> typeList) {
        super();
        this.mContext = context;
        this.mTypeFilterList = typeList;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_dialog_industry, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));

        initListData();
        initDialogView(contentView);
    }

    public interface  OnDialogCallback{
        void onItemSelect(String typeName);
        void onDismissClick();
    }

    public void setDialogCallback(OnDialogCallback callback){
        this.mCallback = callback;
    }

    /**
     * A null or empty name list leaves mTypeList empty, so no rows show. Duplicate names become
     * separate rows.
     */
    private void initListData() {
        if (mTypeFilterList!=null && mTypeFilterList.size()>0){
            for (int i = 0; i < mTypeFilterList.size(); i++) {
                TypeBean bean = new TypeBean();
                bean.setChecked(false);
                bean.setName(mTypeFilterList.get(i));
                mTypeList.add(bean);
            }
        }
    }

    private void initDialogView(View contentView) {
        mBackView = contentView.findViewById(R.id.tv_bg);
        mTypeListView = contentView.findViewById(R.id.rcy_rent_list);
        mTypeListView.setLayoutManager(new LinearLayoutManager(mContext));
        mTypeListView.setHasFixedSize(true);
        mTypeListView.setAdapter(new TypeListAdapter(mTypeList));
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("dismiss-back");
                dismiss();
            }
        });

        // Fires on every dismissal, including the one made by a row tap, so the caller receives
        // onDismissClick besides onItemSelect.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mCallback !=null){
                    LogUtils.e("dismiss");
                    mCallback.onDismissClick();
                }
            }
        });
    }

    /**
     * Checks every row whose name equals typeName and unchecks all others. Example: with rows
     * ["A","B"], passing "B" checks row 1 only. A null name leaves every flag unchanged and skips
     * the refresh.
     */
    public void updateDialogView(String typeName){
        if (typeName !=null){
            for (TypeBean bean : mTypeList) {
                if (typeName.equals(bean.getName())){
                    bean.setChecked(true);
                }else{
                    bean.setChecked(false);
                }
            }
            mTypeListView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Its mTypeFilterList shadows the outer field of the same name. It holds the TypeBean list
     * shared with mTypeList, not the raw strings.
     */
    private class TypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<TypeBean> mTypeFilterList;

        TypeListAdapter(List<TypeBean> list) {
            this.mTypeFilterList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_rent_filter_list_dialog, parent, false);
            return new DataListVH(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (mTypeFilterList.size() > 0) {
                DataListVH dataListVH = (DataListVH) holder;
                final TypeBean typeBean = mTypeFilterList.get(position);
                if (!StringUtils.isEmpty(typeBean.getName())) {
                    dataListVH.mNameTv.setText(typeBean.getName());
                } else {
                    dataListVH.mNameTv.setText("");
                }

                // The checkmark and main colour follow only the bean's flag, which
                // updateDialogView sets.
                if (typeBean.isChecked()) {
                    dataListVH.mCheckedImage.setVisibility(View.VISIBLE);
                    dataListVH.mNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
                } else {
                    dataListVH.mCheckedImage.setVisibility(View.GONE);
                    dataListVH.mNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.font_house_black));
                }

                // Dismisses first and then reports the name. Checked flags are left alone here, so
                // the highlight moves only when the caller calls updateDialogView.
                dataListVH.mRentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (mCallback != null) mCallback.onItemSelect(typeBean.getName());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mTypeFilterList == null ? 0 : mTypeFilterList.size();
        }

        private class DataListVH extends RecyclerView.ViewHolder {
            TextView mNameTv;
            ImageView mCheckedImage;
            RelativeLayout mRentLayout;

            public DataListVH(View itemView) {
                super(itemView);
                mNameTv = itemView.findViewById(R.id.tv_name);
                mCheckedImage = itemView.findViewById(R.id.iv_duigou);
                mRentLayout = itemView.findViewById(R.id.ll_rent_layout);
            }
        }
    }

    /**
     * Row model: the type name plus the flag that shows the checkmark.
     */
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
