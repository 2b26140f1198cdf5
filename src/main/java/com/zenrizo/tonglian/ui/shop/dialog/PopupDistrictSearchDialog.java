/*
 * A full-screen drop-down popup that lets the user pick a location in three linked columns: a
 * fixed first column (the located city, then "附近"), a district column, and a business circle
 * column for the chosen district. The constructor flattens the given DistrictFilter list once into
 * parallel lists, where district i in mDistrictList owns the circle list at index i of
 * mBusinessCircleList. Each column is single-choice, tracked by isChecked flags on the beans and
 * by the mCitySelect, mDiscSelect and mCircleSelect fields that the three adapters share. A
 * finished choice is reported through OnPopupDistrictDialogCallback, and every dismissal also
 * reports onDismissClick, so the callback should be set before the user interacts.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.common.widgets.dialog.BaseDropDownPopupDialog;
import com.zenrizo.tonglian.model.entity.shops.DistrictFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区搜索pop窗
 */
public class PopupDistrictSearchDialog extends BaseDropDownPopupDialog {
    /**
     * First column, bound to mCityList through TypeListAdapter.
     */
    private RecyclerView mTypeListView;
    /**
     * Despite its name, this column lists districts from mDistrictList.
     */
    private RecyclerView mCityListView;
    /**
     * Third column, showing the business circles of one district at a time; its adapter is swapped
     * when a district is clicked.
     */
    private RecyclerView mDistrictView;
    /**
     * Tapping this view closes the popup.
     */
    private TextView mBackView;
    /**
     * After initListData this holds exactly two entries: the located city at index 0 and "附近" at
     * index 1. TypeListAdapter branches on index 1, so this order must be kept.
     */
    private List<CityBean> mCityList = new ArrayList<>();
    /**
     * Kept index-aligned with mBusinessCircleList. CityListAdapter uses the clicked district
     * position to pick the matching circle list.
     */
    private List<DistrictBean> mDistrictList = new ArrayList<>();
    /**
     * One inner list per district, in the same order as mDistrictList. An inner list may be empty.
     */
    private List<List<BusinessCircleBean>> mBusinessCircleList = new ArrayList<>();
    private OnPopupDistrictDialogCallback mCallback;
    /**
     * Stays null until a first-column row is clicked; readers then fall back to the located city
     * from UserInfoUtils.
     */
    private String mCitySelect;
    /**
     * Set by a district click and cleared by the "附近" row. A circle click fills it from the
     * checked district when it is empty.
     */
    private String mDiscSelect;
    /**
     * Last clicked circle, passed straight to the callback; the "附近" row resets it to null.
     */
    private BusinessCircleBean mCircleSelect;
    private Activity mContext;
    /**
     * Replaced by the constructor argument, which may be null; initListData guards against null
     * and empty.
     */
    private List<DistrictFilter> mAreaList = new ArrayList<>();

    /**
     * Builds the window, then the data, then the views. initListData must run before
     * initDialogView because the adapters are created over the filled lists, and the initial
     * circle column reads mBusinessCircleList index 0.
     */
    public PopupDistrictSearchDialog(Activity mContext, ArrayList<DistrictFilter> districtFilters) {
        this.mAreaList = districtFilters;
        this.mContext = mContext;
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_dialog_district_search_view, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is supplied so the focusable, outside-touchable popup can react to
        // outside touches, while the transparent color keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, android.R.color.transparent)));
        initListData();
        initDialogView(view);
    }

    /**
     * Flattens filters into the three column lists. Example: one filter with districts A (circles
     * X, Y) and B (none) gives mDistrictList [A, B] and mBusinessCircleList [[X, Y], []].
     * Districts from several filters are appended in order.
     */
    private void initListData() {
        CityBean cityBeanFirst = new CityBean();
        // The first row's name comes from the stored location city, the same value used as the
        // fallback city in the callbacks.
        cityBeanFirst.setName(UserInfoUtils.getLocationCity(mContext));
        cityBeanFirst.setChecked(false);
        mCityList.add(cityBeanFirst);
        CityBean cityBeanSecond = new CityBean();
        cityBeanSecond.setName("附近");
        cityBeanSecond.setChecked(false);
        mCityList.add(cityBeanSecond);
        // With a null or empty filter list, only the two fixed rows exist and the district and
        // circle columns start empty.
        if (mAreaList != null && mAreaList.size() > 0) {
            for (DistrictFilter districtFilter : mAreaList) {
                LogUtils.e("districtFilter", districtFilter.toString() + "");
                // Filters without a business district list add nothing, so they leave the index
                // alignment between the two lists intact.
                if (districtFilter.getBusiness_district() != null) {
                    List<DistrictFilter.BusinessDistrictBean> businessDistrictBeans = districtFilter.getBusiness_district();
                    if (businessDistrictBeans != null) {
                        for (DistrictFilter.BusinessDistrictBean districtBean : businessDistrictBeans) {
                            DistrictBean district = new DistrictBean();
                            district.setName(districtBean.getDistrict());
                            district.setChecked(false);
                            mDistrictList.add(district);
                            List<BusinessCircleBean> circleList = new ArrayList<>();
                            // Each business becomes an unchecked BusinessCircleBean that carries
                            // its name and id.
                            for (DistrictFilter.BusinessDistrictBean.BusinessBean bean : districtBean.getBusiness()) {
                                BusinessCircleBean circleBean = new BusinessCircleBean();
                                circleBean.setChecked(false);
                                circleBean.setName(bean.getName());
                                circleBean.setId(bean.getId());
                                circleList.add(circleBean);
                            }
                            // Added even when empty to keep alignment. An empty list makes a click
                            // on that district report right away instead of opening the circle
                            // column.
                            mBusinessCircleList.add(circleList);
                        }
                    }
                }

            }
        }
    }

    /**
     * Binds the three columns to adapters that hold references to the shared lists, so a flag
     * change shows after a notify call. It also wires the two dismissal paths.
     */
    private void initDialogView(View view) {
        mTypeListView = view.findViewById(R.id.rcy_type_list);
        mCityListView = view.findViewById(R.id.rcy_city_list);
        mDistrictView = view.findViewById(R.id.rcy_district_list);
        mBackView = view.findViewById(R.id.tv_bg);
        mTypeListView.setLayoutManager(new LinearLayoutManager(mContext));
        mTypeListView.setHasFixedSize(true);
        TypeListAdapter typeListAdapter = new TypeListAdapter(mCityList);
        mTypeListView.setAdapter(typeListAdapter);

        mCityListView.setLayoutManager(new LinearLayoutManager(mContext));
        mCityListView.setHasFixedSize(true);
        // Receives the same list object as mDistrictList, not a copy.
        CityListAdapter cityAdapters = new CityListAdapter(mDistrictList);
        mCityListView.setAdapter(cityAdapters);

        mDistrictView.setLayoutManager(new LinearLayoutManager(mContext));
        mDistrictView.setHasFixedSize(true);
        // no districts loaded: start with an empty business circle list
        DistrictListAdapter districtAdapter = new DistrictListAdapter(
                mBusinessCircleList.isEmpty() ? new ArrayList<BusinessCircleBean>() : mBusinessCircleList.get(0));
        // Until a district is clicked, the third column shows the first district's circles, though
        // no district row is highlighted.
        mDistrictView.setAdapter(districtAdapter);

        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("dismiss-back");
                dismiss();
            }
        });
        // PopupWindow calls this on every dismiss, including the ones the adapters trigger, so
        // onDismissClick follows each "附近" or no-circle selection. It comes before the callback
        // for a circle click, because that handler dismisses first.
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
     * 更新地区显示控件内容
     */
    public void updateDialogView(String cityName, String businessName, int Id) {
        // Highlights rows that match an earlier selection. It only sets flags and never clears
        // them.
        LogUtils.e("select", businessName + "  " + Id);
        if (StringUtils.isEmpty(businessName)) {
            businessName = "全";
        }
        if (StringUtils.isEmpty(businessName)) {
            businessName = "全部";
        }
        // Checks each first-column row whose name equals cityName, then refreshes that column.
        for (int i = 0; i < mCityList.size(); i++) {
            if (cityName.equals(mCityList.get(i).getName())) {
                mCityList.get(i).setChecked(true);
            }
        }
        mTypeListView.getAdapter().notifyDataSetChanged();
        // businessName is matched against district names, so the district column rather than the
        // circle column gets the highlight.
        for (int i = 0; i < mDistrictList.size(); i++) {
            if (businessName.equals(mDistrictList.get(i).getName())) {
                mDistrictList.get(i).setChecked(true);
            }
        }
        mCityListView.getAdapter().notifyDataSetChanged();
        mDistrictView.getAdapter().notifyDataSetChanged();

    }

    /**
     * 设置监听
     *
     * @param callback 监听器
     */
    public void setDialogCallback(OnPopupDistrictDialogCallback callback) {
        // May be set at any time; every use checks for null, so a null callback only turns off
        // reporting.
        mCallback = callback;
    }

    //商区字段title
    private class TypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds the same list object as mCityList.
         */
        private List<CityBean> mCityLists;

        TypeListAdapter(List<CityBean> districtBeans) {
            this.mCityLists = districtBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_location_city_list_dialog, parent, false);
            return new DataListVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Binds nothing while the list is empty.
            if (mCityLists.size() > 0) {
                DataListVH dataListVH = (DataListVH) holder;
                if (!StringUtils.isEmpty(mCityLists.get(position).getName())) {
                    dataListVH.mCityTv.setText(mCityLists.get(position).getName());
                } else {
                    dataListVH.mCityTv.setText("");
                }
                // A checked row gets the highlight background and the main text color; other rows
                // get the page background and black text.
                if (mCityLists.get(position).isChecked()) {
                    dataListVH.mCityLayout.setBackgroundResource(R.color.see_record_line_bg);
                    dataListVH.mCityTv.setTextColor(
                            ContextCompat.getColor(mContext, R.color.main_color));
                } else {
                    dataListVH.mCityLayout.setBackgroundResource(R.color.colorPageBg);
                    dataListVH.mCityTv.setTextColor(
                            ContextCompat.getColor(mContext, R.color.font_house_black));
                }
                // The click listener captures the bound position. This works because these lists
                // keep their order after construction and every change calls notifyDataSetChanged.
                dataListVH.mCityLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single choice: all flags are cleared, then only the clicked row is
                        // checked.
                        for (CityBean districtBean : mCityLists) {
                            districtBean.setChecked(false);
                        }
                        mCityLists.get(position).setChecked(true);
                        notifyDataSetChanged();
                        mCitySelect = mCityLists.get(position).getName();
                        // Index 1 is the "附近" row. It clears every district and circle flag,
                        // reports the city with an empty district and a synthesized "全部" circle
                        // with id 0, hides the other two columns and closes.
                        if (position == 1) {
                            for (DistrictBean districtBean : mDistrictList) {
                                districtBean.setChecked(false);
                            }
                            mCityListView.getAdapter().notifyDataSetChanged();
                            for (List<BusinessCircleBean> businessCircleBeans : mBusinessCircleList) {
                                for (BusinessCircleBean businessCircleBean : businessCircleBeans) {
                                    businessCircleBean.setChecked(false);
                                }
                            }
                            mDistrictView.getAdapter().notifyDataSetChanged();
                            if (mCallback != null) {
                                mCallback.onCityDistrictSelect(mCitySelect, "", new BusinessCircleBean("全部", 0, false));
                            }
                            // The columns stay hidden until index 0 is clicked, which makes them
                            // visible again.
                            mCityListView.setVisibility(View.GONE);
                            mDistrictView.setVisibility(View.GONE);
                            // Cleared so that a later circle click takes the district from the
                            // checked flags instead of a stale name.
                            mDiscSelect = "";
                            mCircleSelect = null;
                            dismiss();

                        } else {
                            mCityListView.setVisibility(View.VISIBLE);
                            mDistrictView.setVisibility(View.VISIBLE);
                            // A new adapter over the same mDistrictList rebinds the district
                            // column after it was hidden.
                            CityListAdapter cityAdapter = new CityListAdapter(mDistrictList);
                            mCityListView.setAdapter(cityAdapter);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Counts the outer mCityList, which is the same object as mCityLists.
            return mCityList == null ? 0 : mCityList.size();
        }

        private class DataListVH extends RecyclerView.ViewHolder {
            private TextView mCityTv;
            private LinearLayout mCityLayout;

            public DataListVH(View itemView) {
                super(itemView);
                mCityTv = itemView.findViewById(R.id.tv_city);
                mCityLayout = itemView.findViewById(R.id.ll_location_city);
            }
        }
    }

    //商区区县title
    private class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * References mDistrictList directly, so flag changes made here are visible to the circle
         * adapter's lookup.
         */
        private List<DistrictBean> mDistricts;

        CityListAdapter(List<DistrictBean> districtBeans) {
            this.mDistricts = districtBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_location_city_list_dialog, parent, false);
            return new DataListVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (mDistricts.size() > 0) {
                DataListVH dataListVH = (DataListVH) holder;
                if (!StringUtils.isEmpty(mDistricts.get(position).getName())) {
                    dataListVH.mCityTv.setText(mDistricts.get(position).getName());
                } else {
                    dataListVH.mCityTv.setText("");
                }
                if (mDistricts.get(position).isChecked()) {
                    dataListVH.mCityLayout.setBackgroundResource(R.color.see_record_line_bg);
                    dataListVH.mCityTv.setTextColor(
                            ContextCompat.getColor(mContext, R.color.main_color));
                } else {
                    dataListVH.mCityLayout.setBackgroundResource(R.color.colorPageBg);
                    dataListVH.mCityTv.setTextColor(
                            ContextCompat.getColor(mContext, R.color.font_house_black));
                }
                dataListVH.mCityLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single choice among districts, the same pattern as the first column.
                        for (DistrictBean districtBean : mDistricts) {
                            districtBean.setChecked(false);
                        }
                        mDistricts.get(position).setChecked(true);
                        notifyDataSetChanged();
                        // Recorded before branching so that the circle click handler can use it.
                        mDiscSelect = mDistricts.get(position).getName();
                        // Example: with [[X, Y], []], clicking B (index 1) finds an empty list. It
                        // reports B with the "全部" circle (id 0) and closes. Clicking A swaps the
                        // third column to X and Y.
                        if (mBusinessCircleList.get(position).size() <= 0) {
                            if (mCallback != null) {
                                // When no first-column row was ever clicked, the located city is
                                // used, which matches the name of row 0.
                                if (mCitySelect != null) {
                                    mCallback.onCityDistrictSelect(mCitySelect, mDiscSelect, new BusinessCircleBean("全部", 0, false));
                                } else {
                                    mCallback.onCityDistrictSelect(UserInfoUtils.getLocationCity(mContext), mDiscSelect, new BusinessCircleBean("全部", 0, false));
                                }
                            }
                            dismiss();
                        } else {
                            // The new adapter wraps the district's own circle list, so checking a
                            // circle changes the shared bean.
                            DistrictListAdapter districtAdapter = new DistrictListAdapter(mBusinessCircleList.get(position));
                            mDistrictView.setAdapter(districtAdapter);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mDistricts == null ? 0 : mDistricts.size();
        }

        private class DataListVH extends RecyclerView.ViewHolder {
            private TextView mCityTv;
            private LinearLayout mCityLayout;

            public DataListVH(View itemView) {
                super(itemView);
                mCityTv = itemView.findViewById(R.id.tv_city);
                mCityLayout = itemView.findViewById(R.id.ll_location_city);
            }
        }
    }

    //商区title
    private class DistrictListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Points at one inner list of mBusinessCircleList, not a copy.
         */
        private List<BusinessCircleBean> mBusinessCircles;

        DistrictListAdapter(List<BusinessCircleBean> businessCircleBeans) {
            this.mBusinessCircles = businessCircleBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_location_district_list_dialog, parent, false);
            return new DataListVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (mBusinessCircles.size() > 0) {
                DataListVH dataListVH = (DataListVH) holder;
                BusinessCircleBean businessCircleBean = mBusinessCircles.get(position);
                if (!StringUtils.isEmpty(businessCircleBean.getName())) {
                    dataListVH.mDistrictTv.setText(businessCircleBean.getName());
                } else {
                    dataListVH.mDistrictTv.setText("");
                }

                // The divider is hidden on the last row only.
                if (position == mBusinessCircles.size() - 1) {
                    dataListVH.mLine.setVisibility(View.GONE);
                } else {
                    dataListVH.mLine.setVisibility(View.VISIBLE);
                }
                // A checked circle shows the check image and the main text color.
                if (businessCircleBean.isChecked()) {
                    dataListVH.mCheckedImage.setVisibility(View.VISIBLE);
                    dataListVH.mDistrictTv.setTextColor(
                            ContextCompat.getColor(mContext, R.color.main_color));
                } else {
                    dataListVH.mCheckedImage.setVisibility(View.GONE);
                    dataListVH.mDistrictTv.setTextColor(
                            ContextCompat.getColor(mContext, R.color.font_house_black));
                }
                dataListVH.mDistrictLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing first means the dismiss listener's onDismissClick runs before
                        // onCityDistrictSelect below.
                        dismiss();
                        mCircleSelect = mBusinessCircles.get(position);
                        // Clears circles in every district, not just this one, so at most one
                        // circle in the whole dialog stays checked.
                        for (List<BusinessCircleBean> businessCircleBeans : mBusinessCircleList) {
                            for (BusinessCircleBean b : businessCircleBeans) {
                                b.setChecked(false);
                            }
                        }
                        mBusinessCircles.get(position).setChecked(true);
                        // When no district name is recorded (after "附近", or when the user picks
                        // from the initial column), the name of the last checked district is used.
                        if (StringUtils.isEmpty(mDiscSelect)) {
                            for (int i = 0; i < mDistrictList.size(); i++) {
                                if (mDistrictList.get(i).isChecked) {
                                    mDiscSelect = mDistrictList.get(i).getName();
                                }
                            }
                        }
                        // If no district is checked either, the first district is used. Example:
                        // the user opens the dialog and taps Y in the initial column; the district
                        // resolves to A, whose circles that column shows.
                        if (mCallback != null) {
                            if (StringUtils.isEmpty(mDiscSelect)) {
                                mDiscSelect = mDistrictList.get(0).getName();
                            }
                            // The same city fallback as in the district click handler.
                            if (mCitySelect != null) {
                                mCallback.onCityDistrictSelect(mCitySelect, mDiscSelect, mCircleSelect);
                            } else {
                                mCallback.onCityDistrictSelect(UserInfoUtils.getLocationCity(mContext), mDiscSelect, mCircleSelect);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from the list this adapter was built with; the first district's list
            // or an empty list fills the initial column.
            return mBusinessCircles == null ? 0 : mBusinessCircles.size();
        }

        private class DataListVH extends RecyclerView.ViewHolder {
            private TextView mDistrictTv;
            private ImageView mCheckedImage;
            private View mLine;
            private LinearLayout mDistrictLayout;

            public DataListVH(View itemView) {
                super(itemView);
                mDistrictTv = itemView.findViewById(R.id.tv_district);
                mCheckedImage = itemView.findViewById(R.id.iv_duigou);
                mLine = itemView.findViewById(R.id.line_district);
                mDistrictLayout = itemView.findViewById(R.id.ll_district_layout);
            }
        }
    }

    /**
     * Name plus single-choice flag for a first-column row.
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
     * Name plus single-choice flag for a district row; the circle click handler reads the flag
     * through the field directly.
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
     * Public because callback receivers get it. Entries built from filters carry the filter id,
     * while the synthesized "全部" entries use id 0.
     */
    public class BusinessCircleBean implements Serializable {

        private String name;
        private int id;
        private boolean isChecked;

        /**
         * Used for the synthesized "全部" circle that the "附近" and no-circle paths report.
         */
        public BusinessCircleBean(String name, int id, boolean isChecked) {
            this.name = name;
            this.id = id;
            this.isChecked = isChecked;
        }

        /**
         * Used by initListData, which fills the fields through setters.
         */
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

    /**
     * 地区筛选监听器
     */
    public interface OnPopupDistrictDialogCallback {
        /**
         * In every call shown, businessCircle is non-null. districtName is "" for the "附近" row,
         * and cityName falls back to the located city.
         */
        void onCityDistrictSelect(String cityName, String districtName, BusinessCircleBean businessCircle);

        /**
         * Called on each dismissal, whether it comes from the back area, an outside touch or a
         * completed selection.
         */
        void onDismissClick();
    }
}
