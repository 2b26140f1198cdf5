/*
 * Shows a pageable list of office buildings that can be filtered by rent, by district or metro
 * stations, by floor area and by tags, with pull-to-refresh and load-more on scroll. Filter values
 * live in fields of the activity. Each filter popup writes them through its callback, updates its
 * header label and arrow, then calls refreshListView, which hands every filter to the presenter
 * with updateSearchFilter and asks for a fresh first page. The presenter answers through
 * showOfficeListView or showNetErrorView. The isRefresh, isLoading and hasMore flags decide
 * whether rows are replaced or appended, and whether scrolling may request another page. The rent
 * choice in mSelectRent is shared by the rent popup and the "more" popup.
 */
package com.zenrizo.tonglian.ui.office;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.office.OfficeFilterListContract;
import com.zenrizo.tonglian.model.entity.office.OfficeBuildingListBean;
import com.zenrizo.tonglian.model.entity.shops.AcreageFilter;
import com.zenrizo.tonglian.model.entity.shops.RentFilter;
import com.zenrizo.tonglian.presenter.office.OfficeFilterListPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.shop.dialog.PopupAcreageSearchDialog;
import com.zenrizo.tonglian.ui.shop.dialog.PopupMoreSearchDialog;
import com.zenrizo.tonglian.ui.shop.dialog.PopupOfficeDistrictSearchDialog;
import com.zenrizo.tonglian.ui.shop.dialog.PopupRentSearchDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity is the presenter's contract view, the swipe layout's refresh listener and the
 * adapter's row click listener, so all three kinds of callback arrive on this one instance.
 */
public class OfficeListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OfficeFilterListContract.View, OfficeListAdapter.OnItemClickListener {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.iv_search)
    ImageView mLayoutSearch;
    @BindView(R.id.swipeRefreshLayout)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rcy_list)
    RecyclerView mRecyclerView;
    /**
     * Every filter popup is shown against this view through showPopupWindow.
     */
    @BindView(R.id.anchor_view)
    TextView mAnchorView;
    // 类型-金额
    @BindView(R.id.tv_type_search)
    TextView mTypeTv;
    // 区域
    @BindView(R.id.tv_district_search)
    TextView mDistrictTv;
    // 面积
    @BindView(R.id.tv_rent_search)
    TextView mAcreageTv;
    // 更多搜索
    @BindView(R.id.tv_more_search)
    TextView mMoreTv;
    /**
     * Each popup is built on its first opening and then kept. Only the district popup is dropped
     * again, by its reset callback.
     */
    private PopupOfficeDistrictSearchDialog mDistrictPopupDialog;
    private PopupRentSearchDialog mTypePopupDialog;
    private PopupAcreageSearchDialog mAcreagePopupDialog;
    private PopupMoreSearchDialog mMoreTagPopupDialog;
    /**
     * Backing rows, passed to the adapter's constructor. This class changes the list in place and
     * then calls notifyDataSetChanged.
     */
    private List<OfficeBuildingListBean> mProjectList = new ArrayList<>();
    private OfficeListAdapter mAdapter;
    /**
     * Footer added to the adapter. It holds a loading row and an end-of-list row, and at most one
     * of them is visible at a time.
     */
    private View mFooterView;
    private RelativeLayout mLoadingView;
    private RelativeLayout mEmptyView;
    private TextView mEmptyTipTv;
    /**
     * Last fullList value from the presenter. Scrolling schedules a load-more only while this is
     * true.
     */
    private boolean hasMore = false;
    /**
     * Set by onRefresh and refreshListView so that the next result replaces the rows instead of
     * being appended. It is cleared when a result or an error arrives.
     */
    private boolean isRefresh = false;
    /**
     * Stops a second load-more from being scheduled while one is still waiting or in flight.
     */
    private boolean isLoading = false;
    private OfficeFilterListContract.Presenter mPresenter;
    /**
     * This field and the filter fields below start as null and are handed to updateSearchFilter
     * together. The reset paths set the circle, station and tag values to empty strings.
     */
    private String mStoreType;
    private String mSelectCity;
    private String mSelectDistrict;
    private String mSelectCircleId;
    private AcreageFilter mSelectAcreage;
    private RentFilter mSelectRent;
    private String mTagString;
    private String mStationsIds;
    private String mSelectDisType;
    /**
     * Tags chosen in the more popup, fed back to it each time it opens. When the list is empty it
     * is filled with "全部" before the popup is updated.
     */
    private List<String> mTagSelectList = new ArrayList<>();
    private int mClickPosition = -1;
    /**
     * Last district or station selection reported by the district popup, passed back to it so it
     * reopens with that selection.
     */
    private List<PopupOfficeDistrictSearchDialog.BusinessCircleBean> mCircleSelect = new ArrayList<>();
    private String mKeywords;

    /**
     * Starts the list with no extras. The city filter comes from the saved location in initData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OfficeListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_office_list;
    }

    @Override
    public void initView() {
        // The rent header starts on the same label that the rent callback restores when "全部" or
        // nothing is chosen.
        mTypeTv.setText( "租金");
        mLayoutSearch.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.office_building));

        // 设置 adapter
        mAdapter = new OfficeListAdapter(mProjectList, this, this);
        // 设置颜色
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.main_color));
        // 设置下拉监听
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is on from the start, so the first load shows progress. hideRefreshLoading
        // turns it off when a result or an error arrives.
        mSwipeRefreshLayout.setRefreshing(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Tells RecyclerView that its own size does not depend on the adapter contents, so item
        // changes do not force the list view itself to be re-measured.
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setAdapter(mAdapter);
        // 尾部布局
        mFooterView = LayoutInflater.from(this).inflate(R.layout.recyclerview_footer_view, null);
        // 加载更多
        mLoadingView = mFooterView.findViewById(R.id.rly_loading);
        // 没有更多
        mEmptyView = mFooterView.findViewById(R.id.rly_empty);
        // 底部提示文字
        mEmptyTipTv = mFooterView.findViewById(R.id.rv_with_footer_empty_title);

        mAdapter.setFooterView(mFooterView);
        // Both footer states start hidden. showOfficeListView shows one of them once the first
        // page arrives.
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);

        mEmptyTipTv.setTextColor(ContextCompat.getColor(this, R.color.font_house_gray2));
        mEmptyTipTv.setText(getString(R.string.shop_visit_record_end_tip2));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When a saved location city exists it becomes the city filter. Otherwise mSelectCity
        // stays null.
        if (!StringUtils.isEmpty(UserInfoUtils.getLocationCity(this))) {
            mSelectCity = UserInfoUtils.getLocationCity(this);
        }
        // The presenter is created and given the initial filters before onRefresh runs. onRefresh
        // calls mPresenter, so it would fail if the presenter did not exist yet.
        mPresenter = new OfficeFilterListPresenter(this);
        mPresenter.updateSearchFilter(mStoreType, mSelectCity, mSelectDistrict, mSelectCircleId, mSelectAcreage, mSelectRent, mTagString, mStationsIds);

        // 刷新列表数据
        onRefresh();

        // The scroll listener is added after the first load request has been sent.
        setListener();
    }

    /**
     * Adds the load-more trigger. On a downward scroll near the end of the list, and only while
     * more pages exist and none is pending, it asks the presenter for the next page after 300 ms.
     */
    private void setListener() {
        // 上拉加载更多
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Only downward scrolls (positive dy) can trigger paging. Upward scrolls and
                    // callbacks with dy 0 are ignored.
                    if (dy > 0) {
                        int childCount = layoutManager.getChildCount();
                        int itemCount = layoutManager.getItemCount();
                        // 当前可见位置
                        int pastVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        if (hasMore && !isLoading) {
                            // The end counts as reached when the first visible position plus the
                            // number of attached children covers the item count. For example, with
                            // 11 items, first visible 6 and 5 children, 6 + 5 = 11 ≥ 11 triggers a
                            // load; first visible 5 gives 10 and does not.
                            if ((childCount + pastVisibleItem) >= itemCount) {
                                // The flag is set before the delayed post so that further scroll
                                // events during the 300 ms wait and the request cannot queue a
                                // second loadMore; showOfficeListView or showNetErrorView clears it.
                                isLoading = true;
                                // A Handler built with no arguments uses the looper of the calling
                                // thread. Here that is the thread delivering the scroll callback,
                                // so loadMore runs there after the delay.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPresenter.loadMore();
                                    }
                                }, 300);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * One ButterKnife handler covers the back button, the search icon and the four filter headers.
     * Each filter case opens its own popup.
     */
    @OnClick({R.id.ivBack, R.id.iv_search, R.id.rly_type_layout, R.id.rly_district_layout, R.id.rly_rent_layout, R.id.rly_more_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.iv_search:
                // Opens the search screen on top of this one. This list is not finished.
                OfficeSearchActivity.start(OfficeListActivity.this);
                break;
            // 类型-金额
            case R.id.rly_type_layout:
                handleTypeDialog();
                break;
            // 位置
            case R.id.rly_district_layout:
                handleDistrictDialog();
                break;
            // 面积
            case R.id.rly_rent_layout:
                handleAcreageDialog();
                break;
            // 更多条件
            case R.id.rly_more_layout:
                handleMoreTagDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Called for the swipe gesture and once from initData. Unlike refreshListView, it neither
     * calls updateSearchFilter nor scrolls to the top.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        mPresenter.loadOfficeByFilter();
    }

    @Override
    public void showNetErrorView(String type) {
        // On error the spinner is hidden and the paging flags are cleared; the list keeps its rows.
        super.showNetErrorView(type);
        hideRefreshLoading();
        isRefresh = false;
        isLoading = false;
    }

    /**
     * Receives a page from the presenter. On a refresh it first empties the rows, then appends the
     * page, stores fullList as hasMore and picks the footer state. For example, a refresh
     * returning 10 rows with fullList true leaves 10 rows and the loading footer; a following page
     * of 4 with fullList false leaves 14 rows and the end tip.
     */
    @Override
    public void showOfficeListView(List<OfficeBuildingListBean> projectList, boolean fullList) {
        hideRefreshLoading();

        // Clearing here, and not when the request was sent, keeps the old rows on screen until new
        // data arrives.
        if (isRefresh) {
            mProjectList.clear();
            mAdapter.notifyDataSetChanged();
            isRefresh = false;
        }

        hasMore = fullList;
        // A null or empty page adds nothing but still updates hasMore and the footer. So an empty
        // refresh shows no rows and, when fullList is false, the end tip.
        if (projectList != null && projectList.size() > 0) {
            mProjectList.addAll(projectList);
        }
        mAdapter.notifyDataSetChanged();

        // fullList true shows the loading row, because another page can still be requested. false
        // shows the end tip.
        if (fullList) {
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
        // Cleared last, so load-more can fire again only after the rows and hasMore have been
        // updated.
        isLoading = false;
    }

    @Override
    public void onProjectItemClick(OfficeBuildingListBean bean, int position) {
        OfficeDetailsActivity.startForHomeItem(OfficeListActivity.this, bean.getId(),bean.getTitle());
    }

    /**
     * Opens the district/metro popup if the presenter returns district data, and shows a toast
     * otherwise. While the popup is open the header arrow points up; the callbacks set the filter
     * fields, label and arrow.
     */
    private void handleDistrictDialog() {
        if (mPresenter.getDistrictList(this) != null) {

            // setCompoundDrawables draws with the bounds already on the drawable, so each arrow
            // gets setBounds with its minimum size first. Without bounds it has no size to draw
            // at.
            Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_select_pull_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mDistrictTv.setCompoundDrawables(null, null, drawable, null);

            // The popup is built only once, with the district and station lists it receives at
            // that moment. Later openings reuse it until a reset clears the field.
            if (mDistrictPopupDialog == null) {
                mDistrictPopupDialog = new PopupOfficeDistrictSearchDialog(OfficeListActivity.this, mPresenter.getDistrictList(this), mPresenter.getStationsList(this));
            }
            mDistrictPopupDialog.showPopupWindow(mAnchorView);
            // The stored type, district and circle selection are passed on every opening, so the
            // popup reflects the last choice.
            mDistrictPopupDialog.updateDialogView(mSelectDisType, mSelectDistrict, mCircleSelect);
            // A new callback object is set on each opening, replacing the previous one.
            mDistrictPopupDialog.setDialogCallback(new PopupOfficeDistrictSearchDialog.OnPopupDistrictDialogCallback() {
                @Override
                public void onCityDistrictSelect(String type, String district, List<PopupOfficeDistrictSearchDialog.BusinessCircleBean> circleId) {
                    LogUtils.e("select_fragment", type + "  " + district + "   " + circleId.toString());
                    mSelectDisType = type;
                    mSelectDistrict = district;
                    mCircleSelect = circleId;
                    // District mode clears any station ids and uses the id of the first list entry
                    // as the business circle id.
                    if (type.equals("区域")) {
                        mStationsIds = "";
                        mSelectCircleId = String.valueOf(circleId.get(0).getId());

                        // A district name containing "全" gives the header its default label, black
                        // text and normal arrow.
                        if (district.contains("全")) {
                            mDistrictTv.setText( "区域");
                            mDistrictTv.setTextColor(ContextCompat.getColor(OfficeListActivity.this, R.color.font_house_black));
                            Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_normal_pull_down);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mDistrictTv.setCompoundDrawables(null, null, drawable, null);
                        } else {
                            // When the first circle is "全部", the header shows the district name,
                            // or the default label if the name is empty. Otherwise it shows the
                            // circle's own name, highlighted.
                            if (circleId.get(0).getName().equals("全部")) {
                                if (StringUtils.isEmpty(district)) {
                                    mDistrictTv.setText( "区域");
                                } else {
                                    mDistrictTv.setText( "" + district);
                                }
                                mDistrictTv.setTextColor(ContextCompat.getColor(OfficeListActivity.this, R.color.main_color));
                                Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_select_pull_down);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mDistrictTv.setCompoundDrawables(null, null, drawable, null);
                            } else {
                                mDistrictTv.setText( "" + circleId.get(0).getName());
                                mDistrictTv.setTextColor(ContextCompat.getColor(OfficeListActivity.this, R.color.main_color));
                                Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_select_pull_down);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mDistrictTv.setCompoundDrawables(null, null, drawable, null);
                            }
                        }
                    } else if (type.equals("地铁")) {
                        mSelectDistrict = "";
                        if (circleId != null && circleId.size() > 0) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < circleId.size(); i++) {
                                // The last id gets no trailing comma, so a single station gives
                                // just its id.
                                if (i == circleId.size() - 1) {
                                    stringBuilder.append(circleId.get(i).getId());
                                } else {
                                    stringBuilder.append(circleId.get(i).getId());
                                    stringBuilder.append(",");
                                }
                            }
                            mStationsIds = stringBuilder.toString();
                            mDistrictTv.setText(circleId.get(0).getName());
                            mDistrictTv.setTextColor(ContextCompat.getColor(OfficeListActivity.this, R.color.main_color));
                            Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_select_pull_down);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mDistrictTv.setCompoundDrawables(null, null, drawable, null);
                        } else {
                            // With no stations in the list, the header falls back to the district
                            // text if there is any, or else to the default label.
                            if (!StringUtils.isEmpty(district)) {
                                mDistrictTv.setText(district);
                                mDistrictTv.setTextColor(ContextCompat.getColor(OfficeListActivity.this, R.color.main_color));
                                Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_select_pull_down);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mDistrictTv.setCompoundDrawables(null, null, drawable, null);
                            } else {
                                mDistrictTv.setText( "区域");
                                mDistrictTv.setTextColor(ContextCompat.getColor(OfficeListActivity.this, R.color.font_house_black));
                                Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_normal_pull_down);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mDistrictTv.setCompoundDrawables(null, null, drawable, null);
                            }
                        }
                    }
                    // Runs for every selection, whichever branch matched, so the list reloads from
                    // the fields set above.
                    refreshListView();
                }

                @Override
                public void onDismissClick() {
                    LogUtils.e(mSelectCity);
                    // The arrow choice follows the label: any text other than the default "区域"
                    // means a district or metro filter is active.
                    if (!"区域".equals(mDistrictTv.getText().toString())) {
                        Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_select_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mDistrictTv.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        // The default label also gets its black text back here. A set label keeps
                        // its color and only its arrow changes.
                        mDistrictTv.setTextColor(ContextCompat.getColor(OfficeListActivity.this, R.color.font_house_black));
                        Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_normal_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mDistrictTv.setCompoundDrawables(null, null, drawable, null);
                    }
                }

                @Override
                public void onCityDistrictReset(String disType, String districtString, List<PopupOfficeDistrictSearchDialog.BusinessCircleBean> business) {

                    // The reset type, district and circle list come from the popup, so the next
                    // updateDialogView passes back what the popup reported as its reset state.
                    mSelectDisType = disType;
                    mSelectDistrict = districtString;
                    mCircleSelect = business;
                    mSelectCircleId = "";
                    mStationsIds = "";
                    mDistrictTv.setText( "区域");
                    mDistrictPopupDialog = null;
                    mDistrictTv.setTextColor(ContextCompat.getColor(OfficeListActivity.this, R.color.font_house_black));
                    Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_normal_pull_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mDistrictTv.setCompoundDrawables(null, null, drawable, null);
                    refreshListView();
                }
            });
        } else {
            ToastUtils.showShort(OfficeListActivity.this, "获取筛选条件失败");
        }
    }

    /**
     * Uses the same pattern for rent. It is gated on the presenter's rent list, and the stored
     * mSelectRent is passed back so the popup marks it.
     */
    private void handleTypeDialog() {
        if (mPresenter.getRentList(this) != null) {

            Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_select_pull_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTypeTv.setCompoundDrawables(null, null, drawable, null);

            if (mTypePopupDialog == null) {
                mTypePopupDialog = new PopupRentSearchDialog(OfficeListActivity.this, mPresenter.getRentList(this));
            }
            mTypePopupDialog.showPopupWindow(mAnchorView);
            // mSelectRent may already hold the checked "全部" default that handleMoreTagDialog
            // creates.
            mTypePopupDialog.updateDialogView(mSelectRent);
            mTypePopupDialog.setDialogCallback(new PopupRentSearchDialog.OnDialogCallback() {
                @Override
                public void onItemSelect(RentFilter selectRent) {
                    LogUtils.e("select-type", "" + selectRent.toString());
                    mSelectRent = selectRent;

                    // The null check comes before getValue, so a null choice takes the default
                    // branch.
                    if (mSelectRent != null && !mSelectRent.getValue().equals("全部")) {
                        mTypeTv.setText( mSelectRent.getValue());
                        mTypeTv.setTextColor(ContextCompat.getColor(OfficeListActivity.this, R.color.main_color));
                        Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_select_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTypeTv.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        mTypeTv.setText( "租金");
                        mTypeTv.setTextColor(ContextCompat.getColor(OfficeListActivity.this, R.color.font_house_black));
                        Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_normal_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTypeTv.setCompoundDrawables(null, null, drawable, null);
                    }
                    refreshListView();
                }

                @Override
                public void onDismissClick() {
                    // On dismiss only the arrow is switched back down. It shows the selected style
                    // while a rent other than "全部" is stored.
                    if (mSelectRent != null && !mSelectRent.getValue().equals("全部")) {
                        Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_select_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTypeTv.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_normal_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTypeTv.setCompoundDrawables(null, null, drawable, null);
                    }
                }
            });
        } else {
            ToastUtils.showShort(OfficeListActivity.this, "获取筛选条件失败");
        }
    }

    /**
     * Uses the same pattern for floor area, gated on the presenter's acreage list, with
     * mSelectAcreage passed back to the popup.
     */
    private void handleAcreageDialog() {
        if (mPresenter.getAcreageList(this) != null) {

            Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_select_pull_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mAcreageTv.setCompoundDrawables(null, null, drawable, null);

            if (mAcreagePopupDialog == null) {
                mAcreagePopupDialog = new PopupAcreageSearchDialog(OfficeListActivity.this, mPresenter.getAcreageList(this));
            }
            mAcreagePopupDialog.showPopupWindow(mAnchorView);
            mAcreagePopupDialog.updateDialogView(mSelectAcreage);
            mAcreagePopupDialog.setDialogCallback(new PopupAcreageSearchDialog.OnDialogCallback() {
                @Override
                public void onItemSelect(AcreageFilter selectRent) {
                    // Concatenating with "" means a null choice is logged as the text "null".
                    LogUtils.e("select-rent", "" + selectRent);
                    mSelectAcreage = selectRent;
                    if (mSelectAcreage != null) {
                        if (!StringUtils.isEmpty(mSelectAcreage.getValue()) && !mSelectAcreage.getValue().equals("全部")) {
                            mAcreageTv.setText( mSelectAcreage.getValue());
                            mAcreageTv.setTextColor(ContextCompat.getColor(OfficeListActivity.this, R.color.main_color));
                            Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_select_pull_down);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mAcreageTv.setCompoundDrawables(null, null, drawable, null);
                        } else {
                            mAcreageTv.setText( "面积");
                            mAcreageTv.setTextColor(ContextCompat.getColor(OfficeListActivity.this, R.color.font_house_black));
                            Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_normal_pull_down);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mAcreageTv.setCompoundDrawables(null, null, drawable, null);
                        }
                    } else {
                        mAcreageTv.setText( "面积");
                        mAcreageTv.setTextColor(ContextCompat.getColor(OfficeListActivity.this, R.color.font_house_black));
                        Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_normal_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mAcreageTv.setCompoundDrawables(null, null, drawable, null);
                    }
                    refreshListView();
                }

                @Override
                public void onDismissClick() {
                    // Dismiss picks the arrow style from the stored acreage, selected unless it is
                    // null or "全部".
                    if (mSelectAcreage != null && !mSelectAcreage.getValue().equals("全部")) {
                        Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_select_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mAcreageTv.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_normal_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mAcreageTv.setCompoundDrawables(null, null, drawable, null);
                    }
                }
            });
        } else {
            ToastUtils.showShort(OfficeListActivity.this, "获取筛选条件失败");
        }
    }

    /**
     * Opens the tag popup, which also edits the rent choice. Before updating it, the method fills
     * in defaults so the popup gets a non-empty tag list and a non-null rent.
     */
    private void handleMoreTagDialog() {
        if (mPresenter.getMoreTagList(this) != null) {

            Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_select_pull_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mMoreTv.setCompoundDrawables(null, null, drawable, null);

            if (mMoreTagPopupDialog == null) {
                mMoreTagPopupDialog = new PopupMoreSearchDialog(OfficeListActivity.this, mPresenter.getMoreTagList(this), null);
            }
            mMoreTagPopupDialog.showPopupWindow(mAnchorView);

            // An empty selection starts as "全部", matching what the tag string treats as no tag
            // filter.
            if (mTagSelectList.size() == 0) {
                mTagSelectList.add("全部");
            }


            // A missing rent becomes a checked "全部" RentFilter. It stays in mSelectRent, so the
            // rent popup receives this object later too.
            if (mSelectRent == null) {
                mSelectRent = new RentFilter();
                mSelectRent.setChecked(true);
                mSelectRent.setValue("全部");
            }

            mMoreTagPopupDialog.updateListView(mTagSelectList, mSelectRent);
            mMoreTagPopupDialog.setPopupMoreDialogCallback(new PopupMoreSearchDialog.OnPopupMoreDialogCallback() {

                @Override
                public void onClearClick(List<String> tagList, RentFilter select) {
                    mTagString = "";
                    mTagSelectList.clear();
                    mTagSelectList.addAll(tagList);
                    mMoreTv.setText( "更多");
                    mMoreTv.setTextColor(ContextCompat.getColor(OfficeListActivity.this, R.color.font_house_black));
                    Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_normal_pull_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mMoreTv.setCompoundDrawables(null, null, drawable, null);
                    refreshListView();
                }

                @Override
                public void onSaveClick(List<String> tagList, RentFilter select) {
                    mTagSelectList.clear();
                    mTagSelectList.addAll(tagList);
                    mSelectRent = select;
                    // With tags A and B and a rent other than "全部", the label is "更多(3)", the rent
                    // counting as one. With the same tags and a "全部" rent it is "更多(2)". With no
                    // tags, or "全部" among them, only a set rent shows "更多(1)".
                    if (tagList.size() > 0 && !tagList.contains("全部")) {
                        if (mSelectRent != null && !mSelectRent.getValue().equals("全部")) {
                            mMoreTv.setText( "更多(" + (mTagSelectList.size() + 1) + ")");
                        } else {
                            mMoreTv.setText( "更多(" + mTagSelectList.size() + ")");
                        }

                        mMoreTv.setTextColor(ContextCompat.getColor(OfficeListActivity.this, R.color.main_color));
                        Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_select_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mMoreTv.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        if (mSelectRent != null && !mSelectRent.getValue().equals("全部")) {
                            mMoreTv.setText( "更多(1)");
                            mMoreTv.setTextColor(ContextCompat.getColor(OfficeListActivity.this, R.color.main_color));
                            Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_select_pull_down);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mMoreTv.setCompoundDrawables(null, null, drawable, null);
                        } else {

                            mMoreTv.setText( "更多");
                            mMoreTv.setTextColor(ContextCompat.getColor(OfficeListActivity.this, R.color.font_house_black));
                            Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_normal_pull_down);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mMoreTv.setCompoundDrawables(null, null, drawable, null);
                        }

                    }
                    // Runs only for a non-empty list, so an empty list leaves the previous
                    // mTagString in place.
                    if(tagList.size()>0){
                        // 拼接标签，选中"全部"时为空
                        StringBuilder stringBuilder = new StringBuilder();
                        // Each tag is followed by a comma, so A and B give "A,B,". Reaching "全部"
                        // stops the loop: ["全部"] gives "" and ["A", "全部"] gives "A,".
                        for (String tag : tagList) {
                            if (tag.equals("全部")) {
                                stringBuilder.append("");
                                break;
                            }
                            stringBuilder.append(tag);
                            stringBuilder.append(",");
                        }
                        mTagString = stringBuilder + "";
                        LogUtils.e("tagString",mTagString);
                    }
                    refreshListView();
                }

                @Override
                public void onDismissClick() {
                    // Dismiss picks the arrow style from the tag string only; the rent choice does
                    // not affect it here.
                    if (!StringUtils.isEmpty(mTagString) && !mTagString.contains("全部")) {
                        Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_select_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mMoreTv.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        Drawable drawable = ContextCompat.getDrawable(OfficeListActivity.this, R.drawable.ic_project_normal_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mMoreTv.setCompoundDrawables(null, null, drawable, null);
                    }
                }
            });
        } else {
            ToastUtils.showShort(OfficeListActivity.this, "获取筛选条件失败");
        }
    }

    /**
     * Shared by every filter callback. It marks the next result as a refresh, scrolls to the top,
     * hands the current filter fields to the presenter and starts loading with the spinner shown.
     */
    private void refreshListView() {
        isRefresh = true;
        // Scrolling to the top before the rows are replaced means the new first page is shown from
        // its start.
        mRecyclerView.scrollToPosition(0);
        mPresenter.updateSearchFilter(mStoreType, mSelectCity, mSelectDistrict, mSelectCircleId, mSelectAcreage, mSelectRent, mTagString, mStationsIds);
        // The spinner must be on here, because a filter change does not come from the swipe
        // gesture that would otherwise show it.
        showRefreshLoading();
        mPresenter.loadOfficeByFilter();
    }

    /**
     * Turns the spinner on only when it is off, so repeated calls leave it unchanged.
     */
    private void showRefreshLoading() {
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Turns the spinner off only when it is on. Both the result and the error paths call this.
     */
    private void hideRefreshLoading() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

}
