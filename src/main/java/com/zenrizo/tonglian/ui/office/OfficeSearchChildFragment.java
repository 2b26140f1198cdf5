/*
 * Lists office buildings that match a search and lets the user narrow them with four dropdown
 * filters: area, rent, district or metro station, and extra tags. A
 * RefreshProjectChildFragmentEvent from RxBus starts a search. It reveals the hidden filter bar,
 * stores the keywords and search type, pushes the whole filter state into the presenter and loads
 * the first page. Each filter dialog callback updates its own fields and then calls
 * refreshListView, which resends every stored filter so that changing one dropdown keeps the
 * others. The presenter answers through showProjectListView or showNetErrorView, where the
 * isRefresh flag decides whether results replace or extend the list and isLoading gates
 * scroll-driven page loads.
 */
package com.zenrizo.tonglian.ui.office;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.office.OfficeFilterContract;
import com.zenrizo.tonglian.event.RefreshProjectChildFragmentEvent;
import com.zenrizo.tonglian.model.entity.office.OfficeBuildingListBean;
import com.zenrizo.tonglian.model.entity.shops.AcreageFilter;
import com.zenrizo.tonglian.model.entity.shops.RentFilter;
import com.zenrizo.tonglian.presenter.office.OfficeFilterPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseFragment;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.shop.dialog.PopupAcreageSearchDialog;
import com.zenrizo.tonglian.ui.shop.dialog.PopupMoreSearchDialog;
import com.zenrizo.tonglian.ui.shop.dialog.PopupOfficeDistrictSearchDialog;
import com.zenrizo.tonglian.ui.shop.dialog.PopupRentSearchDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 搜索页面列表Fragment
 */

public class OfficeSearchChildFragment extends BaseFragment implements OfficeFilterContract.View,
        SwipeRefreshLayout.OnRefreshListener, OfficeListAdapter.OnItemClickListener {

    public static final String EXTRA_KEY_SEARCH = "search";
    /**
     * The key that newInstance stores; onRefresh checks for it with the literal "where_from",
     * which is the same value.
     */
    public static final String EXTRA_KEY_WHERE_FROM = "where_from";

    /**
     * Shows the area (面积) filter label even though it is bound to the rent-named view; clicking
     * rly_rent_layout opens the area dialog for it.
     */
    @BindView(R.id.tv_rent_search)
    TextView mAcreageTv;
    /**
     * Shows the rent (租金) filter label set in initView; clicking rly_type_layout opens the rent
     * dialog for it.
     */
    @BindView(R.id.tv_type_search)
    TextView mTypeTv;
    @BindView(R.id.tv_district_search)
    TextView mDistrictTv;
    @BindView(R.id.tv_more_search)
    TextView mMoreTv;
    /**
     * Every filter dropdown is shown anchored to this view.
     */
    @BindView(R.id.anchor_view)
    TextView mAnchorView;
    @BindView(R.id.rcy_project_list)
    RecyclerView mProjectListView;
    @BindView(R.id.swipeRefreshLayout)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Hidden in initView and made visible only when a search event arrives.
     */
    @BindView(R.id.ll_filter_layout)
    LinearLayout mFilterLayout;
    @BindView(R.id.ll_project_empty)
    LinearLayout mEmptyLayout;

    /**
     * Built in initView over mProjectList; showProjectListView notifies it after each change to
     * that list.
     */
    private OfficeListAdapter mAdapter;
    private View mFooterView;
    private RelativeLayout mEmptyView;
    private RelativeLayout mLoadingView;
    private TextView mEmptyTipTv;
    /**
     * The list handed to the adapter; showProjectListView clears and appends to it in place rather
     * than assigning a new list.
     */
    private List<OfficeBuildingListBean> mProjectList = new ArrayList<>();
    private OfficeFilterContract.Presenter mPresenter;
    /**
     * Selected rent, written by both the rent dropdown and the more dialog; null or a value of 全部
     * (all) is treated as no rent limit.
     */
    private RentFilter mSelectRent;
    private PopupAcreageSearchDialog mAcreagePopupDialog;
    private PopupRentSearchDialog mTypePopupDialog;
    private PopupMoreSearchDialog mMoreTagPopupDialog;
    /**
     * Copied from the last showProjectListView call; the scroll listener only asks for another
     * page while it is true.
     */
    private boolean hasMore;
    /**
     * When true, the next result replaces the list instead of being appended; set before each
     * first-page load and cleared once that result arrives.
     */
    private boolean isRefresh;
    /**
     * True from the moment a page load is scheduled until a result or an error comes back.
     */
    private boolean isLoading;
    /**
     * Tags chosen in the more dialog; seeded with 全部 before the dialog first opens if nothing is
     * chosen.
     */
    private List<String> mTagSelectList = new ArrayList<>();
    private AcreageFilter mSelectAcreage;
    /**
     * Comma-joined tags sent to the presenter, with a trailing comma, such as "A,B,"; set to an
     * empty string when the more dialog is cleared.
     */
    private String mTagString;
    private String mKeywords;
    private String mStoreType;
    /**
     * Business circle id picked in district mode; sent to the presenter together with the station
     * ids below.
     */
    private String mSelectCircleId;
    private PopupOfficeDistrictSearchDialog mDistrictPopupDialog;
    /**
     * Tab title from the district dialog, 区域 (district) or 地铁 (metro), passed back to the dialog
     * to restore its state.
     */
    private String mSelectDisType;
    private String mSelectDistrict;
    private List<PopupOfficeDistrictSearchDialog.BusinessCircleBean> mCircleSelect = new ArrayList<>();
    private String mSearchCondition;
    /**
     * Comma-joined metro station ids; emptied whenever district mode is chosen or the district
     * dialog is reset.
     */
    private String mStationsIds;
    /**
     * The stored location city, left null when none is stored.
     */
    private String mSelectCity;

    /**
     * Builds the fragment with whereFrom in its arguments. Bundle.putString keeps the key even for
     * a null value, so every instance made here carries the key and onRefresh will not reload for
     * it.
     */
    public static OfficeSearchChildFragment newInstance(String whereFrom) {
        OfficeSearchChildFragment officeSearchChildFragment = new OfficeSearchChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_WHERE_FROM, whereFrom);
        officeSearchChildFragment.setArguments(bundle);
        return officeSearchChildFragment;
    }

    @Override
    public void initView(View rootView) {
        mTypeTv.setText("租金");
        mAdapter = new OfficeListAdapter(mProjectList, getActivity(), this);

        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.main_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mProjectListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mProjectListView.setHasFixedSize(true);
        mProjectListView.setAdapter(mAdapter);

        // Inflated with no parent and handed to the adapter as its footer; its loading row stands
        // for "more pages to come" and its empty row shows the end-of-list tip.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_footer_view, null);
        mLoadingView = (RelativeLayout) mFooterView.findViewById(R.id.rly_loading);
        mEmptyView = (RelativeLayout) mFooterView.findViewById(R.id.rly_empty);
        mEmptyTipTv = (TextView) mFooterView.findViewById(R.id.rv_with_footer_empty_title);
        mAdapter.setFooterView(mFooterView);
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mEmptyTipTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_gray2));
        mEmptyTipTv.setText(getString(R.string.shop_visit_record_end_tip2));

        mFilterLayout.setVisibility(View.GONE);
        mProjectListView.setVisibility(View.GONE);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new OfficeFilterPresenter(this);

        if (!StringUtils.isEmpty(UserInfoUtils.getLocationCity(getActivity()))) {
            mSelectCity = UserInfoUtils.getLocationCity(getActivity());
        }

        if (StringUtils.isEmpty(UserInfoUtils.getProjectFilter(getActivity()))) {
            mPresenter.loadProjectFilter(UserInfoUtils.getLocationCity(getActivity()));
        }

        mProjectListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only downward scrolls can trigger paging, so scrolling back up never loads
                // another page.
                if (layoutManager instanceof LinearLayoutManager && dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (hasMore && !isLoading) {
                        // True when the last item is on screen: 5 visible children starting at
                        // position 15 of 20 items gives 20 >= 20 and loads; starting at position
                        // 14 gives 19 and waits.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // This is set before the delayed post so that scroll events arriving
                            // during the 300 ms wait, or during the request, cannot queue a second
                            // page load. showProjectListView or showNetErrorView clears it.
                            isLoading = true;
                            // Handler() binds to the looper of the current thread, here the main
                            // thread on which scroll callbacks run, so the load starts there after
                            // 300 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.loadMoreProjectList();
                                }
                            }, 300);
                        }
                    }
                }
            }
        });
    }

    /**
     * Routes the four filter bars to their dialogs; the rent-named layout opens the area dialog
     * and the type-named layout opens the rent dialog.
     */
    @OnClick({R.id.rly_rent_layout, R.id.rly_type_layout, R.id.rly_district_layout, R.id.rly_more_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rly_rent_layout:
                handleAcreageDialog();
                break;
            case R.id.rly_type_layout:
                handleTypeDialog();
                break;
            case R.id.rly_district_layout:
                handleDistrictDialog();
                break;
            case R.id.rly_more_layout:
                handleMoreTagDialog();
                break;
        }

    }

    @Override
    public void showProjectListView(List<OfficeBuildingListBean> projectList, boolean hasMore) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mProjectListView.setVisibility(View.VISIBLE);
        if (isRefresh){
            mProjectList.clear();
            mAdapter.notifyDataSetChanged();
            isRefresh = false;
        }

        this.hasMore = hasMore;
        // A null or empty page still notifies the adapter, so a list cleared by a refresh is
        // redrawn as empty.
        if (projectList != null && projectList.size() > 0) {
            mProjectList.addAll(projectList);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // The footer shows the loading row while more pages exist and the end tip once the
        // presenter reports none.
        if (hasMore) {
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }

        // Cleared last, after the list has grown, so the scroll listener's next check sees the new
        // item count.
        isLoading = false;


    }

    @Override
    public void onRefresh() {
        if (!getArguments().containsKey("where_from")) {
            isRefresh = true;
            mPresenter.loadProjectsByFilter();
        }else {
            isRefresh = false;
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void showNetErrorView(String msg) {
        // BaseFragment presents the message before the local loading state is reset.
        super.showNetErrorView(msg);
        // Stops the refresh spinner and reopens paging on a network error, so the user can pull
        // or scroll again.
        hideRefreshLoading();
        isLoading = false;
    }

    @Override
    public void onProjectItemClick(OfficeBuildingListBean projectBean, int position) {
        if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
            OfficeDetailsActivity.startForHomeItem(getActivity(), projectBean.getId(), projectBean.getTitle());
        } else {
            LoginActivity.start(getActivity(), true, "from_mine_fragment");
        }
    }

    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        if (object instanceof RefreshProjectChildFragmentEvent) {
                            RefreshProjectChildFragmentEvent event = (RefreshProjectChildFragmentEvent) object;
                            mFilterLayout.setVisibility(View.VISIBLE);
                            // Set before loading so the new search replaces the previous results
                            // rather than appending to them.
                            isRefresh = true;
                            mKeywords = event.keywords;
                            mSearchCondition = event.mSearchType;
                            mPresenter.updateSearchFilter(event.storeType,
                                    event.keywords,
                                    mSelectCity,
                                    mSelectDistrict,
                                    mSelectCircleId,
                                    mSelectAcreage,
                                    mSelectRent,
                                    mTagString,
                                    mSearchCondition,
                                    mStationsIds);
                            showRefreshLoading();
                            mPresenter.loadProjectsByFilter();
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Opens the district or metro dialog only when the presenter has a district list; otherwise it
     * shows a toast saying the filter options could not be fetched. While open, the arrow points
     * up. The dialog is built once from the district and station lists and reused until a reset
     * drops it; each opening restores the last selection and replaces the callback.
     */
    private void handleDistrictDialog() {
        if (mPresenter.getDistrictList(getActivity()) != null) {
            Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_up);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            mDistrictTv.setCompoundDrawables(null, null, nav_up, null);

            if (mDistrictPopupDialog == null) {
                mDistrictPopupDialog = new PopupOfficeDistrictSearchDialog(getActivity(), mPresenter.getDistrictList(getActivity()), mPresenter.getStationsList(getActivity()));
            }
            mDistrictPopupDialog.showPopupWindow(mAnchorView);
            mDistrictPopupDialog.updateDialogView(mSelectDisType, mSelectDistrict, mCircleSelect);
            mDistrictPopupDialog.setDialogCallback(new PopupOfficeDistrictSearchDialog.OnPopupDistrictDialogCallback() {
                @Override
                public void onCityDistrictSelect(String disTypetitle, String selectDistrictName, List<PopupOfficeDistrictSearchDialog.BusinessCircleBean> circleSelect) {
                    // Reads circleSelect before any null check, so the dialog must always pass a
                    // list here.
                    LogUtils.e("select_fragment", disTypetitle + "  " + selectDistrictName + "   " + circleSelect.toString());
                    mSelectDisType = disTypetitle;
                    mSelectDistrict = selectDistrictName;
                    mCircleSelect = circleSelect;

                    // District mode clears the station ids and sends the first circle's id, so
                    // circleSelect needs at least one entry in this mode.
                    if (disTypetitle.equals("区域")) {
                        mStationsIds = "";
                        mSelectCircleId = String.valueOf(circleSelect.get(0).getId());
                        // Picks the label: a district name containing 全 (all) shows the default 区域
                        // label in black; a first circle named 全部 shows the district name
                        // highlighted, or the default when the name is empty; any other circle
                        // shows its own name.
                        if (selectDistrictName.contains("全")) {
                            mDistrictTv.setText("区域");
                            mDistrictTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
                            Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            mDistrictTv.setCompoundDrawables(null, null, nav_up, null);
                        } else if (circleSelect.get(0).getName().equals("全部")) {
                            if (StringUtils.isEmpty(selectDistrictName)) {
                                mDistrictTv.setText("区域");
                            } else {
                                mDistrictTv.setText(selectDistrictName + "");
                            }
                            mDistrictTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                            Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            mDistrictTv.setCompoundDrawables(null, null, nav_up, null);
                        } else {
                            mDistrictTv.setText(circleSelect.get(0).getName() + "");
                            mDistrictTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                            Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            mDistrictTv.setCompoundDrawables(null, null, nav_up, null);
                        }
                    } else if (disTypetitle.equals("地铁")) {
                        mSelectDistrict = "";
                        if (circleSelect != null && circleSelect.size() > 0) {
                            StringBuilder stringBuilder = new StringBuilder();
                            // Joins the ids with commas and no trailing comma: stations 12, 15 and
                            // 20 give "12,15,20".
                            for (int i = 0; i < circleSelect.size(); i++) {
                                if (i == circleSelect.size() - 1) {
                                    stringBuilder.append(circleSelect.get(i).getId());
                                } else {
                                    stringBuilder.append(circleSelect.get(i).getId());
                                    stringBuilder.append(",");
                                }
                            }
                            mStationsIds = stringBuilder.toString();

                            // Only the first station's name is shown, however many are chosen.
                            mDistrictTv.setText(circleSelect.get(0).getName());
                            mDistrictTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                            Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            mDistrictTv.setCompoundDrawables(null, null, nav_up, null);
                        } else if (!StringUtils.isEmpty(selectDistrictName)) {
                            mDistrictTv.setText(selectDistrictName);
                            mDistrictTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                            Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            mDistrictTv.setCompoundDrawables(null, null, nav_up, null);
                        } else {
                            mDistrictTv.setText("区域");
                            mDistrictTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
                            Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            mDistrictTv.setCompoundDrawables(null, null, nav_up, null);
                        }
                    }

                    // Titles other than 区域 and 地铁 only store the fields above before the reload.
                    refreshListView();
                }

                @Override
                public void onDismissClick() {
                    LogUtils.e(mSelectCity);
                    if (!"区域".equals(mDistrictTv.getText().toString())) {
                        Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        mDistrictTv.setCompoundDrawables(null, null, nav_up, null);
                    } else {
                        mDistrictTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
                        Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        mDistrictTv.setCompoundDrawables(null, null, nav_up, null);
                    }
                }

                @Override
                public void onCityDistrictReset(String disTypetitle, String selectDistrictName, List<PopupOfficeDistrictSearchDialog.BusinessCircleBean> circleSelect) {
                    mSelectDisType = disTypetitle;
                    mSelectDistrict = selectDistrictName;
                    mCircleSelect = circleSelect;
                    mSelectCircleId = "";
                    mStationsIds = "";
                    mDistrictTv.setText("区域");
                    mDistrictPopupDialog = null;
                    mDistrictTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
                    Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    mDistrictTv.setCompoundDrawables(null, null, nav_up, null);
                    refreshListView();
                }
            });
        } else {
            ToastUtils.showShort(getActivity(), "获取筛选条件失败");
        }
    }

    /**
     * Opens the rent dropdown only when the presenter has a rent list, otherwise shows a toast.
     * Like the district dialog, it is built once, reused, reopened with mSelectRent marked, and
     * given a new callback on each opening.
     */
    private void handleTypeDialog() {

        if (mPresenter.getRentList(getActivity()) != null) {

            Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_up);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            mTypeTv.setCompoundDrawables(null, null, nav_up, null);

            if (mTypePopupDialog == null) {
                mTypePopupDialog = new PopupRentSearchDialog(getActivity(), mPresenter.getRentList(getActivity()));
            }
            mTypePopupDialog.showPopupWindow(mAnchorView);
            mTypePopupDialog.updateDialogView(mSelectRent);
            mTypePopupDialog.setDialogCallback(new PopupRentSearchDialog.OnDialogCallback() {
                @Override
                public void onItemSelect(RentFilter rentFilterBean) {
                    LogUtils.e("select-type", "" + rentFilterBean.toString());
                    mSelectRent = rentFilterBean;

                    // Null or 全部 restores the default 租金 label. Because the more dialog may seed
                    // mSelectRent with a 全部 value, that seeded value also reads here as no
                    // selection.
                    if (mSelectRent == null || mSelectRent.getValue().equals("全部")) {
                        mTypeTv.setText("租金");
                        mTypeTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
                        Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        mTypeTv.setCompoundDrawables(null, null, nav_up, null);
                    } else {
                        mTypeTv.setText(mSelectRent.getValue());
                        mTypeTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                        Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        mTypeTv.setCompoundDrawables(null, null, nav_up, null);
                    }
                    refreshListView();
                }

                @Override
                public void onDismissClick() {
                    if (mSelectRent == null || mSelectRent.getValue().equals("全部")) {
                        Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        mTypeTv.setCompoundDrawables(null, null, nav_up, null);
                    } else {
                        Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        mTypeTv.setCompoundDrawables(null, null, nav_up, null);
                    }

                }
            });
        } else {
            ToastUtils.showShort(getActivity(), "获取筛选条件失败");
        }
    }

    /**
     * Opens the area dropdown only when the presenter has an area list, otherwise shows a toast.
     * The dialog is built once, reused, reopened with mSelectAcreage marked, and given a new
     * callback on each opening.
     */
    private void handleAcreageDialog() {
        if (mPresenter.getAcreageList(getActivity()) != null) {
            Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_up);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            mAcreageTv.setCompoundDrawables(null, null, nav_up, null);

            if (mAcreagePopupDialog == null) {
                mAcreagePopupDialog = new PopupAcreageSearchDialog(getActivity(), mPresenter.getAcreageList(getActivity()));
            }
            mAcreagePopupDialog.showPopupWindow(mAnchorView);
            mAcreagePopupDialog.updateDialogView(mSelectAcreage);
            mAcreagePopupDialog.setDialogCallback(new PopupAcreageSearchDialog.OnDialogCallback() {
                @Override
                public void onItemSelect(AcreageFilter acreageFilter) {
                    LogUtils.e("select-rent", acreageFilter + "");
                    mSelectAcreage = acreageFilter;

                    // A null choice, an empty value or 全部 all restore the default 面积 label in
                    // black; any other value becomes the highlighted label.
                    if (mSelectAcreage == null) {
                        mAcreageTv.setText("面积");
                        mAcreageTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
                        Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        mAcreageTv.setCompoundDrawables(null, null, nav_up, null);
                    } else {
                        if (StringUtils.isEmpty(mSelectAcreage.getValue()) || mSelectAcreage.getValue().equals("全部")) {
                            mAcreageTv.setText("面积");
                            mAcreageTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
                            Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            mAcreageTv.setCompoundDrawables(null, null, nav_up, null);
                        } else {
                            mAcreageTv.setText(mSelectAcreage.getValue());
                            mAcreageTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                            Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            mAcreageTv.setCompoundDrawables(null, null, nav_up, null);
                        }
                    }

                    refreshListView();
                }

                @Override
                public void onDismissClick() {
                    if (mSelectAcreage == null || mSelectAcreage.getValue().equals("全部")) {
                        Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        mAcreageTv.setCompoundDrawables(null, null, nav_up, null);
                    } else {
                        Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        mAcreageTv.setCompoundDrawables(null, null, nav_up, null);
                    }

                }
            });
        } else {
            ToastUtils.showShort(getActivity(), "获取筛选条件失败");
        }
    }

    /**
     * Opens the more dialog only when the presenter has a tag list, otherwise shows a toast. The
     * dialog is built with both the tag list and the rent list, so rent can also be chosen here,
     * and it shares mSelectRent with the rent dropdown.
     */
    private void handleMoreTagDialog() {

        if (mPresenter.getMoreTagList(getActivity()) != null) {

            Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_up);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            mMoreTv.setCompoundDrawables(null, null, nav_up, null);

            if (mMoreTagPopupDialog == null) {
                mMoreTagPopupDialog = new PopupMoreSearchDialog(getActivity(), mPresenter.getMoreTagList(getActivity()), mPresenter.getRentList(getActivity()));
            }
            mMoreTagPopupDialog.showPopupWindow(mAnchorView);

            // Seeds a 全部 tag and a checked 全部 rent so the dialog opens with "all" marked; from
            // then on mSelectRent is never null.
            if (mTagSelectList.size() == 0) {
                mTagSelectList.add("全部");
            }
            if (mSelectRent == null) {
                mSelectRent = new RentFilter();
                mSelectRent.setChecked(true);
                mSelectRent.setValue("全部");
            }

            mMoreTagPopupDialog.updateListView(mTagSelectList, mSelectRent);
            mMoreTagPopupDialog.setPopupMoreDialogCallback(new PopupMoreSearchDialog.OnPopupMoreDialogCallback() {
                @Override
                public void onDismissClick() {
                    if (StringUtils.isEmpty(mTagString) || mTagString.contains("全部")) {
                        Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        mMoreTv.setCompoundDrawables(null, null, nav_up, null);
                    } else {
                        Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        mMoreTv.setCompoundDrawables(null, null, nav_up, null);
                    }
                }

                @Override
                public void onClearClick(List<String> tagList, RentFilter rentFilter) {

                    mTagString = "";
                    mSelectRent = rentFilter;
                    mTagSelectList.clear();
                    mTagSelectList.addAll(tagList);

                    mMoreTv.setText("更多");
                    mMoreTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
                    Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    mMoreTv.setCompoundDrawables(null, null, nav_up, null);

                    refreshListView();
                }

                @Override
                public void onSaveClick(List<String> tagList, RentFilter rentFilter) {

                    mTagSelectList.clear();
                    mTagSelectList.addAll(tagList);

                    mSelectRent = rentFilter;
                    // The label counts the chosen tags plus one when a real rent is set: tags A
                    // and B with a rent give 更多(3); only 全部 with a rent gives 更多(1); no real tags
                    // and no rent give plain 更多.
                    if (tagList.size() > 0 && !tagList.contains("全部")) {
                        if (mSelectRent == null || mSelectRent.getValue().equals("全部")) {
                            mMoreTv.setText("更多" + "(" + mTagSelectList.size() + ")");
                        } else {
                            mMoreTv.setText("更多" + "(" + (mTagSelectList.size() + 1) + ")");
                        }
                        mMoreTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                        Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        mMoreTv.setCompoundDrawables(null, null, nav_up, null);

                    } else {

                        if (mSelectRent == null || mSelectRent.getValue().equals("全部")) {
                            mMoreTv.setText("更多");
                            mMoreTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
                            Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            mMoreTv.setCompoundDrawables(null, null, nav_up, null);
                        } else {
                            mMoreTv.setText("更多" + "(" + 1 + ")");
                            mMoreTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                            Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            mMoreTv.setCompoundDrawables(null, null, nav_up, null);
                        }
                    }

                        // Appends each tag with a comma until 全部 is met: [A, B] gives "A,B,", [A,
                        // 全部, B] gives "A,", and [全部] gives an empty string. An empty tag list
                        // leaves mTagString unchanged.
                        if (tagList.size() > 0) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (String tag : tagList) {
                                if (tag.equals("全部")) {
                                    stringBuilder.append("");
                                    break;
                                } else {
                                    stringBuilder.append(tag);
                                    stringBuilder.append(",");
                                }
                            }

                            mTagString = stringBuilder + "";
                            LogUtils.e("tagString", mTagString);
                        }

                        refreshListView();

                }
            });
        } else {
            ToastUtils.showShort(getActivity(), "获取筛选条件失败");
        }
    }

    /**
     * Shared by every filter callback. It sets isRefresh so the result replaces the list, scrolls
     * to the top, resends all ten stored filter values so the other filters survive, shows the
     * spinner and requests the first page.
     */
    private void refreshListView() {
        isRefresh = true;
        mProjectListView.scrollToPosition(0);
        mPresenter.updateSearchFilter(mStoreType, mKeywords, mSelectCity,
                mSelectDistrict, mSelectCircleId, mSelectAcreage, mSelectRent,
                mTagString, mSearchCondition, mStationsIds);
        showRefreshLoading();
        mPresenter.loadProjectsByFilter();
    }

    /**
     * Turns the spinner on only when it is off, so repeated calls leave it as it is.
     */
    private void showRefreshLoading() {
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Turns the spinner off only when it is on.
     */
    private void hideRefreshLoading() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public int getResLayoutId() {
        // Inflated by BaseFragment; the bound views above must exist in this layout.
        return R.layout.fragment_project_child_main;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unSubscribe();
    }


}
