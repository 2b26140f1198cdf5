package com.zenrizo.tonglian.ui.shop.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.DialogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.widgets.dialog.BottomSheetDialog;
import com.zenrizo.tonglian.model.entity.shops.ProjectPhone;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目电话列表
 */
public class BottomProjectTelPhoneDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Argument key under which newInstance stores the phone list.
     */
    public static final String EXTRA_KEY_TEL_PHONE = "tel_phone_list";
    private BottomSheetBehavior mBehavior;
    private TextView mCancelTv;
    private RecyclerView mTelPhoneListView;
    private List<ProjectPhone> mPhoneList = new ArrayList<>();

    public static BottomProjectTelPhoneDialog newInstance(ArrayList<ProjectPhone> phoneList) {
        BottomProjectTelPhoneDialog dialog = new BottomProjectTelPhoneDialog();
        Bundle bundle = new Bundle();
        // The list goes into the arguments as a Serializable, so onCreate can read it back from
        // the arguments.
        bundle.putSerializable(EXTRA_KEY_TEL_PHONE, phoneList);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments or without the key, mPhoneList stays the empty list set on the field.
        // If a null list was stored, it becomes null, and getItemCount then reports 0.
        if (getArguments() != null && getArguments().containsKey(EXTRA_KEY_TEL_PHONE)) {
            mPhoneList = (ArrayList<ProjectPhone>) getArguments()
                    .getSerializable(EXTRA_KEY_TEL_PHONE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog mDialog = new BottomSheetDialog(getContext());
        View view = View.inflate(getContext(), R.layout.dialog_project_telphone_view, null);
        mCancelTv = view.findViewById(R.id.tv_cancel);
        mTelPhoneListView = view.findViewById(R.id.rcy_tel_view);
        mCancelTv.setOnClickListener(this);
        // 设置数据
        mTelPhoneListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mTelPhoneListView.setHasFixedSize(true);
        // The adapter keeps the same list reference, not a copy.
        mTelPhoneListView.setAdapter(new TelPhoneAdapter(mPhoneList));
        mDialog.setContentView(view);
        // Must come after setContentView: a view inflated with a null root has no parent until it
        // is added to the dialog.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        return mDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the sheet container transparent so only the inflated layout's own background
        // shows.
        if (getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
        // Opens the sheet fully expanded instead of at a peek height.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Hides the sheet through its behavior rather than calling dismiss().
     */
    public void doClick() {
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        // Only the cancel view registers this listener; other ids fall through.
        switch (view.getId()) {
            // 点击取消
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }

    }

    private class TelPhoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ProjectPhone> mPhoneList;

        /**
         * @param phoneList 电话列表
         */
        TelPhoneAdapter(List<ProjectPhone> phoneList) {
            mPhoneList = phoneList;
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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_project_telphone_view, parent, false);
            return new DataVH(view);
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
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DataVH) {
                DataVH mApartmentVH = (DataVH) holder;
                // Rows bind only when the list has items. Empty names or numbers show as blank
                // text.
                if (mPhoneList.size() > 0) {
                    // 设置基本数据
                    if (!StringUtils.isEmpty(mPhoneList.get(position).getName())) {
                        mApartmentVH.mNameTv.setText(mPhoneList.get(position).getName());
                    } else {
                        mApartmentVH.mNameTv.setText("");
                    }
                    if (!StringUtils.isEmpty(mPhoneList.get(position).getPhone())) {
                        mApartmentVH.mPhoneTv.setText(mPhoneList.get(position).getPhone());
                    } else {
                        mApartmentVH.mPhoneTv.setText("");
                    }

                    // 最后一项隐藏分割线
                    if (position == (mPhoneList.size() - 1)) {
                        mApartmentVH.mLineView.setVisibility(View.GONE);
                    } else {
                        mApartmentVH.mLineView.setVisibility(View.VISIBLE);
                    }

                    // 电话布局点击
                    mApartmentVH.mPhoneLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the position captured at bind time. A row with an empty number
                            // does nothing when tapped.
                            if (!StringUtils.isEmpty(mPhoneList.get(position).getPhone())) {
                                // 电话展示
                                DialogUtils.phoneCallDialog(getActivity(), mPhoneList.get(position).getPhone()).show();
                            }
                        }
                    });

                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return mPhoneList == null ? 0 : mPhoneList.size();
        }

        private class DataVH extends RecyclerView.ViewHolder {
            // 名称
            private TextView mNameTv;
            // 电话
            private TextView mPhoneTv;
            // 电话布局
            private LinearLayout mPhoneLayout;
            // 分割线
            private TextView mLineView;

            /**
             * Caches the row's child views once, so binding does not look them up again.
             */
            DataVH(View itemView) {
                super(itemView);
                mPhoneLayout = itemView.findViewById(R.id.ll_telPhone);
                mNameTv = itemView.findViewById(R.id.tv_name);
                mPhoneTv = itemView.findViewById(R.id.tv_phone);
                mLineView = itemView.findViewById(R.id.tv_line);
            }


        }
    }
}
