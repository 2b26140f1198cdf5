/*
 * Builds a full-screen drop-down popup with two linked lists: districts on the left and the
 * business circles of the chosen district on the right. The constructor flattens the
 * DistrictFilter list into two parallel lists, and only then wires the views and adapters that
 * read them. Tapping a district makes it the single checked row. If that district has no circles,
 * the tap reports a synthetic "全部" circle and closes the popup; otherwise it swaps the right list
 * to that district's circles. Tapping a circle checks it alone across all districts, works out the
 * district name and reports both through the callback set with setDialogCallback. Every dismissal
 * also calls onDismissClick.
 */
package com.zenrizo.tonglian.ui.home.entrust_shop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.widgets.dialog.BaseDropDownPopupDialog;
import com.zenrizo.tonglian.model.entity.shops.DistrictFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc：定位-区域弹窗
 */
public class PopupDistrictDialog extends BaseDropDownPopupDialog {
    /**
     * Activity used for the layout managers and for resolving colours in both adapters.
     */
    private Activity mContext;
    private TextView mBackView;
    TextView mTvOk;

    private RecyclerView mCityListView;
    private RecyclerView mDistrictView;
    private OnPopupDistrictDialogCallback mCallback;
    /**
     * Name of the district row last tapped; it stays null until a district row is tapped, which is
     * why the circle tap has its own fallback.
     */
    private String mDiscSelect;
    /**
     * Circle picked by the last circle tap; it is passed out through the callback.
     */
    private BusinessCircleBean mCircleSelect;
    private List<DistrictFilter> mAreaList = new ArrayList<>();
    /**
     * mDistrictList and mBusinessCircleList are parallel: initListData adds exactly one entry to
     * each per BusinessDistrictBean, so a district row's adapter position also indexes its circle
     * list.
     */
    private List<DistrictBean> mDistrictList = new ArrayList<>();
    private List<List<BusinessCircleBean>> mBusinessCircleList = new ArrayList<>();

    /**
     * areaList is stored as given. initListData must run before initDialogView, because the
     * adapters are built over the lists it fills.
     */
    public PopupDistrictDialog(Activity context, ArrayList<DistrictFilter> areaList) {
        super();
        this.mAreaList = areaList;
        this.mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_dialog_district, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
        initListData();
        initDialogView(contentView);
    }

    /**
     * Example: two filters holding 2 and 1 BusinessDistrictBeans give 3 district rows and 3 circle
     * lists, in that order. Filters whose business_district is null add nothing, and every row
     * starts unchecked.
     */
    private void initListData() {
        if (mAreaList != null && mAreaList.size() > 0) {
            for (DistrictFilter item : mAreaList) {
                if (item.getBusiness_district() != null) {
                    for (DistrictFilter.BusinessDistrictBean business : item.getBusiness_district()) {
                        DistrictBean district = new DistrictBean();
                        district.setName(business.getDistrict());
                        district.setChecked(false);
                        mDistrictList.add(district);
                        List<BusinessCircleBean> subBusiness = new ArrayList<>();
                        for (DistrictFilter.BusinessDistrictBean.BusinessBean city : business.getBusiness()) {
                            BusinessCircleBean subItem = new BusinessCircleBean();
                            subItem.setChecked(false);
                            subItem.setName(city.getName());
                            subItem.setId(city.getId());
                            subBusiness.add(subItem);
                        }
                        // The list is added even when empty, which keeps indexes aligned; an empty
                        // list is what the district tap treats as a district with no circles.
                        mBusinessCircleList.add(subBusiness);
                    }
                }
            }
        }
    }

    private void initDialogView(View contentView) {
        mCityListView = contentView.findViewById(R.id.rcy_city_list);
        mDistrictView = contentView.findViewById(R.id.rcy_district_list);
        mBackView = contentView.findViewById(R.id.tv_bg);
        mTvOk = contentView.findViewById(R.id.tvOk);
        mCityListView.setLayoutManager(new LinearLayoutManager(mContext));
        mCityListView.setHasFixedSize(true);
        mCityListView.setAdapter(new CityListAdapter(mDistrictList));

        mDistrictView.setLayoutManager(new LinearLayoutManager(mContext));
        mDistrictView.setHasFixedSize(true);
        // Before any district is tapped, the right list shows the first district's circles,
        // although no district row is checked yet.
        mDistrictView.setAdapter(new DistrictListAdapter(mBusinessCircleList.get(0)));

        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("dismiss-back");
                dismiss();
            }
        });

        // Runs on every dismissal, including those that follow a selection, so the caller gets
        // onDismissClick besides any select callback.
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
     * Sets the checked flag on each district whose name equals typeName and leaves the other rows
     * as they are. It refreshes only the left list; the right list and mDiscSelect are unchanged,
     * and fatherPosition is only logged.
     */
    public void updateDialogView(String typeName, int fatherPosition) {
        LogUtils.e("select", typeName + "  " + fatherPosition);
        if (StringUtils.isEmpty(typeName)) typeName = "全";
        if (StringUtils.isEmpty(typeName)) typeName = "全部";
        for (int i = 0; i < mDistrictList.size(); i++) {
            if (typeName.equals(mDistrictList.get(i).getName())) {
                mDistrictList.get(i).setChecked(true);
            }
        }
        mCityListView.getAdapter().notifyDataSetChanged();
    }

    /**
     * onCityDistrictSelect receives the district name and the chosen circle; onDismissClick is
     * called on any dismissal.
     */
    public interface OnPopupDistrictDialogCallback {
        void onCityDistrictSelect(String city, BusinessCircleBean business);

        void onDismissClick();
    }

    public void setDialogCallback(OnPopupDistrictDialogCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Left list; it holds the same list instance as mDistrictList, so flags set by
     * updateDialogView show after a refresh.
     */
    private class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<DistrictBean> mDistricts;

        CityListAdapter(List<DistrictBean> list) {
            this.mDistricts = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_location_city_list_dialog, parent, false);
            return new DataListVH(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (mDistricts.size() > 0) {
                DataListVH dataListVH = (DataListVH) holder;
                if (!StringUtils.isEmpty(mDistricts.get(position).getName())) {
                    dataListVH.mCityTv.setText(mDistricts.get(position).getName());
                } else {
                    dataListVH.mCityTv.setText("");
                }
                if (mDistricts.get(position).isChecked()) {
                    dataListVH.mCityLayout.setBackgroundResource(R.color.see_record_line_bg);
                    dataListVH.mCityTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
                } else {
                    dataListVH.mCityLayout.setBackgroundResource(R.color.colorPageBg);
                    dataListVH.mCityTv.setTextColor(ContextCompat.getColor(mContext, R.color.font_house_black));
                }
                // The position is captured at bind time. notifyDataSetChanged rebinds every row,
                // so each captured position stays current after a tap.
                dataListVH.mCityLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (DistrictBean bean : mDistricts) {
                            bean.setChecked(false);
                        }
                        mDistricts.get(position).setChecked(true);
                        notifyDataSetChanged();
                        mDiscSelect = mDistricts.get(position).getName();
                        // Example: tapping row 2 when its circle list is empty reports (row 2's
                        // name, circle "全部" with id 0, unchecked) and closes the popup. In this
                        // branch the callback runs before dismiss.
                        if (mBusinessCircleList.get(position).size() <= 0) {
                            if (mCallback != null)
                                mCallback.onCityDistrictSelect(mDiscSelect, new BusinessCircleBean("全部", 0, false));
                            dismiss();
                        } else {
                            // A new adapter is made for each switch, but it wraps the list stored
                            // in mBusinessCircleList, so circle check flags survive switching
                            // between districts.
                            mDistrictView.setAdapter(new DistrictListAdapter(mBusinessCircleList.get(position)));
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
            TextView mCityTv;
            LinearLayout mCityLayout;

            public DataListVH(View itemView) {
                super(itemView);
                mCityTv = itemView.findViewById(R.id.tv_city);
                mCityLayout = itemView.findViewById(R.id.ll_location_city);
            }
        }
    }

    /**
     * Right list of business circles for one district, wrapping one inner list of
     * mBusinessCircleList.
     */
    private class DistrictListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<BusinessCircleBean> mBusinessCircles;

        DistrictListAdapter(List<BusinessCircleBean> list) {
            this.mBusinessCircles = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_location_district_list_dialog, parent, false);
            return new DataListVH(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (mBusinessCircles.size() > 0) {
                DataListVH dataListVH = (DataListVH) holder;
                final BusinessCircleBean districtBean = mBusinessCircles.get(position);
                if (!StringUtils.isEmpty(districtBean.getName())) {
                    dataListVH.mDistrictTv.setText(districtBean.getName());
                } else {
                    dataListVH.mDistrictTv.setText("");
                }
                // The divider is hidden under the last row only; with 3 circles, row index 2 has
                // no line.
                if (position == mBusinessCircles.size() - 1) {
                    dataListVH.mLine.setVisibility(View.GONE);
                } else {
                    dataListVH.mLine.setVisibility(View.VISIBLE);
                }

                if (districtBean.isChecked()) {
                    dataListVH.mCheckedImage.setVisibility(View.VISIBLE);
                    dataListVH.mDistrictTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
                } else {
                    dataListVH.mCheckedImage.setVisibility(View.GONE);
                    dataListVH.mDistrictTv.setTextColor(ContextCompat.getColor(mContext, R.color.font_house_black));
                }

                dataListVH.mDistrictLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here dismiss runs before the callback, unlike the district tap with no
                        // circles.
                        dismiss();
                        mCircleSelect = mBusinessCircles.get(position);
                        // Clears every circle in every district, so exactly one circle in the
                        // whole dialog is checked after the tap.
                        for (List<BusinessCircleBean> circleBeans : mBusinessCircleList) {
                            for (BusinessCircleBean circleBean : circleBeans) {
                                circleBean.setChecked(false);
                            }
                        }
                        mBusinessCircles.get(position).setChecked(true);
                        // Fallback when no district row was tapped: take a checked district, such
                        // as one set by updateDialogView; if several are checked, the last one
                        // wins. Failing that, use the first district, whose circles are the ones
                        // shown at start.
                        if (StringUtils.isEmpty(mDiscSelect)) {
                            for (int i = 0; i < mDistrictList.size(); i++) {
                                if (mDistrictList.get(i).isChecked) {
                                    mDiscSelect = mDistrictList.get(i).getName();
                                }
                            }
                        }
                        if (StringUtils.isEmpty(mDiscSelect)) {
                            mDiscSelect = mDistrictList.get(0).getName();
                        }
                        if (mCallback != null) mCallback.onCityDistrictSelect(mDiscSelect, mCircleSelect);
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            return mBusinessCircles == null ? 0 : mBusinessCircles.size();
        }

        private class DataListVH extends RecyclerView.ViewHolder {
            TextView mDistrictTv;
            ImageView mCheckedImage;
            View mLine;
            LinearLayout mDistrictLayout;

            public DataListVH(View itemView) {
                super(itemView);
                mDistrictTv = itemView.findViewById(R.id.tv_district);
                mCheckedImage = itemView.findViewById(R.id.iv_duigou);
                mLine = itemView.findViewById(R.id.line_district);
                mDistrictLayout = itemView.findViewById(R.id.ll_district_layout);
            }
        }
    }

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
     * Left-row model: the district name plus the flag that drives its highlight.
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
     * Public and static because it is handed to the caller through the callback. The id comes from
     * the BusinessBean, and the synthetic "全部" entry uses 0.
     */
    public static class BusinessCircleBean implements Serializable {
        private String name;
        private int id;
        private boolean isChecked;

        public BusinessCircleBean(String name, int id, boolean checked) {
            this.name = name;
            this.id = id;
            isChecked = checked;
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
