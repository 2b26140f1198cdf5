/*
 * Shows a full-screen drop-down filter with three linked columns: a first column with a fixed "区域"
 * entry and, when stations were supplied, a "地铁" entry; a second column of districts or subway
 * lines; and a third column of business circles or stations. The constructor flattens the
 * DistrictFilter and Stations input into index-aligned lists of beans, and the adapters draw rows
 * from each bean's checked flag. Click handlers in all three adapters share and rewrite
 * mCitySelect, mDistrictSelect and mBusinessCircleSelect, and swap the adapters on the second and
 * third columns. Callers register a callback with setDialogCallback, may restore an earlier choice
 * with updateDialogView, and receive the result through that callback. In "区域" mode a single tap
 * reports and closes, while in "地铁" mode stations are toggled and then confirmed with the ok
 * button.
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
import com.zenrizo.tonglian.model.entity.shops.DistrictFilter;
import com.zenrizo.tonglian.model.entity.shops.Stations;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PopupOfficeDistrictSearchDialog extends BaseDropDownPopupDialog {
    private int mCirclePosition;
    private int mDiscPosition;
    /**
     * Adapters created in initDialogView. Click handlers later install new adapter instances on
     * the views, so updateDialogView refreshes through each view's getAdapter() and not through
     * these fields.
     */
    private BusinessCircleListAdapter businessCircleListAdapter;
    private CityListAdapter cityListAdapter;
    private DistrictListAdapter districtListAdapter;

    /**
     * Receives the outcome. onCityDistrictSelect is called when a choice completes.
     * onCityDistrictReset is called after reset has emptied both names and the selection list.
     * onDismissClick is called on every dismissal, including the dismiss that follows a select or
     * reset.
     */
    public interface OnPopupDistrictDialogCallback {
        void onCityDistrictSelect(String cityName, String districtSelect, List<BusinessCircleBean> businessCircleList);

        void onCityDistrictReset(String cityName, String districtSelect, List<BusinessCircleBean> businessCircleList);

        void onDismissClick();
    }

    /**
     * Name of the first-column entry in use: "区域", "地铁", or "" after reset. Click handlers branch
     * on it with equals, so it must not be null once initListData has run.
     */
    private String mCitySelect;
    /**
     * Name of the chosen district or subway line, or "" when none is chosen. updateDialogView
     * substitutes "全部" for an empty value.
     */
    private String mDistrictSelect;

    /**
     * Raw input. The constructor replaces these defaults with the caller's lists, which may be
     * null, and initListData checks for that.
     */
    private List<Stations> mStations = new ArrayList<>();
    private List<DistrictFilter> mAreaList = new ArrayList<>();
    /**
     * Rows of the first column. It holds one entry, or two when stations exist.
     */
    private List<CityBean> mCityList = new ArrayList<>();
    /**
     * Flattened districts across all DistrictFilter entries. Index i here pairs with the circle
     * list at index i of mBusinessCircleList, and both lists are appended together.
     */
    private List<DistrictBean> mDistrictList = new ArrayList<>();
    private List<List<BusinessCircleBean>> mBusinessCircleList = new ArrayList<>();
    /**
     * One row per subway line. mStationPotList gets an entry only for lines whose name list is
     * non-null.
     */
    private List<DistrictBean> mStationList = new ArrayList<>();
    private List<List<BusinessCircleBean>> mStationPotList = new ArrayList<>();

    private Activity mContext;
    private RecyclerView mFirstListView;
    private RecyclerView mDistrictView;
    private RecyclerView mBusinessCircleView;
    private RelativeLayout mLayoutButton;
    private TextView mBackView;
    private OnPopupDistrictDialogCallback mCallback;
    /**
     * Circles or stations currently chosen. updateDialogView stores the caller's list here by
     * reference, so later clear() and add() calls change that same list.
     */
    private List<BusinessCircleBean> mBusinessCircleSelect = new ArrayList<>();

    /**
     * The popup is built full-screen and focusable. initListData runs before initDialogView so the
     * lists handed to the adapters are already filled.
     */
    public PopupOfficeDistrictSearchDialog(Activity context, ArrayList<DistrictFilter> areaList, ArrayList<Stations> stations) {
        mAreaList = areaList;
        mStations = stations;
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_dialog_office_district_search_view, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so outside taps dismiss the
        // popup. A transparent colour keeps the layout's own backdrop visible.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
        initListData();
        initDialogView(contentView);
    }

    /**
     * The initial mode is "区域". For example, two DistrictFilter items with three business
     * districts each give six rows in mDistrictList and six inner lists in mBusinessCircleList, in
     * input order.
     */
    private void initListData() {
        mCitySelect = "区域";
        CityBean cityBean = new CityBean();
        cityBean.setName("区域");
        cityBean.setChecked(false);
        mCityList.add(cityBean);
        // The "地铁" entry is added only for a non-empty station list, so the first column has one
        // or two rows.
        if (mStations != null && mStations.size() > 0) {
            CityBean cityBeans = new CityBean();
            cityBeans.setName("地铁");
            cityBeans.setChecked(false);
            mCityList.add(cityBeans);
        }
        if (mAreaList != null && mAreaList.size() > 0) {
            for (DistrictFilter districtFilter : mAreaList) {
                List<DistrictFilter.BusinessDistrictBean> business_districts = districtFilter.getBusiness_district();
                // A filter with a null business_district list contributes no rows.
                if (business_districts != null) {
                    for (DistrictFilter.BusinessDistrictBean bean : business_districts) {
                        //区域名称
                        DistrictBean mDistrictBean = new DistrictBean();
                        mDistrictBean.setName(bean.getDistrict());
                        mDistrictBean.setChecked(false);
                        mDistrictList.add(mDistrictBean);
                        // Each district gets a fresh circle list, appended in the same iteration
                        // so both lists keep the same index.
                        List<BusinessCircleBean> mBusinessCircles = new ArrayList<>();
                        List<DistrictFilter.BusinessDistrictBean.BusinessBean> business = bean.getBusiness();
                        for (DistrictFilter.BusinessDistrictBean.BusinessBean bean1 : business) {
                            BusinessCircleBean businessCircleBean = new BusinessCircleBean();
                            businessCircleBean.setChecked(false);
                            businessCircleBean.setName(bean1.getName());
                            businessCircleBean.setId(bean1.getId());
                            mBusinessCircles.add(businessCircleBean);
                        }
                        mBusinessCircleList.add(mBusinessCircles);
                    }
                }
            }
        }

        // Every line adds a row to mStationList. Its station list is added only when getName() is
        // non-null.
        if (mStations != null && mStations.size() > 0) {
            for (Stations stations : mStations) {
                DistrictBean mDistrictBean = new DistrictBean();
                mDistrictBean.setName(stations.getLine());
                mDistrictBean.setChecked(false);
                mStationList.add(mDistrictBean);
                // When a line's name list is null, only its row is added, so mStationPotList ends
                // up shorter than mStationList.
                if (stations.getName() != null) {
                    List<BusinessCircleBean> mBusinessCircles = new ArrayList<>();
                    List<Stations.NameBean> mPots = stations.getName();
                    for (Stations.NameBean name : mPots) {
                        BusinessCircleBean businessCircleBean = new BusinessCircleBean();
                        businessCircleBean.setChecked(false);
                        businessCircleBean.setName(name.getName());
                        businessCircleBean.setId(name.getId());
                        mBusinessCircles.add(businessCircleBean);
                    }
                    mStationPotList.add(mBusinessCircles);
                }
            }
        }

    }

    /**
     * Binds the three RecyclerViews and the buttons. The second column starts on the area
     * districts, and the third column starts with no rows.
     */
    private void initDialogView(View view) {
        mLayoutButton = view.findViewById(R.id.ll_button);
        mFirstListView = view.findViewById(R.id.rcy_fisrst_list);
        mDistrictView = view.findViewById(R.id.rcy_district_list);
        mBusinessCircleView = view.findViewById(R.id.rcy_business_circle);
        mBackView = view.findViewById(R.id.tv_bg);
        mFirstListView.setLayoutManager(new LinearLayoutManager(mContext));
        mFirstListView.setHasFixedSize(true);
        cityListAdapter = new CityListAdapter(mCityList);
        mFirstListView.setAdapter(cityListAdapter);
        mDistrictView.setLayoutManager(new LinearLayoutManager(mContext));
        mDistrictView.setHasFixedSize(true);
        districtListAdapter = new DistrictListAdapter(mDistrictList);
        mDistrictView.setAdapter(districtListAdapter);

        mBusinessCircleView.setLayoutManager(new LinearLayoutManager(mContext));
        mBusinessCircleView.setHasFixedSize(true);
        // An empty list keeps the third column blank until a first-column or district click
        // installs a real list.
        businessCircleListAdapter = new BusinessCircleListAdapter(new ArrayList<>());
        mBusinessCircleView.setAdapter(businessCircleListAdapter);

        // Tapping the backdrop view closes the popup. That still reaches the callback through the
        // dismiss listener below.
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.e("dismiss-back");
                dismiss();
            }
        });

        // The dismiss listener fires for every dismissal, so onDismissClick follows each select,
        // reset or auto-close.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mCallback != null) {
                    LogUtils.e("dismiss");
                    mCallback.onDismissClick();
                }
            }
        });

        // The ok button reports the current names and the live selection list, then closes. This
        // is the way to confirm multiple "地铁" stations, whose clicks never close the popup.
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.onCityDistrictSelect(mCitySelect, mDistrictSelect, mBusinessCircleSelect);
                }
                dismiss();
            }
        });

        // Without a callback, reset only dismisses and leaves every flag and selection as it was.
        view.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    for (DistrictBean districtBean : mDistrictList) {
                        districtBean.setChecked(false);
                    }
                    mDistrictView.setAdapter(new DistrictListAdapter(mStationList));
                    // The check happens before mCitySelect is emptied, so it unchecks the lists of
                    // the mode that was active.
                    if (mCitySelect.equals("区域")) {
                        for (List<BusinessCircleBean> mBusinessCircle : mBusinessCircleList) {
                            for (BusinessCircleBean bean : mBusinessCircle) {
                                bean.setChecked(false);
                            }
                        }
                        // The third column falls back to the first district's circles, at index 0.
                        mBusinessCircleView.setAdapter(new BusinessCircleListAdapter(mBusinessCircleList.get(0)));
                    } else if (mCitySelect.equals("地铁")) {
                        if (mStationPotList != null && mStationPotList.size() > 0) {
                            for (List<BusinessCircleBean> mBusinessCircle : mStationPotList) {
                                for (BusinessCircleBean bean : mBusinessCircle) {
                                    bean.setChecked(false);
                                }
                            }
                            mBusinessCircleView.setAdapter(new BusinessCircleListAdapter(mStationPotList.get(0)));
                        }
                    }
                    // Both names and the selection are emptied before reporting. Later clicks in
                    // the adapters recover the names from the checked flags.
                    mCitySelect = "";
                    mDistrictSelect = "";
                    mBusinessCircleSelect.clear();
                    mCallback.onCityDistrictReset(mCitySelect, mDistrictSelect, mBusinessCircleSelect);
                }
                dismiss();
            }
        });
    }

    /**
     * Restores an earlier selection before the popup is shown. An empty city becomes "区域" and an
     * empty district becomes "全部". Rows whose names match get checked and the rest get unchecked.
     * At the matching district index i, each circle in mBusinessCircleList (for "区域") or
     * mStationPotList (for "地铁") whose name equals any passed name is checked. Circles are matched
     * by name, not id, and are only ever set to checked here.
     */
    public void updateDialogView(String citySelect, String districtSelect, List<BusinessCircleBean> businessCircleSelect) {
        LogUtils.e("select", citySelect + "  " + districtSelect);
        if (StringUtils.isEmpty(citySelect)) {
            citySelect = "区域";
        }
        if (StringUtils.isEmpty(districtSelect)) {
            districtSelect = "全部";
        }
        // This loop only sets flags. The matching city is checked and the others are unchecked.
        for (int i = 0; i < mCityList.size(); i++) {
            if (citySelect.equals(mCityList.get(i).getName())) {
                mCityList.get(i).setChecked(true);
            } else {
                mCityList.get(i).setChecked(false);
            }
        }
        // Districts are matched by name against mDistrictList, and the index found selects the
        // inner list. For example, districtSelect "X" found at index 2 checks names from the inner
        // list at index 2.
        for (int i = 0; i < mDistrictList.size(); i++) {
            if (districtSelect.equals(mDistrictList.get(i).getName())) {
                mDistrictList.get(i).setChecked(true);
                if (citySelect.equals("区域")) {
                    for (int j = 0; j < mBusinessCircleList.get(i).size(); j++) {
                        for (int k = 0; k < businessCircleSelect.size(); k++) {
                            if (mBusinessCircleList.get(i).get(j).getName().equals(businessCircleSelect.get(k).getName())) {
                                mBusinessCircleList.get(i).get(j).setChecked(true);
                            }
                        }
                    }
                } else if (citySelect.equals("地铁")) {
                    for (int j = 0; j < mStationPotList.get(i).size(); j++) {
                        for (int k = 0; k < businessCircleSelect.size(); k++) {
                            if (mStationPotList.get(i).get(j).getName().equals(businessCircleSelect.get(k).getName())) {
                                mStationPotList.get(i).get(j).setChecked(true);
                            }
                        }
                    }
                }
            } else {
                mDistrictList.get(i).setChecked(false);
            }

        }
        // The flags were changed in place, so every column is redrawn through whichever adapter
        // each view currently holds.
        mFirstListView.getAdapter().notifyDataSetChanged();
        mDistrictView.getAdapter().notifyDataSetChanged();
        mBusinessCircleView.getAdapter().notifyDataSetChanged();
        // The state is stored after the flags are set. The passed list becomes the live selection
        // by reference.
        mCitySelect = citySelect;
        mDistrictSelect = districtSelect;
        mBusinessCircleSelect = businessCircleSelect;
    }

    /**
     * Draws the first column, where a checked row gets the font_house_white background and the
     * others get bg_house.
     */
    private class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<CityBean> mCityList;

        CityListAdapter(List<CityBean> districts) {
            this.mCityList = districts;
        }

        private class DataListVH extends RecyclerView.ViewHolder {
            TextView mCityTv;
            LinearLayout mCityLayout;

            public DataListVH(@NonNull View itemView) {
                super(itemView);
                mCityTv = itemView.findViewById(R.id.tv_city);
                mCityLayout = itemView.findViewById(R.id.ll_location_city);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_location_city_list_dialog, parent, false);
            return new DataListVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // Rows are bound only when the list is non-empty.
            if (mCityList.size() > 0) {
                final CityListAdapter.DataListVH vh = (CityListAdapter.DataListVH) holder;

                if (!StringUtils.isEmpty(mCityList.get(position).getName())) {
                    vh.mCityTv.setText(mCityList.get(position).getName());
                } else {
                    vh.mCityTv.setText("");
                }

                if (mCityList.get(position).isChecked()) {
                    vh.mCityLayout.setBackgroundResource(R.color.font_house_white);
                } else {
                    vh.mCityLayout.setBackgroundResource(R.color.bg_house);
                }

                // Checks only the tapped row. If the tapped name differs from the previous
                // mCitySelect, the mode being left has its district name, selection and flags
                // cleared. The new name is then stored, and the second and third columns are
                // loaded for the new mode.
                vh.mCityLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (CityBean mCity : mCityList) {
                            mCity.setChecked(false);
                        }
                        mCityList.get(position).setChecked(true);
                        notifyDataSetChanged();
                        if (!mCityList.get(position).getName().equals(mCitySelect)) {
                            mDistrictSelect = "";
                            mBusinessCircleSelect.clear();
                            // This still tests the old mCitySelect, so it is the previous mode's
                            // lists that get unchecked.
                            if (mCitySelect.equals("区域")) {
                                for (DistrictBean districtBean : mDistrictList) {
                                    districtBean.setChecked(false);
                                }
                                for (List<BusinessCircleBean> mBusinessCircle : mBusinessCircleList) {
                                    for (BusinessCircleBean bean : mBusinessCircle) {
                                        bean.setChecked(false);
                                    }
                                }
                                mDistrictView.setAdapter(new DistrictListAdapter(mDistrictList));
                                // When the circle list at the tapped row's index is empty, the
                                // popup reports a single "全部" entry and closes instead of showing
                                // circles.
                                if (mBusinessCircleList.get(position).size() > 0) {
                                    mBusinessCircleView.setAdapter(new BusinessCircleListAdapter(mBusinessCircleList.get(0)));
                                } else {
                                    if (mCallback != null) {
                                        List<BusinessCircleBean> list = new ArrayList<>();
                                        // A "全部" entry with id 0 and unchecked stands for the
                                        // whole district, the same name updateDialogView uses as
                                        // its default district.
                                        list.add(new BusinessCircleBean("全部", 0, false));
                                        mCallback.onCityDistrictSelect(mCitySelect, mDistrictSelect, list);
                                    }
                                    dismiss();
                                }
                            } else if (mCitySelect.equals("地铁")) {
                                for (DistrictBean districtBean : mStationList) {
                                    districtBean.setChecked(false);
                                }
                                if (mStationPotList != null && mStationPotList.size() > 0) {
                                    for (List<BusinessCircleBean> mBusinessCircle : mStationPotList) {
                                        for (BusinessCircleBean bean : mBusinessCircle) {
                                            bean.setChecked(false);
                                        }
                                    }
                                }
                                mDistrictView.setAdapter(new DistrictListAdapter(mStationList));
                                if (mStationPotList != null && mStationPotList.size() > 0) {
                                    mBusinessCircleView.setAdapter(new BusinessCircleListAdapter(mStationPotList.get(0)));
                                }
                            }
                        }
                        // The new mode is stored only after the clean-up above, because that
                        // clean-up branches on the old value.
                        mCitySelect = mCityList.get(position).getName();
                        if (mCitySelect.equals("区域")) {
                            // The ok button is hidden in "区域" mode because a single circle tap
                            // already reports and closes.
                            mLayoutButton.setVisibility(View.GONE);
                            mDistrictView.setAdapter(new DistrictListAdapter(mDistrictList));
                            if (mBusinessCircleList.get(position).size() > 0) {
                                mBusinessCircleView.setAdapter(new BusinessCircleListAdapter(mBusinessCircleList.get(0)));
                            } else {
                                if (mCallback != null) {
                                    List<BusinessCircleBean> list = new ArrayList<>();
                                    list.add(new BusinessCircleBean("全部", 0, false));
                                    mCallback.onCityDistrictSelect(mCitySelect, mDistrictSelect, list);
                                }
                                dismiss();
                            }
                        } else if (mCitySelect.equals("地铁")) {
                            // In "地铁" mode the ok button is shown so several stations can be
                            // toggled before confirming.
                            mLayoutButton.setVisibility(View.VISIBLE);
                            mDistrictView.setAdapter(new DistrictListAdapter(mStationList));
                            if (mStationPotList != null && mStationPotList.size() > 0) {
                                mBusinessCircleView.setAdapter(new BusinessCircleListAdapter(mStationPotList.get(0)));
                            }
                        }
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return (mCityList == null) ? 0 : mCityList.size();
        }
    }

    /**
     * Draws the third column, where a checked row shows the check image and main_color text.
     */
    private class BusinessCircleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<BusinessCircleBean> mCircleList;

        BusinessCircleListAdapter(List<BusinessCircleBean> areas) {
            this.mCircleList = areas;
        }

        /**
         * Swaps the backing list by reference and redraws every row.
         */
        public void setData(List<BusinessCircleBean> data) {
            mCircleList = data;
            notifyDataSetChanged();
        }

        private class DataListVH extends RecyclerView.ViewHolder {
            TextView mDistrictTv;
            ImageView mCheckedImage;
            View mLine;
            LinearLayout mDistrictLayout;

            public DataListVH(@NonNull View itemView) {
                super(itemView);
                mDistrictTv = itemView.findViewById(R.id.tv_district);
                mCheckedImage = itemView.findViewById(R.id.iv_duigou);
                mLine = itemView.findViewById(R.id.line_district);
                mDistrictLayout = itemView.findViewById(R.id.ll_district_layout);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_location_district_list_dialog, parent, false);
            return new DataListVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (mCircleList.size() > 0) {
                final DataListVH vh = (DataListVH) holder;

                final BusinessCircleBean businessCircleBean = mCircleList.get(position);
                if (!StringUtils.isEmpty(businessCircleBean.getName())) {
                    vh.mDistrictTv.setText(businessCircleBean.getName());
                } else {
                    vh.mDistrictTv.setText("");
                }

                // The divider is hidden on the last row only.
                if (position == mCircleList.size() - 1) {
                    vh.mLine.setVisibility(View.GONE);
                } else {
                    vh.mLine.setVisibility(View.VISIBLE);
                }

                if (businessCircleBean.isChecked()) {
                    vh.mCheckedImage.setVisibility(View.VISIBLE);
                    vh.mDistrictTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
                } else {
                    vh.mCheckedImage.setVisibility(View.GONE);
                    vh.mDistrictTv.setTextColor(ContextCompat.getColor(mContext, R.color.font_house_gray));
                }

                vh.mDistrictLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After a reset both names are "". They are recovered from the checked
                        // flags, and the last checked row wins.
                        if (StringUtils.isEmpty(mCitySelect)) {
                            for (CityBean mCity : mCityList) {
                                if (mCity.isChecked) {
                                    mCitySelect = mCity.getName();
                                }
                            }
                        }
                        if (StringUtils.isEmpty(mDistrictSelect)) {
                            for (DistrictBean mDistrict : mDistrictList) {
                                if (mDistrict.isChecked()) {
                                    mDistrictSelect = mDistrict.getName();
                                }
                            }
                        }
                        // "地铁" toggles the tapped station in the selection without closing. Any
                        // other mode makes the tap a single choice that reports and dismisses.
                        if (mCitySelect.equals("地铁")) {
                            // subway stations allow multiple selection
                            if (mCircleList.get(position).isChecked) {
                                mCircleList.get(position).setChecked(false);
                                if (mBusinessCircleSelect != null && mBusinessCircleSelect.size() > 0) {
                                    // contains and remove compare by identity, since
                                    // BusinessCircleBean does not override equals.
                                    if (mBusinessCircleSelect.contains(mCircleList.get(position))) {
                                        mBusinessCircleSelect.remove(mCircleList.get(position));
                                    }
                                }
                            } else {
                                mCircleList.get(position).setChecked(true);
                                mBusinessCircleSelect.add(mCircleList.get(position));
                            }
                            notifyDataSetChanged();
                        } else {
                            // For a single choice, the selection and every flag in the shown list
                            // are cleared, so only the tapped circle is reported.
                            mBusinessCircleSelect.clear();
                            for (BusinessCircleBean mCircle : mCircleList) {
                                mCircle.setChecked(false);
                            }
                            mCircleList.get(position).setChecked(true);
                            mBusinessCircleSelect.add(mCircleList.get(position));
                            notifyDataSetChanged();
                            if (mCallback != null) {
                                mCallback.onCityDistrictSelect(mCitySelect, mDistrictSelect, mBusinessCircleSelect);
                            }
                            dismiss();
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return (mCircleList == null) ? 0 : mCircleList.size();
        }
    }

    /**
     * Draws the second column of districts or subway lines, using the same row layout as the first
     * column.
     */
    private class DistrictListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<DistrictBean> mDistricts;

        DistrictListAdapter(List<DistrictBean> areas) {
            this.mDistricts = areas;
        }

        /**
         * Swaps the backing list by reference and redraws every row.
         */
        public void setData(List<DistrictBean> data) {
            mDistricts = data;
            notifyDataSetChanged();
        }

        private class DataListVH extends RecyclerView.ViewHolder {
            TextView mDistrictTv;
            LinearLayout mDistrictLayout;

            public DataListVH(@NonNull View itemView) {
                super(itemView);
                mDistrictTv = itemView.findViewById(R.id.tv_city);
                mDistrictLayout = itemView.findViewById(R.id.ll_location_city);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_location_city_list_dialog, parent, false);
            return new DataListVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (mDistricts.size() > 0) {
                final DataListVH vh = (DataListVH) holder;

                final DistrictBean districtBean = mDistricts.get(position);
                if (!StringUtils.isEmpty(districtBean.getName())) {
                    vh.mDistrictTv.setText(districtBean.getName());
                } else {
                    vh.mDistrictTv.setText("");
                }

                if (districtBean.isChecked()) {
                    vh.mDistrictTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
                    vh.mDistrictLayout.setBackgroundResource(R.color.font_house_white);
                } else {
                    vh.mDistrictTv.setTextColor(ContextCompat.getColor(mContext, R.color.font_house_gray));
                    vh.mDistrictLayout.setBackgroundResource(R.color.bg_house);
                }

                vh.mDistrictLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty city name, as after a reset, is recovered from the checked
                        // first-column row.
                        if (StringUtils.isEmpty(mCitySelect)) {
                            for (CityBean mCity : mCityList) {
                                if (mCity.isChecked) {
                                    mCitySelect = mCity.getName();
                                }
                            }
                        }
                        // The tapped name is taken before all rows are unchecked and the tapped
                        // one is rechecked.
                        mDistrictSelect = mDistricts.get(position).getName();
                        for (DistrictBean mDistrict : mDistricts) {
                            mDistrict.setChecked(false);
                        }
                        mDistricts.get(position).setChecked(true);
                        notifyDataSetChanged();
                        // The selection is cleared because any earlier circles belonged to another
                        // district.
                        mBusinessCircleSelect.clear();
                        if (mCitySelect.equals("区域")) {
                            // Circles are unchecked across every district, not just the shown one,
                            // so only the newly opened list can carry checks.
                            for (List<BusinessCircleBean> mBusinessCircle : mBusinessCircleList) {
                                for (BusinessCircleBean bean : mBusinessCircle) {
                                    bean.setChecked(false);
                                }
                            }
                            // The tapped row's index selects its circle list. An empty list
                            // reports "全部" and closes, as in the first-column handler.
                            if (mBusinessCircleList.get(position).size() > 0) {
                                mBusinessCircleView.setAdapter(new BusinessCircleListAdapter(mBusinessCircleList.get(position)));
                            } else {
                                if (mCallback != null) {
                                    List<BusinessCircleBean> list = new ArrayList<>();
                                    list.add(new BusinessCircleBean("全部", 0, false));
                                    mCallback.onCityDistrictSelect(mCitySelect, mDistrictSelect, list);
                                }
                                dismiss();
                            }
                        } else if (mCitySelect.equals("地铁")) {
                            if (mStationPotList != null && mStationPotList.size() > 0) {
                                for (List<BusinessCircleBean> mBusinessCircle : mStationPotList) {
                                    for (BusinessCircleBean bean : mBusinessCircle) {
                                        bean.setChecked(false);
                                    }
                                }

                                // The station list at the tapped line's index replaces the third
                                // column. No close happens, because stations are confirmed with
                                // the ok button.
                                mBusinessCircleView.setAdapter(new BusinessCircleListAdapter(mStationPotList.get(position)));
                            }
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return (mDistricts == null) ? 0 : mDistricts.size();
        }
    }

    /**
     * Sets the receiver of the results. Until it is set, reset clears nothing and no choice is
     * reported, though taps still dismiss.
     */
    public void setDialogCallback(OnPopupDistrictDialogCallback callback) {
        mCallback = callback;
    }

    /**
     * One row of the first column: a name plus a checked flag that decides the row background.
     */
    private class CityBean implements Serializable {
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

    /**
     * Used both for districts and for subway lines in the second column.
     */
    private class DistrictBean implements Serializable {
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

    /**
     * Public because it appears in the callback signatures. It carries a circle or station name
     * and id copied from the input, plus a checked flag. It has no equals override, so list
     * lookups compare by identity.
     */
    public class BusinessCircleBean implements Serializable {
        private int id;
        private String name;
        private boolean isChecked;

        public BusinessCircleBean(String name, int id, boolean isChecked) {
            this.name = name;
            this.id = id;
            this.isChecked = isChecked;
        }

        public BusinessCircleBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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
