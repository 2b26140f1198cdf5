/*
 * Shows a full-screen drop-down popup where the user sets a rent range, either by tapping one
 * preset in a three-column grid or by typing a lower and upper bound, and passes the result to an
 * OnDialogCallback. The presets' checked flags and mSelectRent are shared state. Tapping a preset
 * clears both text fields, while any non-empty typing unchecks every preset and clears
 * mSelectRent. A radio group switches mMode between monthly "0" and daily "1". The confirm button
 * turns the active input into min, max and mode strings. setDialogCallback must run before
 * confirm, since the callback is called there without a null check.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.widgets.dialog.BaseDropDownPopupDialog;
import com.zenrizo.tonglian.model.entity.shops.RentFilter;

import java.util.ArrayList;
import java.util.List;

public class PopupRentDialog extends BaseDropDownPopupDialog {

    private Activity mContext;
    private RecyclerView mRentListView;
    private List<RentFilter> mRentFilterList;
    private RentFilter mSelectRent;
    private OnDialogCallback mCallback;

    private RadioGroup mRbMode;
    /**
     * Starts in monthly mode "0"; the radio listener sets "0" or "1", and the string is passed
     * unchanged to onSureClick.
     */
    private String mMode = "0";
    private TextView mBackView;
    private TextView mTvSure;
    private EditText mEtStartRent;
    private EditText mEtEndRent;
    private TextView mTvRentMode;
    /**
     * Shared by both rent fields, so typing in either one cancels any preset selection.
     */
    TextWatcher mTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text is ignored. When a preset tap clears the fields with setText(""), the
            // watcher therefore leaves the preset that was just chosen in place.
            if (!StringUtils.isEmpty(s.toString())) {
                mSelectRent = null;
                for (RentFilter money : mRentFilterList) {
                    money.setChecked(false);
                }
                mRentListView.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Mutates the caller's list: a first entry whose value contains "全" is removed. The same list
     * object then backs the grid, so later checked-flag changes land in it too.
     */
    public PopupRentDialog(Activity context, ArrayList<RentFilter> rent) {
        this.mContext = context;
        if (rent.get(0).getValue().contains("全")) {
            rent.remove(0);
        }
        this.mRentFilterList = rent;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_dialog_rent, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可获得焦点
        setFocusable(true);
        // Focus lets the EditTexts take keyboard input. Together with the background set below,
        // outside touches dismiss the popup, which runs the dismiss listener.
        setOutsideTouchable(true);
        //设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
        initDialogView(view);
    }

    public void setDialogCallback(OnDialogCallback callback) {
        this.mCallback = callback;
    }

    private void initListData() {
        if (mRentFilterList != null && mRentFilterList.size() > 0) {
            mRentFilterList.get(0).setChecked(true);
            mSelectRent = mRentFilterList.get(0);
        }
    }

    private void initDialogView(View view) {

        mRbMode = view.findViewById(R.id.radioGroup);
        mBackView = view.findViewById(R.id.tv_bg);
        mTvSure = view.findViewById(R.id.tvOk);
        mEtStartRent = view.findViewById(R.id.etStartArea);
        mEtEndRent = view.findViewById(R.id.etEndArea);
        mTvRentMode = view.findViewById(R.id.tvRentType);
        mRentListView = view.findViewById(R.id.rcy_rent_list_view);
        // Presets are laid out three per row.
        mRentListView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRentListView.setHasFixedSize(true);
        mRentListView.setAdapter(new RentListAdapter(mRentFilterList));

        mRbMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Returning to monthly shows the grid again but does not restore a preset. The
                // user must tap one or type a range.
                if (checkedId == R.id.rbMonth) {
                    mMode = "0";
                    mTvRentMode.setText("手动输入月租金预算（元/月）");
                    mRentListView.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rbDay) {
                    mMode = "1";
                    // Daily mode drops the preset selection and hides the grid. Confirm's preset
                    // path accepts only mode "0", so in daily mode only a typed range can be
                    // confirmed.
                    mSelectRent = null;
                    for (RentFilter money : mRentFilterList) {
                        money.setChecked(false);
                    }
                    mRentListView.getAdapter().notifyDataSetChanged();
                    mTvRentMode.setText("手动输入日租金预算（元/天/㎡）");
                    mRentListView.setVisibility(View.GONE);
                }
            }
        });


        // Tapping this view closes the popup, which also triggers onDismissClick through the
        // dismiss listener.
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("dismiss-back");
                dismiss();
            }
        });

        mEtStartRent.addTextChangedListener(mTextChangeListener);
        mEtEndRent.addTextChangedListener(mTextChangeListener);


        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String minRent = null;
                String maxRent = null;
                // Runs when at least one field is empty. One filled field gives a toast naming the
                // missing bound. Two empty fields fall through to the preset path.
                if (StringUtils.isEmpty(mEtStartRent.getText().toString()) || StringUtils.isEmpty(mEtEndRent.getText().toString())) {
                    if (StringUtils.isEmpty(mEtStartRent.getText().toString()) && !StringUtils.isEmpty(mEtEndRent.getText().toString())) {
                        ToastUtils.showShort(mContext, "请输入租金下限");
                    } else if (!StringUtils.isEmpty(mEtStartRent.getText().toString()) && StringUtils.isEmpty(mEtEndRent.getText().toString())) {
                        ToastUtils.showShort(mContext, "请输入租金上限");
                    } else {
                        if (mMode.equals("0")) {
                            if (mSelectRent != null) {
                                // Maps the preset id to fixed bounds, for example id "1" gives min
                                // "10000" and max "30000". An id outside these four leaves both
                                // bounds null, but the dialog still confirms.
                                if (mSelectRent.getId().equals("-1")) {
                                    minRent = "0";
                                    maxRent = "0";
                                } else if (mSelectRent.getId().equals("0")) {
                                    minRent = "30000";
                                    maxRent = "0";
                                } else if (mSelectRent.getId().equals("1")) {
                                    minRent = "10000";
                                    maxRent = "30000";
                                } else if (mSelectRent.getId().equals("2")) {
                                    minRent = "0";
                                    maxRent = "10000";
                                }
                                // The callback runs before dismiss(). Callers therefore receive
                                // onSureClick first and then onDismissClick.
                                mCallback.onSureClick(mSelectRent, minRent, maxRent, mMode);
                                dismiss();
                            } else {
                                ToastUtils.showShort(mContext, "请选择租金或者填写租金需求！");
                            }
                        } else {
                            ToastUtils.showShort(mContext, "请选择租金或者填写租金需求！");
                        }
                    }

                } else {
                    // 都输入的情况
                    String startStr = mEtStartRent.getText().toString();
                    String endStr = mEtEndRent.getText().toString();
                    // Texts that do not parse as numbers are rejected with a toast. The comparison is
                    // numeric, so "900" and "1000" pass as a valid range, although the strings
                    // would sort the other way.
                    boolean startAboveEnd;
                    try {
                        startAboveEnd = Float.valueOf(startStr) > Float.valueOf(endStr);
                    } catch (NumberFormatException e) {
                        ToastUtils.showShort(mContext, "请选择租金或者填写租金需求！");
                        return;
                    }
                    if (startAboveEnd) {
                        ToastUtils.showShort(mContext, "租金下限不能大于租金上限！");
                    } else {
                        mCallback.onSureClick(null, startStr, endStr, mMode);
                        dismiss();
                    }

                }
            }
        });

        // Runs on every way of closing the popup, whether by backdrop tap, outside touch or
        // confirm. It is skipped only when no callback has been set.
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
     * Checks the entry whose id equals the filter's id and unchecks all others. If nothing
     * matches, all are unchecked; a null filter leaves the grid unchanged. mSelectRent is not
     * changed here, so confirm still uses the previous selection.
     */
    public void updateDialogView(RentFilter filter) {
        if (filter != null) {
            for (RentFilter money : mRentFilterList) {
                if (money.getId().equals(filter.getId())) {
                    money.setChecked(true);
                } else {
                    money.setChecked(false);
                }
            }
            mRentListView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Holds the same list reference as the dialog. Loops in the outer class that reset flags and
     * call notifyDataSetChanged therefore redraw this grid.
     */
    private class RentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<RentFilter> mRentFilterList;

        RentListAdapter(List<RentFilter> mData) {
            this.mRentFilterList = mData;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_more_tag_filter_dialog, parent, false);
            return new DataListVH(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // With an empty list getItemCount already returns 0. This guard only covers a bind
            // after the list has emptied.
            if (mRentFilterList.size() <= 0) {
                return;
            }
            final DataListVH dataListVH = (DataListVH) holder;
            RentFilter item = mRentFilterList.get(position);
            if (!StringUtils.isEmpty(item.getValue())) {
                dataListVH.mTagTv.setText(item.getValue());
            } else {
                dataListVH.mTagTv.setText("");
            }
            // The highlight comes only from the item's checked flag. Every flag change must be
            // followed by notifyDataSetChanged for it to show.
            if (item.isChecked()) {
                dataListVH.mTagTv.setBackgroundResource(R.drawable.shape_more_tag_checked_btn);
                dataListVH.mTagTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
            } else {
                dataListVH.mTagTv.setBackgroundResource(R.drawable.shape_more_tag_normal);
                dataListVH.mTagTv.setTextColor(ContextCompat.getColor(mContext, R.color.font_house_black));
            }
            dataListVH.mTagTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the typed bounds before marking the preset. The watcher skips empty
                    // text, so the new selection survives.
                    mEtStartRent.setText("");
                    mEtEndRent.setText("");
                    for (RentFilter money : mRentFilterList) {
                        money.setChecked(false);
                    }
                    // Exactly one preset ends up checked and becomes mSelectRent, which confirm
                    // converts to bounds in monthly mode.
                    mRentFilterList.get(position).setChecked(true);
                    mSelectRent = mRentFilterList.get(position);
                    notifyDataSetChanged();
                }
            });
        }


        @Override
        public int getItemCount() {
            // A null list shows an empty grid instead of failing.
            return mRentFilterList == null ? 0 : mRentFilterList.size();
        }

        private class DataListVH extends RecyclerView.ViewHolder {
            TextView mTagTv;

            public DataListVH(View itemView) {
                super(itemView);
                mTagTv = itemView.findViewById(R.id.tv_tag);
            }
        }

    }

    /**
     * For onSureClick, filter is null when a typed range was confirmed. min and max can both be
     * null for a preset with an unmapped id. mode is "0" or "1".
     */
    public interface OnDialogCallback {
        void onSureClick(RentFilter filter, String min, String max, String mode);

        void onDismissClick();
    }

}
