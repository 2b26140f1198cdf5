/*
 * Fills the whole screen with a transparent popup holding a three-column chip grid and two range
 * boxes; tapping the background view or confirming dismisses it, and every dismissal reports
 * onDismissClick. Chip state lives in the checked flag of the AcreageFilter items themselves, so
 * it is shared with the list the caller passed in. sure validates the input, turns a chip id into
 * bounds through AREA_BOUNDS, calls onSureClick and only then dismisses.
 */
package com.zenrizo.tonglian.ui.home.entrust_shop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.widgets.dialog.BaseDropDownPopupDialog;
import com.zenrizo.tonglian.model.entity.shops.AcreageFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down area filter. The user either picks a preset chip or types a min/max range in ㎡. The
 * result goes to OnDialogCallback.onSureClick with the chip (null for a typed range) and its
 * bounds.
 */
public class PopupAreaDialog extends BaseDropDownPopupDialog {

    /**
     * Chip ids "0" to "5" map to the shop filter's bands: 0–30, 30–60, 60–100, 100–300, 300–500,
     * and from 500 with no upper bound (end "0"). Any other id sends null bounds with the chip.
     */
    private static final String[] AREA_BOUNDS = {"0", "30", "60", "100", "300", "500", "0"};

    /**
     * Host activity, used for the grid layout manager, colors and toasts.
     */
    private Activity mContext;
    private RecyclerView mAreaListView;
    /**
     * The caller's own list, possibly shortened by the constructor; the adapter draws it and
     * checkArea writes its flags.
     */
    private List<AcreageFilter> mAreaFilterList;
    /**
     * Always an element of mAreaFilterList or null; set only inside checkArea.
     */
    private AcreageFilter mSelectArea;
    /**
     * sure requires it to be set; the dismiss listener skips it when null.
     */
    private OnDialogCallback mCallback;
    private EditText mEtStartArea;
    private EditText mEtEndArea;

    /**
     * Typing into either box clears the chip selection, so a chip and a typed range are never
     * confirmed together.
     */
    private TextWatcher mTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!StringUtils.isEmpty(s.toString())) {
                checkArea(null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * A leading entry whose value contains "全" is removed from the caller's own list: an entrust
     * needs an area.
     */
    public PopupAreaDialog(Activity context, ArrayList<AcreageFilter> acreage) {
        this.mContext = context;
        // Only index 0 is examined, and the removal changes the passed list itself.
        if (acreage.size() > 0 && acreage.get(0).getValue().contains("全")) {
            acreage.remove(0);
        }
        this.mAreaFilterList = acreage;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_dialog_area, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable lets outside touches and the back key dismiss the popup on older
        // platform versions.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));

        mEtStartArea = view.findViewById(R.id.etStartArea);
        mEtEndArea = view.findViewById(R.id.etEndArea);
        mAreaListView = view.findViewById(R.id.rcy_rent_list_view);
        // Three chips per row.
        mAreaListView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAreaListView.setHasFixedSize(true);
        mAreaListView.setAdapter(new AreaListAdapter());
        mEtStartArea.addTextChangedListener(mTextChangeListener);
        mEtEndArea.addTextChangedListener(mTextChangeListener);
        view.findViewById(R.id.tv_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sure();
            }
        });
        // Runs on every dismissal, after a confirm as well as on a background tap.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mCallback != null) {
                    mCallback.onDismissClick();
                }
            }
        });
    }

    public void setDialogCallback(OnDialogCallback callback) {
        this.mCallback = callback;
    }

    private void sure() {
        String startStr = mEtStartArea.getText().toString();
        String endStr = mEtEndArea.getText().toString();
        // Both boxes empty means a chip choice, which then becomes required.
        if (StringUtils.isEmpty(startStr) && StringUtils.isEmpty(endStr)) {
            if (mSelectArea == null) {
                ToastUtils.showShort(mContext, "请选择面积或者填写面积需求！");
                return;
            }
            String start = null;
            String end = null;
            // matches needs the whole id to be one digit 0 to 5: id "2" gives band 2, start
            // AREA_BOUNDS[2] "60" and end AREA_BOUNDS[3] "100"; id "5" gives "500" and "0"; ids
            // like "6" or "10" give -1 and null bounds.
            int band = mSelectArea.getId().matches("[0-5]") ? Integer.parseInt(mSelectArea.getId()) : -1;
            if (band >= 0) {
                start = AREA_BOUNDS[band];
                end = AREA_BOUNDS[band + 1];
            }
            mCallback.onSureClick(mSelectArea, start, end);
        } else if (StringUtils.isEmpty(startStr)) {
            ToastUtils.showShort(mContext, "请输入面积下限");
            return;
        } else if (StringUtils.isEmpty(endStr)) {
            ToastUtils.showShort(mContext, "请输入面积上限");
            return;
        } else if (Float.valueOf(startStr) > Float.valueOf(endStr)) {
            ToastUtils.showShort(mContext, "面积下限不能大于面积上限！");
            return;
        } else {
            // A typed range goes out as the raw strings with no chip.
            mCallback.onSureClick(null, startStr, endStr);
        }
        // Reached only on success; each rejection returns first so the popup stays open.
        dismiss();
    }

    /**
     * Checks the chip with the filter's id and clears the others. A null filter clears them all.
     */
    private void checkArea(AcreageFilter filter) {
        mSelectArea = null;
        for (AcreageFilter item : mAreaFilterList) {
            // Matching by id lets a filter from another list instance check this list's item.
            item.setChecked(filter != null && item.getId().equals(filter.getId()));
            if (item.isChecked()) {
                mSelectArea = item;
            }
        }
        // Redraws every chip, since both old and new selections change.
        mAreaListView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Shows the chip chosen last. A null filter leaves everything unchanged.
     */
    public void updateDialogView(AcreageFilter filter) {
        if (filter != null) {
            checkArea(filter);
        }
    }

    private class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.DataListVH> {

        @Override
        public DataListVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_more_tag_filter_dialog, parent, false);
            return new DataListVH(view);
        }

        @Override
        public void onBindViewHolder(DataListVH holder, int position) {
            final AcreageFilter item = mAreaFilterList.get(position);
            // A null or empty value shows as blank text.
            holder.mTagTv.setText(StringUtils.isEmpty(item.getValue()) ? "" : item.getValue());
            holder.mTagTv.setBackgroundResource(item.isChecked() ? R.drawable.shape_more_tag_checked_btn : R.drawable.shape_more_tag_normal);
            holder.mTagTv.setTextColor(ContextCompat.getColor(mContext, item.isChecked() ? R.color.main_color : R.color.font_house_black));
            holder.mTagTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the boxes fires the text watcher with empty text, which keeps the
                    // chip checked below.
                    mEtStartArea.setText("");
                    mEtEndArea.setText("");
                    checkArea(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAreaFilterList == null ? 0 : mAreaFilterList.size();
        }

        class DataListVH extends RecyclerView.ViewHolder {
            TextView mTagTv;

            DataListVH(View itemView) {
                super(itemView);
                mTagTv = itemView.findViewById(R.id.tv_tag);
            }
        }
    }

    public interface OnDialogCallback {
        /**
         * filter is null for a typed range; start and end are null for a chip outside 0 to 5, and
         * end is "0" for the open top band.
         */
        void onSureClick(AcreageFilter filter, String start, String end);

        void onDismissClick();
    }
}
