/*
 * Shows a filterable, paged list of shop listings in a swipe-refresh RecyclerView, and opens a
 * listing's detail screen when a logged-in user taps it. Five popup dialogs (district, type,
 * acreage, more tags with rent, and sort) each store the user's choice in the fragment's selection
 * fields, restyle their header label, and call refreshListView. refreshListView passes every field
 * to the presenter with updateSearchFilter and then asks the presenter to reload. Results come
 * back through showProjectListView, which replaces or appends rows depending on isRefresh. A
 * scroll listener asks for further pages while hasMore is set. A city-change event on RxBus resets
 * the filters and drops the cached dialogs so they are built again.
 */
package com.zenrizo.tonglian.ui.shop;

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
import com.zenrizo.tonglian.contract.shop.ProjectFilterContract;
import com.zenrizo.tonglian.event.CheckCityRefreshListEvent;
import com.zenrizo.tonglian.model.entity.shops.AcreageFilter;
import com.zenrizo.tonglian.model.entity.shops.HomeListBean;
import com.zenrizo.tonglian.model.entity.shops.RentFilter;
import com.zenrizo.tonglian.model.entity.shops.SortFilter;
import com.zenrizo.tonglian.presenter.shop.ProjectFilterPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseFragment;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.shop.dialog.PopupAcreageSearchDialog;
import com.zenrizo.tonglian.ui.shop.dialog.PopupDistrictSearchDialog;
import com.zenrizo.tonglian.ui.shop.dialog.PopupMoreSearchDialog;
import com.zenrizo.tonglian.ui.shop.dialog.PopupTypeSearchDialog;
import com.zenrizo.tonglian.ui.shop.dialog.PopupTypeSortDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 项目找店主界面
 */
public class ProjectChildFragment extends BaseFragment implements ProjectFilterContract.View,
        SwipeRefreshLayout.OnRefreshListener,
        FilterShopsAdapter.OnItemClickListener {

    /**
     * Argument key set by newInstance. initData loads the list at once only when this key is
     * absent.
     */
    public static final String EXTRA_KEY_WHERE_FROM = "where_from";
    /**
     * Optional argument key. newInstance never sets it, so a caller that wants a store type must
     * add it to the arguments itself.
     */
    public static final String EXTRA_KEY_STORE_TYPE = "store_type";

    /**
     * Project widget subclass bound by ButterKnife. It supplies the pull-to-refresh spinner that
     * showRefreshLoading and hideRefreshLoading toggle.
     */
    @BindView(R.id.swipeRefreshLayout)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rcy_project_list)
    RecyclerView mProjectListView;

    /**
     * Invisible anchor that every filter popup is shown against, so all five dialogs open at the
     * same position.
     */
    @BindView(R.id.anchor_view)
    TextView mAnchorView;
    /**
     * Header label of the district filter. Its text, colour and arrow drawable reflect the current
     * district selection.
     */
    @BindView(R.id.tv_district_search)
    TextView mDistrictTv;
    @BindView(R.id.tv_type_search)
    TextView mTypeTv;
    /**
     * Bound to the rent-layout id, but it shows the acreage choice, because the rent-layout click
     * opens the acreage dialog.
     */
    @BindView(R.id.tv_rent_search)
    TextView mAcreageTv;
    @BindView(R.id.tv_more_search)
    TextView mMoreTv;
    /**
     * Empty-state layout bound from the layout. It is not toggled anywhere in this fragment; the
     * footer's mEmptyTipTv shows the end or empty text instead.
     */
    @BindView(R.id.ll_project_empty)
    LinearLayout mEmptyLayout;
    // 排序
    @BindView(R.id.tv_sort)
    TextView mTvSort;

    /**
     * Created in initData, so any callback that touches it depends on initData having run. It
     * keeps the active search filter between updateSearchFilter and loadProjectsByFilter.
     */
    private ProjectFilterContract.Presenter mPresenter;

    // 底部Footer
    private RelativeLayout mLoadingView;
    /**
     * Footer row shown when the server reports no more pages. It carries the end-of-list or
     * nothing-found tip.
     */
    private RelativeLayout mEmptyView;
    private TextView mEmptyTipTv;

    // 项目适配器
    private FilterShopsAdapter mAdapter;
    /**
     * Backing list shared by reference with mAdapter. It is mutated in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<HomeListBean> mProjectList = new ArrayList<>();
    private View mFooterView;
    /**
     * Copied from each result page. The scroll listener uses it to decide whether another page may
     * be requested.
     */
    private boolean hasMore = false;
    /**
     * Set before every reload so the next result replaces the list instead of appending.
     * showProjectListView clears it again.
     */
    private boolean isRefresh = false;
    /**
     * Guards against duplicate page requests. It is set when a load-more is scheduled and cleared
     * when a result or a network error arrives.
     */
    private boolean isLoading = false;

    // 参数
    private String mKeywords;
    /**
     * Starts as the stored location city. It is replaced by district-dialog picks and by the
     * city-change event.
     */
    private String mSelectCity;
    private String mSelectDistrict;
    /**
     * Business-circle id from the district dialog. The city-change event resets it to 0.
     */
    private int mSelectCircleId;
    private String mSelectType;
    private AcreageFilter mSelectAcreage;
    protected RentFilter mSelectRent;
    /**
     * Comma-joined tag values built in onSaveClick, for example "a,b,". It is empty when "全部" is
     * picked or the tags are cleared.
     */
    private String mTagString;
    /**
     * Tag choices kept between openings of the more dialog. It is seeded with "全部" when empty so
     * the dialog opens with that entry selected.
     */
    private List<String> mTagSelectList = new ArrayList<>();
    private String mStoreType;
    /**
     * Sort id from the sort dialog. null and "0" are both styled as the default sort.
     */
    private  String mSortType;
    // 弹窗
    private PopupDistrictSearchDialog mDistrictPopupDialog;
    private PopupTypeSearchDialog mTypePopupDialog;
    private PopupAcreageSearchDialog mAcreagePopupDialog;
    private PopupMoreSearchDialog mMoreTagPopupDialog;
    private PopupTypeSortDialog mSortPopupDialog;

    /**
     * Builds the fragment with where_from in its arguments. Because the key is present even when
     * data is null, initData skips its immediate load for fragments made here.
     */
    public static ProjectChildFragment newInstance(String data) {
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_WHERE_FROM, data);
        ProjectChildFragment fragment = new ProjectChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the adapter and the footer. It must run before showProjectListView, which uses
     * mAdapter and the footer views. The spinner starts turned on so the first load shows
     * progress.
     */
    @Override
    public void initView(View view) {
        // RecyclerView
        mAdapter = new FilterShopsAdapter(mProjectList, getActivity(), this);
        // 设置加载动画的颜色
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.main_color));
        // 刷新的监听
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mProjectListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mProjectListView.setHasFixedSize(true);
        mProjectListView.setAdapter(mAdapter);

        // Inflated with a null parent because the adapter, not the RecyclerView, places the
        // footer. Its loading and end rows both start hidden until the first result decides which
        // one to show.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_footer_view, null);
        mLoadingView = mFooterView.findViewById(R.id.rly_loading);
        mEmptyView = mFooterView.findViewById(R.id.rly_empty);
        mEmptyTipTv = mFooterView.findViewById(R.id.rv_with_footer_empty_title);
        mAdapter.setFooterView(mFooterView);
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(true);
        mEmptyTipTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_gray2));

        // getArguments() is dereferenced directly, so the fragment expects to have arguments, as
        // newInstance provides.
        if (getArguments().containsKey(EXTRA_KEY_STORE_TYPE)) {
            mStoreType = getArguments().getString(EXTRA_KEY_STORE_TYPE);
            LogUtils.e(EXTRA_KEY_STORE_TYPE, mStoreType);
        }

    }

    /**
     * Creates the presenter and, when no filter data is cached, asks the presenter to load the
     * filter options for the location city. It then optionally loads the first page and attaches
     * the load-more scroll listener.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new ProjectFilterPresenter(this, getActivity());
        // 获取当前定位的城市
        if (!StringUtils.isEmpty(UserInfoUtils.getLocationCity(getActivity()))) {
            mSelectCity = UserInfoUtils.getLocationCity(getActivity());
        }
        // 获取筛选条件
        if (StringUtils.isEmpty(UserInfoUtils.getProjectFilter(getActivity()))) {
            // Fetches filter options only when the cached project filter is empty. The
            // handle*Dialog methods need these lists and show a toast when they are null.
            mPresenter.loadProjectFilter(UserInfoUtils.getLocationCity(getActivity()));
        }
        // 没有 where_from 参数时直接加载列表
        if (!getArguments().containsKey(EXTRA_KEY_WHERE_FROM)) {
            // The filter is stored before onRefresh because loadProjectsByFilter takes no
            // arguments and reloads with whatever filter the presenter holds.
            mPresenter.updateSearchFilter(mStoreType,mKeywords, mSelectCity, mSelectDistrict,
                    mSelectCircleId, mSelectType, mSelectAcreage, mSelectRent, mTagString, "", mSortType);
            // 下拉刷新
            onRefresh();
        }
        // 监听底部加载更多
        mProjectListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 加载更多
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Checks for the end of the list only while scrolling down (dy > 0). For example,
                // 5 visible rows starting at position 15, with 20 items in total, gives 5 + 15 >=
                // 20, so the next page is requested.
                if (layoutManager instanceof LinearLayoutManager) {
                    if (dy > 0) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                        // hasMore is false until the first page arrives, so no paging happens
                        // before then. isLoading is set before the delayed post, so scroll events
                        // during the 300 ms wait cannot queue a second request.
                        if (hasMore && !isLoading && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                            // 加载更多
                            isLoading = true;
                            // The Handler is created on the scrolling thread's Looper. The
                            // presenter call therefore runs on that thread 300 ms later.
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
     * ButterKnife routes the five filter-header taps here. Each one opens its own dialog.
     */
    @OnClick({R.id.rly_district_layout, R.id.rly_type_layout, R.id.rly_rent_layout,
            R.id.rly_more_layout, R.id.rly_sort_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rly_sort_layout:
                handleSortDialog();
                break;
            case R.id.rly_district_layout:
                handleDistrictDialog();
                break;
            case R.id.rly_type_layout:
                handleTypeDialog();
                break;
            case R.id.rly_rent_layout:
                handleAcreageDialog();
                break;
            case R.id.rly_more_layout:
                handleMoreTagDialog();
                break;
        }
    }

    /**
     * 显示项目列表
     *
     * @param list
     * @param hasMore
     */
    @Override
    public void showProjectListView(List<HomeListBean> list, boolean hasMore) {
        // Handles both refresh results and next-page results. A refresh empties the list first,
        // then the new page is appended. hasMore picks the footer row, and the total row count
        // picks the footer tip.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // The list is cleared even when the new page is empty, so a filter with no matches leaves
        // zero rows and the nothing-found tip.
        if (isRefresh) {
            mProjectList.clear();
            mAdapter.notifyDataSetChanged();
            isRefresh = false;
        }
        this.hasMore = hasMore;

        if (list != null && list.size() > 0) {
            mProjectList.addAll(list);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyDataSetChanged();
        }

        if (hasMore) {
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }

        // Checks the whole list rather than this page. A last empty page after earlier rows still
        // shows the end-of-list tip, not the empty tip.
        if (mProjectList.size() > 0) {
            mEmptyTipTv.setText(getString(R.string.shop_visit_record_end_tip2));
        } else {
            mEmptyTipTv.setText(getString(R.string.shop_visit_record_end_tip3));
        }

        // Clearing the flag here lets the scroll listener request the next page after this one has
        // been shown.
        isLoading = false;
    }

    /**
     * Callback from FilterShopsAdapter. A non-empty stored token counts as logged in. Without one,
     * the login screen opens and the item is not opened.
     */
    @Override
    public void onProjectItemClick(HomeListBean bean) {
        // 是否已登录
        if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
            // Items with an empty id are ignored. When the item has images, the first image's URL
            // is built by joining api_path and that image's img_name and is passed along.
            if (!StringUtils.isEmpty(bean.getId())) {
                if (bean.getImages() != null && bean.getImages().size() > 0) {
                    ShopDetailsActivity.startForHomeItemContainPic(getActivity(),
                            bean.getId(),
                            bean.getTitle(),
                            bean.getApi_path() + bean.getImages().get(0).getImg_name());
                } else {
                    ShopDetailsActivity.startForHomeItem(getActivity(),
                            bean.getId(),
                            bean.getTitle());
                }
            }
        } else {
            // 跳转登录
            LoginActivity.start(getActivity(), true, "from_mine_fragment");
        }
    }

    /**
     * Swipe-to-refresh entry point. It reloads with the filter already stored in the presenter,
     * without calling updateSearchFilter.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        mPresenter.loadProjectsByFilter();
    }

    /**
     * Clears the spinner and isLoading so the user can retry by swiping or scrolling. isRefresh
     * stays set, so the next successful result still replaces the list.
     */
    @Override
    public void showNetErrorView(String message) {
        super.showNetErrorView(message);
        hideRefreshLoading();
        isLoading = false;
    }


    // ============== 筛选器的监听 =================

    private void handleDistrictDialog() {
        // A null district list means the filter options are not available yet, so a toast is shown
        // instead of a dialog. While the dialog is open, the header shows an up arrow.
        if (mPresenter.getDistrictList(getActivity()) != null) {
            Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_up);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            mDistrictTv.setCompoundDrawables(null, null, d, null);
            if (mDistrictPopupDialog == null)
                mDistrictPopupDialog = new PopupDistrictSearchDialog(getActivity(),
                        mPresenter.getDistrictList(getActivity()));
            mDistrictPopupDialog.showPopupWindow(mAnchorView);
            // Pushes the current selection into the reused dialog so it reopens showing the
            // fragment's state, not the dialog's last internal state.
            mDistrictPopupDialog.updateDialogView(mSelectCity, mSelectDistrict, mSelectCircleId);

            // The callback is replaced on every opening. It writes into the fragment fields and
            // triggers refreshListView.
            mDistrictPopupDialog.setDialogCallback(new PopupDistrictSearchDialog.OnPopupDistrictDialogCallback() {
                @Override
                public void onCityDistrictSelect(String city, String district, PopupDistrictSearchDialog.BusinessCircleBean circleBean) {
                    LogUtils.e("select_fragment", city + "  " + district);
                    mSelectCity = city;
                    mSelectDistrict = district;
                    mSelectCircleId = circleBean.getId();
                    if (city.equals("附近")) {
                        mDistrictTv.setText(city);
                        mDistrictTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        mDistrictTv.setCompoundDrawables(null, null, d, null);
                    } else {
                        // When the city is not "附近" and the district is empty, the label is left
                        // as it was. The fields are still updated and the list still refreshes.
                        if (!StringUtils.isEmpty(district)) {
                            if (district.contains("全")) {
                                mDistrictTv.setText("区域");
                                mDistrictTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
                                Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                                mDistrictTv.setCompoundDrawables(null, null, d, null);
                            } else if (circleBean.getName().equals("全部")) {
                                mDistrictTv.setText("" + district);
                                mDistrictTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                                Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                                mDistrictTv.setCompoundDrawables(null, null, d, null);
                            } else {
                                mDistrictTv.setText("" + circleBean.getName());
                                mDistrictTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                                Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                                mDistrictTv.setCompoundDrawables(null, null, d, null);
                            }
                        }
                    }
                    refreshListView();
                }

                @Override
                public void onDismissClick() {
                    LogUtils.e(mSelectCity);
                    // On dismissal the up arrow is swapped back to a down arrow, highlighted
                    // for "附近" or a district that is not the whole city.
                    if ("附近".equals(mSelectCity) || (mSelectDistrict != null && !mSelectDistrict.contains("全"))) {
                        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        mDistrictTv.setCompoundDrawables(null, null, d, null);
                    } else {
                        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        mDistrictTv.setCompoundDrawables(null, null, d, null);
                    }
                }
            });
        } else {
            ToastUtils.showShort(getActivity(), "获取筛选条件失败");
        }
    }

    /**
     * Same pattern as the district dialog: check that the list exists, show an up arrow, reuse the
     * dialog, sync its selection, then install the callback.
     */
    private void handleTypeDialog() {
        if (mPresenter.getTypeList(getActivity()) != null) {
            Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_up);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            mTypeTv.setCompoundDrawables(null, null, d, null);
            if (mTypePopupDialog == null) {
                mTypePopupDialog = new PopupTypeSearchDialog(getActivity(), mPresenter.getTypeList(getActivity()));
            }
            mTypePopupDialog.showPopupWindow(mAnchorView);
            mTypePopupDialog.updateDialogView(mSelectType);

            mTypePopupDialog.setDialogCallback(new PopupTypeSearchDialog.OnDialogCallback() {
                @Override
                public void onItemSelect(String value) {
                    LogUtils.e("select-type", "" + value);
                    mSelectType = value;

                    // An empty value or "全部" puts back the plain "业态" label and the normal arrow.
                    // Any other value becomes the highlighted label text.
                    if (!StringUtils.isEmpty(mSelectType) && !mSelectType.equals("全部")) {
                        mTypeTv.setText(mSelectType);
                        mTypeTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        mTypeTv.setCompoundDrawables(null, null, d, null);
                    } else {
                        mTypeTv.setText("业态");
                        mTypeTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
                        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        mTypeTv.setCompoundDrawables(null, null, d, null);
                    }

                    refreshListView();
                }

                @Override
                public void onDismissClick() {
                    // Only the arrow is restored on dismiss. The label text was already set by
                    // onItemSelect.
                    if (mSelectType != null && !mSelectType.equals("全部")) {
                        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        mTypeTv.setCompoundDrawables(null, null, d, null);
                    } else {
                        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        mTypeTv.setCompoundDrawables(null, null, d, null);
                    }
                }
            });
        } else {
            ToastUtils.showShort(getActivity(), "获取筛选条件失败");
        }
    }

    /**
     * Opened from the rent-layout header, but it edits the acreage filter shown in mAcreageTv.
     */
    private void handleAcreageDialog() {
        if (mPresenter.getAcreageList(getActivity()) != null) {
            Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_up);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            mAcreageTv.setCompoundDrawables(null, null, d, null);
            if (mAcreagePopupDialog == null)
                mAcreagePopupDialog = new PopupAcreageSearchDialog(getActivity(), mPresenter.getAcreageList(getActivity()));
            mAcreagePopupDialog.showPopupWindow(mAnchorView);
            mAcreagePopupDialog.updateDialogView(mSelectAcreage);

            mAcreagePopupDialog.setDialogCallback(new PopupAcreageSearchDialog.OnDialogCallback() {
                @Override
                public void onItemSelect(AcreageFilter value) {
                    LogUtils.e("select-rent", "" + value);
                    mSelectAcreage = value;
                    // A null selection and a selection whose value is empty or "全部" both reset the
                    // label to "面积". Any other value is shown highlighted.
                    if (mSelectAcreage != null) {
                        if (!StringUtils.isEmpty(mSelectAcreage.getValue()) && !mSelectAcreage.getValue().equals("全部")) {
                            mAcreageTv.setText(mSelectAcreage.getValue());
                            mAcreageTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                            Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                            mAcreageTv.setCompoundDrawables(null, null, d, null);
                        } else {
                            mAcreageTv.setText("面积");
                            mAcreageTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
                            Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                            mAcreageTv.setCompoundDrawables(null, null, d, null);
                        }
                    } else {
                        mAcreageTv.setText("面积");
                        mAcreageTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
                        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        mAcreageTv.setCompoundDrawables(null, null, d, null);
                    }

                    refreshListView();
                }

                @Override
                public void onDismissClick() {
                    // Calls getValue() on any non-null selection, so a selected AcreageFilter is
                    // expected to carry a value.
                    if (mSelectAcreage != null && !mSelectAcreage.getValue().equals("全部")) {
                        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        mAcreageTv.setCompoundDrawables(null, null, d, null);
                    } else {
                        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        mAcreageTv.setCompoundDrawables(null, null, d, null);
                    }
                }
            });
        } else {
            ToastUtils.showShort(getActivity(), "获取筛选条件失败");
        }
    }

    /**
     * The more dialog combines tag choices with the rent filter. It is built from both the tag
     * list and the rent list, and only the tag list is checked for null.
     */
    private void handleMoreTagDialog() {
        if (mPresenter.getMoreTagList(getActivity()) != null) {
            Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_up);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            mMoreTv.setCompoundDrawables(null, null, d, null);
            if (mMoreTagPopupDialog == null) {
                mMoreTagPopupDialog = new PopupMoreSearchDialog(getActivity(), mPresenter.getMoreTagList(getActivity()),
                        mPresenter.getRentList(getActivity()));
            }
            mMoreTagPopupDialog.showPopupWindow(mAnchorView);

            // 显示默认选中状态
            if (mTagSelectList.size() == 0) {
                mTagSelectList.add("全部");
            }
            // Seeds a default rent of "全部" so the dialog has a checked entry. From then on
            // mSelectRent is non-null until a city change clears it.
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
                        Drawable d = ContextCompat.getDrawable(getActivity(),
                                R.drawable.ic_project_normal_pull_down);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        mMoreTv.setCompoundDrawables(null, null, d, null);
                    } else {
                        Drawable d = ContextCompat.getDrawable(getActivity(),
                                R.drawable.ic_project_select_pull_down);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        mMoreTv.setCompoundDrawables(null, null, d, null);
                    }
                }

                @Override
                public void onClearClick(List<String> selectList, RentFilter rentFilter) {
                    // Only the tags are reset here; mSelectRent keeps its value and the mMoreTv
                    // label shows only it.
                    mTagString = "";
                    mTagSelectList.clear();
                    mTagSelectList.addAll(selectList);
                    boolean rentSelected = mSelectRent != null && !mSelectRent.getValue().equals("全部");
                    mMoreTv.setText(rentSelected ? "更多(1)" : "更多");
                    mMoreTv.setTextColor(ContextCompat.getColor(getActivity(), rentSelected ? R.color.main_color : R.color.font_house_black));
                    refreshListView();
                }

                @Override
                public void onSaveClick(List<String> selectList, RentFilter rentFilter) {
                    // The saved tags and rent replace the stored ones. Rent counts as one extra
                    // selection in the label: tags ["a","b"] with a rent other than "全部" give
                    // "更多(3)", and the same tags with rent "全部" give "更多(2)".
                    mTagSelectList.clear();
                    mTagSelectList.addAll(selectList);
                    mSelectRent = rentFilter;

                    if (selectList.size() > 0 && !selectList.contains("全部")) {
                        if (mSelectRent != null && !mSelectRent.getValue().equals("全部")) {
                            mMoreTv.setText("更多(" + (mTagSelectList.size() + 1) + ")");
                        } else {
                            mMoreTv.setText("更多(" + mTagSelectList.size() + ")");
                        }

                        mMoreTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        mMoreTv.setCompoundDrawables(null, null, d, null);
                    } else if (mSelectRent != null && !mSelectRent.getValue().equals("全部")) {
                        mMoreTv.setText("更多(" + 1 + ")");

                        mMoreTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        mMoreTv.setCompoundDrawables(null, null, d, null);
                    } else {
                        mMoreTv.setText("更多");
                        mMoreTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
                        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        mMoreTv.setCompoundDrawables(null, null, d, null);
                    }

                    // Joins tags with a trailing comma and stops at "全部". ["a","b"] gives "a,b,",
                    // ["全部"] gives "", and ["a","全部","b"] gives "a,". When selectList is empty,
                    // mTagString keeps its previous value.
                    if (selectList.size() > 0) {
                        StringBuilder tagString = new StringBuilder();
                        for (String temp : selectList) {
                            if (temp.equals("全部")) {
                                tagString.append("");
                                break;
                            }
                            tagString.append(temp);
                            tagString.append(",");
                        }
                        mTagString = tagString + "";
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
     * The sort dialog follows the same open, sync and callback pattern as the other filters. It is
     * never reset on a city change, so mSortType survives.
     */
    private void handleSortDialog() {
        if (mPresenter.getSortTypeList(getActivity()) != null) {
            Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_up);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            mTvSort.setCompoundDrawables(null, null, d, null);
            if (mSortPopupDialog == null) {
                mSortPopupDialog = new PopupTypeSortDialog(getActivity(), mPresenter.getSortTypeList(requireContext()));
            }
            // 锚点
            mSortPopupDialog.showPopupWindow(mAnchorView);
            mSortPopupDialog.updateDialogView(mSortType);

            mSortPopupDialog.setDialogCallback(new PopupTypeSortDialog.OnDialogCallback() {
                @Override
                public void onItemSelect(SortFilter sortFilter) {
                    LogUtils.e("select-type", "" + sortFilter);
                    // The label always takes the chosen entry's text. Only the colour and arrow
                    // depend on whether the id is the default "0".
                    mSortType = sortFilter.getId();
                    mTvSort.setText(sortFilter.getValue());
                    if (mSortType != null && !mSortType.equals("0")) {
                        mTvSort.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        mTvSort.setCompoundDrawables(null, null, d, null);
                    } else {
                        mTvSort.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
                        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        mTvSort.setCompoundDrawables(null, null, d, null);
                    }

                    refreshListView();
                }

                @Override
                public void onDismissClick() {
                    if (mSortType != null && !mSortType.equals("0")) {
                        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_down);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        mTvSort.setCompoundDrawables(null, null, d, null);
                    } else {
                        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        mTvSort.setCompoundDrawables(null, null, d, null);
                    }
                }
            });
        } else {
            ToastUtils.showShort(getActivity(), "获取筛选条件失败");
        }
    }

    /**
     * Listens on the app-wide RxBus on the main thread. Only a CheckCityRefreshListEvent whose
     * refresh flag is true changes anything; every other event is ignored.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // On a city change every filter goes back to "all" and the list reloads.
                        // mSortType keeps its value.
                        if (object instanceof CheckCityRefreshListEvent) {
                            // 是否重新选择城市
                            if (((CheckCityRefreshListEvent) object).getIsRefresh()) {
                                isRefresh = true;
                                // 重置条件为全部, 并刷新列表
                                mSelectCity = UserInfoUtils.getLocationCity(getActivity());
                                // The district is set to "全" plus the city so it matches the
                                // "contains 全" whole-city rule that the district dismiss handler
                                // uses.
                                mSelectDistrict = "全" + UserInfoUtils.getLocationCity(getActivity());
                                mSelectCircleId = 0;

                                mDistrictTv.setText("区域");
                                mDistrictTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
                                Drawable d1 = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                                d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
                                mDistrictTv.setCompoundDrawables(null, null, d1, null);

                                mSelectType = "全部";
                                mTypeTv.setText("业态");
                                mTypeTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
                                Drawable d2 = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                                d2.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
                                mTypeTv.setCompoundDrawables(null, null, d2, null);

                                // The acreage label is set to "全部" here, while onItemSelect uses
                                // "面积" for the same cleared state.
                                mSelectAcreage = null;
                                mAcreageTv.setText("全部");
                                mAcreageTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
                                Drawable d3 = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                                d3.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
                                mAcreageTv.setCompoundDrawables(null, null, d3, null);

                                mTagString = "";
                                mSelectRent = null;
                                mTagSelectList.clear();
                                mMoreTv.setText("更多");
                                mMoreTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
                                Drawable d4 = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_normal_pull_down);
                                d4.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
                                mMoreTv.setCompoundDrawables(null, null, d4, null);

                                // The reload happens before the dialogs are set to null, because
                                // refreshListView reads only fields and the presenter, not the
                                // dialogs.
                                refreshListView();

                                // 重新创建弹窗条件
                                mDistrictPopupDialog = null;
                                mAcreagePopupDialog = null;
                                mTypePopupDialog = null;
                                mMoreTagPopupDialog = null;

                            }
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }

    /**
     * 刷新列表
     */
    private void refreshListView() {
        // Shared by every filter change. It marks the next result as a replacement, scrolls to the
        // top, stores the full filter in the presenter, shows the spinner and reloads.
        isRefresh = true;
        mProjectListView.scrollToPosition(0);

        // 更新筛选条件
        mPresenter.updateSearchFilter(mStoreType,mKeywords, mSelectCity, mSelectDistrict,
                mSelectCircleId, mSelectType, mSelectAcreage, mSelectRent, mTagString, "", mSortType);

        // 刷新列表
        showRefreshLoading();
        mPresenter.loadProjectsByFilter();
    }

    /**
     * 显示隐藏进度
     */
    private void showRefreshLoading() {
        // The isRefreshing checks keep these calls idempotent, so repeated calls do not restart or
        // cancel the spinner animation.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    private void hideRefreshLoading() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Unsubscribes the presenter after the base teardown so its pending work is released with the
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        mPresenter.unSubscribe();
    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_project_child_main;
    }

}
