/*
 * Shows a paged, filterable list of store listings that stays hidden until a
 * RefreshProjectChildFragmentEvent arrives on RxBus carrying a store type, keywords, search type
 * and tag. Five filter bars each open a popup that is built on first use and then reused. A
 * selection updates the matching field, restyles that bar and calls refreshListView, which hands
 * the filter fields to the presenter and reloads from the first page. The presenter answers
 * through showProjectListView or showNetErrorView, and scrolling to the bottom requests the next
 * page. The isRefresh, isLoading and hasMore flags decide whether results replace or extend the
 * list and whether another page may be requested.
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
import com.zenrizo.tonglian.event.RefreshProjectChildFragmentEvent;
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
 * 门店筛选列表
 */
public class ProjectSearchChildFragment extends BaseFragment implements ProjectFilterContract.View,
		SwipeRefreshLayout.OnRefreshListener, FilterShopsAdapter.OnItemClickListener {

	/**
	 * Argument key under which newInstance stores the store type; initView reads it back into
	 * mStoreType.
	 */
	public static final String EXTRA_KEY_STORE_TYPE = "store_type";
	@BindView(R.id.tv_district_search)
	TextView mDistrictTv;

	@BindView(R.id.tv_type_search)
	TextView mTypeTv;

	@BindView(R.id.tv_rent_search)
	TextView mAcreageTv;

	@BindView(R.id.tv_more_search)
	TextView mMoreTv;

	@BindView(R.id.rcy_project_list)
	RecyclerView mProjectListView;

	@BindView(R.id.ll_project_empty)
	LinearLayout mEmptyLayout;

	@BindView(R.id.anchor_view)
	TextView mAnchorView;

	@BindView(R.id.ll_filter_layout)
	LinearLayout mFilterLayout;
	@BindView(R.id.swipeRefreshLayout)
	com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Store type from the fragment arguments, used by refreshListView; the RxBus handler sends the
	 * event's own storeType to the presenter and does not overwrite this field.
	 */
	private String mStoreType;
	/**
	 * Rows shown by the list. The list is handed to FilterShopsAdapter in initView, and every
	 * change to it here is followed by notifyDataSetChanged.
	 */
	private List<HomeListBean> mProjectList = new ArrayList<>();
	private FilterShopsAdapter mAdapter;
	/**
	 * Footer placed after the rows: its loading view shows while more pages exist, and its empty
	 * view with the end-of-list tip shows once hasMore is false.
	 */
	private View mFooterView;
	@BindView(R.id.tv_sort)
	TextView mTvSort;
	private RelativeLayout mLoadingView, mEmptyView;
	private TextView mEmptyTipTv;
	// 区域数据选择
	private PopupDistrictSearchDialog mDistrictPopupDialog;
	// 面积选择
	private PopupAcreageSearchDialog mAcreagePopupDialog;
	// 业态选择
	private PopupTypeSearchDialog mTypePopupDialog;
	// 更多选择
	private PopupMoreSearchDialog mMoreTagPopupDialog;
	//排序选择
	private PopupTypeSortDialog mSortPopupDialog;

	/**
	 * Created in initData. It supplies the filter option lists, does all loading and reports back
	 * through the View methods; onDestroy unsubscribes it.
	 */
	private ProjectFilterContract.Presenter mPresenter;

	// 选择的参数
	private String mKeywords;
	/**
	 * Search type and, below, the search tag come only from the RxBus event; no popup changes
	 * them.
	 */
	private String mSearchCondition;
	/**
	 * Starts as the stored location city when one exists, then follows the district popup.
	 */
	private String mSelectCity;
	private String mSelectDistrict;
	/**
	 * Business circle id from the district popup; it holds the int default 0 until a circle is
	 * chosen.
	 */
	private int mSelectCircleId;
	private String mSelectType;
	private AcreageFilter mSelectAcreage;
	/**
	 * Null until chosen. handleMoreTagDialog replaces a null value with a RentFilter whose value
	 * is "全部", checked, before opening the popup.
	 */
	private RentFilter mSelectRent;
	private String mSearchTag;
	/**
	 * Sort id from the sort popup. It is null until chosen, and the sort dismiss handler treats
	 * null and "0" alike as the unhighlighted state.
	 */
	private String mSortType;
	// 分页控制
	private boolean hasMore = false;
	/**
	 * Set before a filter reload so the next showProjectListView clears the old rows instead of
	 * appending to them.
	 */
	private boolean isRefresh = false;
	/**
	 * True from the moment a next-page load is scheduled until the presenter answers, which blocks
	 * further scroll-triggered loads.
	 */
	private boolean isLoading = false;

	// 更多条件选择类型字符串
	private String mTagString;

	/**
	 * Puts the store type into the argument bundle so it survives fragment recreation; initView
	 * reads it back.
	 */
	public static ProjectSearchChildFragment newInstance(String type) {
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_KEY_STORE_TYPE, type);
		ProjectSearchChildFragment mFragment = new ProjectSearchChildFragment();
		mFragment.setArguments(bundle);
		return mFragment;
	}

	@Override
	public int getResLayoutId() {
		return R.layout.fragment_project_child_main;
	}

	/**
	 * Wires the adapter, footer and refresh colour, reads the store type argument, and hides both
	 * the filter bar and the list until the first search event and result arrive.
	 */
	@Override
	public void initView(View view) {
		mAdapter = new FilterShopsAdapter(mProjectList, getActivity(), this);
		mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.main_color));
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mProjectListView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mProjectListView.setHasFixedSize(true);
		mProjectListView.setAdapter(mAdapter);
		// Inflated with a null parent because the adapter holds the footer. Both footer states
		// start hidden until the first result picks one.
		mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_footer_view, null);
		mLoadingView = mFooterView.findViewById(R.id.rly_loading);
		mEmptyView = mFooterView.findViewById(R.id.rly_empty);
		mEmptyTipTv = mFooterView.findViewById(R.id.rv_with_footer_empty_title);
		mAdapter.setFooterView(mFooterView);
		mLoadingView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
		mEmptyTipTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_gray2));
		mEmptyTipTv.setText(getString(R.string.shop_visit_record_end_tip2));
		// Reads the arguments that newInstance sets; the key check leaves mStoreType null when the
		// type was not supplied.
		if (getArguments().containsKey(EXTRA_KEY_STORE_TYPE)) {
			mStoreType = getArguments().getString(EXTRA_KEY_STORE_TYPE);
		}
		mFilterLayout.setVisibility(View.GONE);
		mProjectListView.setVisibility(View.GONE);
	}

	/**
	 * Builds the presenter, seeds the city, fetches filter options only when none are stored, and
	 * installs the paging scroll listener.
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		mPresenter = new ProjectFilterPresenter(this, getActivity());
		if (!StringUtils.isEmpty(UserInfoUtils.getLocationCity(getActivity()))) {
			mSelectCity = UserInfoUtils.getLocationCity(getActivity());
		}
		// Filter options are fetched for the location city only when the stored filter is empty.
		// Each popup handler shows a toast instead of opening whenever the presenter returns a
		// null option list.
		if (StringUtils.isEmpty(UserInfoUtils.getProjectFilter(getActivity()))) {
			mPresenter.loadProjectFilter(UserInfoUtils.getLocationCity(getActivity()));
		}
		mProjectListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				// dy > 0 表示向下滑动
				if (layoutManager instanceof LinearLayoutManager && dy > 0) {
					// Child count plus the first visible position reaching the item count means
					// the last item is on screen. Example: 6 attached children, first visible 15
					// and 21 items give 6 + 15 = 21, which triggers a load.
					int lastVisibleItem = layoutManager.getChildCount();
					int totalItemCount = layoutManager.getItemCount();
					int pastVisiblesItems = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
					// A load needs more pages to exist and no load already in flight.
					if (hasMore) {
						if (!isLoading) {
							if ((lastVisibleItem + pastVisiblesItems) >= totalItemCount) {
								// The flag is set before the 300 ms delay, so scroll events during
								// the wait cannot queue a second load. It is cleared again in
								// showProjectListView or showNetErrorView.
								isLoading = true;
								// The next page is requested after 300 ms through a Handler on the
								// thread delivering scroll callbacks, which is the main thread.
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
			}
		});
	}

	/**
	 * Each filter bar opens its own popup; the bar with the rent layout id opens the acreage
	 * popup.
	 */
	@OnClick({R.id.rly_district_layout, R.id.rly_type_layout, R.id.rly_rent_layout, R.id.rly_more_layout, R.id.rly_sort_layout})
	public void onClick(View view) {
		switch (view.getId()) {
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
			case R.id.rly_sort_layout:
				handleSortDialog();
				break;
			default:
				break;
		}
	}


	/**
	 * Called by the presenter with one page of results. When isRefresh is set, the old rows are
	 * cleared first, so a filter change replaces the list while a scroll load appends to it.
	 * hasMore is stored for the scroll listener and picks the footer state, and isLoading is
	 * released last.
	 */
	@Override
	public void showProjectListView(List<HomeListBean> results, boolean hasMore) {
		if (mSwipeRefreshLayout.isRefreshing()) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
		mProjectListView.setVisibility(View.VISIBLE);
		if (isRefresh) {
			mProjectList.clear();
			mAdapter.notifyDataSetChanged();
			isRefresh = false;
		}
		this.hasMore = hasMore;
		// A null or empty page still notifies the adapter, so a list that was just cleared is
		// redrawn empty.
		if (results != null && results.size() > 0) {
			mProjectList.addAll(results);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter.notifyDataSetChanged();
		}
		// With more pages the footer shows the loading view; otherwise it shows the end-of-list
		// tip.
		if (hasMore) {
			mEmptyView.setVisibility(View.GONE);
			mLoadingView.setVisibility(View.VISIBLE);
		} else {
			mLoadingView.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.VISIBLE);
		}
		isLoading = false;
	}

	/**
	 * A pull gesture only stops the spinner and clears isRefresh; list reloads come from filter
	 * changes and search events.
	 */
	@Override
	public void onRefresh() {
		isRefresh = false;
		mSwipeRefreshLayout.setRefreshing(false);
	}

	/**
	 * Stops the spinner and releases isLoading so a later scroll can request the page again. The
	 * rows and hasMore stay as they were.
	 */
	@Override
	public void showNetErrorView(String errorMessage) {
		super.showNetErrorView(errorMessage);
		hideRefreshLoading();
		isLoading = false;
	}

	/**
	 * Listings open only for a signed-in user. With no stored token, the login screen opens and
	 * the tap goes no further.
	 */
	@Override
	public void onProjectItemClick(HomeListBean bean) {
		if (StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
			LoginActivity.start(getActivity(), true, "from_mine_fragment");
		} else {
			if (StringUtils.isEmpty(bean.getId()) || StringUtils.isEmpty(bean.getId())) {
				return;
			}
			// With at least one image, the detail screen also gets the first image's URL, built by
			// joining api_path and img_name.
			if (bean.getImages() != null && bean.getImages().size() > 0) {
				ShopDetailsActivity.startForHomeItemContainPic(getActivity(), bean.getId(), bean.getTitle(),
						bean.getApi_path() + bean.getImages().get(0).getImg_name());
			}else {
				ShopDetailsActivity.startForHomeItem(getActivity(), bean.getId(), bean.getTitle());
			}

		}
	}

	/**
	 * Listens on the main thread and acts only on RefreshProjectChildFragmentEvent, ignoring every
	 * other RxBus event.
	 */
	@Override
	protected Subscription subscribeEvents() {
		return RxBus.getInstance().toObservable()
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(new Action1<Object>() {
					@Override
					public void call(Object o) {
						if (o instanceof RefreshProjectChildFragmentEvent) {
							RefreshProjectChildFragmentEvent event = (RefreshProjectChildFragmentEvent) o;
							// The first event reveals the filter bar. Keywords, search type and
							// tag are kept so later filter changes reuse them.
							mFilterLayout.setVisibility(View.VISIBLE);
							isRefresh = true;
							mKeywords = event.keywords;
							mSearchCondition = event.mSearchType;
							mSearchTag = event.mSearchTag;
							// Sends the event's storeType with the current popup selections, then
							// reloads from the first page with isRefresh set; updateSearchFilter
							// comes before loadProjectsByFilter, as in refreshListView.
							mPresenter.updateSearchFilter(event.storeType, event.keywords, mSelectCity,
									mSelectDistrict, mSelectCircleId, mSelectType, mSelectAcreage,
									mSelectRent, mTagString, mSearchCondition, mSortType);
							mPresenter.setSearchTag(mSearchTag);
							showRefreshLoading();
							mPresenter.loadProjectsByFilter();
						}
					}
				})
				.subscribe(RxBus.defaultSubscriber());
	}

	/**
	 * 区域筛选对话框处理
	 */
	private void handleDistrictDialog() {
		// Opens only when the presenter has district data; the bar's arrow switches to the open
		// state before the popup shows.
		if (mPresenter.getDistrictList(getActivity()) != null) {
			Drawable pullUpDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_up);
			pullUpDrawable.setBounds(0, 0, pullUpDrawable.getMinimumWidth(), pullUpDrawable.getMinimumHeight());
			mDistrictTv.setCompoundDrawables(null, null, pullUpDrawable, null);
			// Built on first open and reused afterwards. Each open pushes the current city,
			// district and circle back into the popup and replaces its callback.
			if (mDistrictPopupDialog == null)
				mDistrictPopupDialog = new PopupDistrictSearchDialog(getActivity(),
						mPresenter.getDistrictList(getActivity()));
			mDistrictPopupDialog.showPopupWindow(mAnchorView);
			mDistrictPopupDialog.updateDialogView(mSelectCity, mSelectDistrict, mSelectCircleId);
			mDistrictPopupDialog.setDialogCallback(new PopupDistrictSearchDialog.OnPopupDistrictDialogCallback() {

				@Override
				public void onCityDistrictSelect(String city, String district,
												 PopupDistrictSearchDialog.BusinessCircleBean businessCircle) {
					LogUtils.e("select_fragment", city + "  " + district + "  " + businessCircle.toString());
					mSelectCity = city;
					mSelectDistrict = district;
					mSelectCircleId = businessCircle.getId();
					// The label follows the choice: "附近" shows as-is, a district containing "全"
					// resets to the default "区域" label, a circle named "全部" shows the district
					// name, and any other circle shows the circle name. Example: district X with
					// circle "全部" labels the bar X.
					if (city.equals("附近")) {
						mDistrictTv.setText(city);
						mDistrictTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
						Drawable pullUpDrawable = ContextCompat.getDrawable(getActivity(),
								R.drawable.ic_project_select_pull_down);
						pullUpDrawable.setBounds(0, 0, pullUpDrawable.getMinimumWidth(), pullUpDrawable.getMinimumHeight());
						mDistrictTv.setCompoundDrawables(null, null, pullUpDrawable, null);
					} else if (district.contains("全")) {
						mDistrictTv.setText("区域");
						mDistrictTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
						Drawable pullDownDrawable = ContextCompat.getDrawable(getActivity(),
								R.drawable.ic_project_normal_pull_down);
						pullDownDrawable.setBounds(0, 0, pullDownDrawable.getMinimumWidth(),
								pullDownDrawable.getMinimumHeight());
						mDistrictTv.setCompoundDrawables(null, null, pullDownDrawable, null);
					} else {
						if (businessCircle.getName().equals("全部")) {
							mDistrictTv.setText("" + district);
							mDistrictTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
							Drawable pullUpDrawable = ContextCompat.getDrawable(getActivity(),
									R.drawable.ic_project_select_pull_down);
							pullUpDrawable.setBounds(0, 0, pullUpDrawable.getMinimumWidth(), pullUpDrawable.getMinimumHeight());
							mDistrictTv.setCompoundDrawables(null, null, pullUpDrawable, null);
						} else {
							mDistrictTv.setText("" + businessCircle.getName());
							mDistrictTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
							Drawable pullUpDrawable = ContextCompat.getDrawable(getActivity(),
									R.drawable.ic_project_select_pull_down);
							pullUpDrawable.setBounds(0, 0, pullUpDrawable.getMinimumWidth(), pullUpDrawable.getMinimumHeight());
							mDistrictTv.setCompoundDrawables(null, null, pullUpDrawable, null);
						}
					}
					// Every selection, including a reset to the default, reloads the list from the
					// top.
					refreshListView();
				}

				@Override
				public void onDismissClick() {
					LogUtils.e(mSelectCity);
					// The arrow on dismiss is highlighted for "附近" or a district that is not
					// the whole city.
					if ("附近".equals(mSelectCity) || (mSelectDistrict != null && !mSelectDistrict.contains("全"))) {
						Drawable pullUpDrawable = ContextCompat.getDrawable(getActivity(),
								R.drawable.ic_project_select_pull_down);
						pullUpDrawable.setBounds(0, 0, pullUpDrawable.getMinimumWidth(), pullUpDrawable.getMinimumHeight());
						mDistrictTv.setCompoundDrawables(null, null, pullUpDrawable, null);
					} else {
						Drawable pullDownDrawable = ContextCompat.getDrawable(getActivity(),
								R.drawable.ic_project_normal_pull_down);
						pullDownDrawable.setBounds(0, 0, pullDownDrawable.getMinimumWidth(),
								pullDownDrawable.getMinimumHeight());
						mDistrictTv.setCompoundDrawables(null, null, pullDownDrawable, null);
					}

				}
			});
		} else {
			ToastUtils.showShort(getActivity(), "获取筛选条件失败");
		}
	}

	/**
	 * 业态筛选对话框处理
	 */
	private void handleTypeDialog() {
		// Follows the district pattern: type options must exist, the popup is built once, and the
		// stored type is restored on each open.
		if (mPresenter.getTypeList(getActivity()) != null) {
			Drawable pullUpDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_up);
			pullUpDrawable.setBounds(0, 0, pullUpDrawable.getMinimumWidth(), pullUpDrawable.getMinimumHeight());
			mTypeTv.setCompoundDrawables(null, null, pullUpDrawable, null);
			if (mTypePopupDialog == null)
				mTypePopupDialog = new PopupTypeSearchDialog(getActivity(), mPresenter.getTypeList(getActivity()));
			mTypePopupDialog.showPopupWindow(mAnchorView);
			mTypePopupDialog.updateDialogView(mSelectType);
			mTypePopupDialog.setDialogCallback(new PopupTypeSearchDialog.OnDialogCallback() {

				@Override
				public void onItemSelect(String result) {
					LogUtils.e("select-type", "" + result);
					mSelectType = result;
					// An empty type or "全部" resets the bar to the default label and plain arrow;
					// any other value becomes the label in the highlight colour.
					if (StringUtils.isEmpty(mSelectType) || mSelectType.equals("全部")) {
						mTypeTv.setText("业态");
						mTypeTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
						Drawable pullDownDrawable = ContextCompat.getDrawable(getActivity(),
								R.drawable.ic_project_normal_pull_down);
						pullDownDrawable.setBounds(0, 0, pullDownDrawable.getMinimumWidth(),
								pullDownDrawable.getMinimumHeight());
						mTypeTv.setCompoundDrawables(null, null, pullDownDrawable, null);
					} else {
						mTypeTv.setText(mSelectType);
						mTypeTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
						Drawable pullUpDrawable = ContextCompat.getDrawable(getActivity(),
								R.drawable.ic_project_select_pull_down);
						pullUpDrawable.setBounds(0, 0, pullUpDrawable.getMinimumWidth(), pullUpDrawable.getMinimumHeight());
						mTypeTv.setCompoundDrawables(null, null, pullUpDrawable, null);
					}
					refreshListView();
				}

				@Override
				public void onDismissClick() {
					// Dismissing only sets the arrow to match the stored selection; it does not
					// reload.
					if (mSelectType != null && !mSelectType.equals("全部")) {
						Drawable pullUpDrawable = ContextCompat.getDrawable(getActivity(),
								R.drawable.ic_project_select_pull_down);
						pullUpDrawable.setBounds(0, 0, pullUpDrawable.getMinimumWidth(), pullUpDrawable.getMinimumHeight());
						mTypeTv.setCompoundDrawables(null, null, pullUpDrawable, null);
					} else {
						Drawable pullDownDrawable = ContextCompat.getDrawable(getActivity(),
								R.drawable.ic_project_normal_pull_down);
						pullDownDrawable.setBounds(0, 0, pullDownDrawable.getMinimumWidth(),
								pullDownDrawable.getMinimumHeight());
						mTypeTv.setCompoundDrawables(null, null, pullDownDrawable, null);
					}
				}
			});
		} else {
			ToastUtils.showShort(getActivity(), "获取筛选条件失败");
		}
	}

	/**
	 * 面积筛选对话框处理
	 */
	private void handleAcreageDialog() {
		// Follows the same pattern for acreage: options must exist, the popup is built once, and
		// the stored AcreageFilter is restored on each open.
		if (mPresenter.getAcreageList(getActivity()) != null) {
			Drawable pullUpDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_up);
			pullUpDrawable.setBounds(0, 0, pullUpDrawable.getMinimumWidth(), pullUpDrawable.getMinimumHeight());
			mAcreageTv.setCompoundDrawables(null, null, pullUpDrawable, null);
			if (mAcreagePopupDialog == null)
				mAcreagePopupDialog = new PopupAcreageSearchDialog(getActivity(),
						mPresenter.getAcreageList(getActivity()));
			mAcreagePopupDialog.showPopupWindow(mAnchorView);
			mAcreagePopupDialog.updateDialogView(mSelectAcreage);
			mAcreagePopupDialog.setDialogCallback(new PopupAcreageSearchDialog.OnDialogCallback() {

				@Override
				public void onItemSelect(AcreageFilter result) {
					LogUtils.e("select-rent", "" + result);
					mSelectAcreage = result;
					// A null result is handled like "全部" and resets the bar to the default "面积"
					// label.
					if (mSelectAcreage != null) {
						if (StringUtils.isEmpty(mSelectAcreage.getValue()) || mSelectAcreage.getValue().equals("全部")) {
							mAcreageTv.setText("面积");
							mAcreageTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
							Drawable pullDownDrawable = ContextCompat.getDrawable(getActivity(),
									R.drawable.ic_project_normal_pull_down);
							pullDownDrawable.setBounds(0, 0, pullDownDrawable.getMinimumWidth(),
									pullDownDrawable.getMinimumHeight());
							mAcreageTv.setCompoundDrawables(null, null, pullDownDrawable, null);
						} else {
							mAcreageTv.setText(mSelectAcreage.getValue());
							mAcreageTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
							Drawable pullUpDrawable = ContextCompat.getDrawable(getActivity(),
									R.drawable.ic_project_select_pull_down);
							pullUpDrawable.setBounds(0, 0, pullUpDrawable.getMinimumWidth(), pullUpDrawable.getMinimumHeight());
							mAcreageTv.setCompoundDrawables(null, null, pullUpDrawable, null);
						}
					} else {
						mAcreageTv.setText("面积");
						mAcreageTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
						Drawable pullDownDrawable = ContextCompat.getDrawable(getActivity(),
								R.drawable.ic_project_normal_pull_down);
						pullDownDrawable.setBounds(0, 0, pullDownDrawable.getMinimumWidth(),
								pullDownDrawable.getMinimumHeight());
						mAcreageTv.setCompoundDrawables(null, null, pullDownDrawable, null);
					}
					refreshListView();
				}

				@Override
				public void onDismissClick() {
					// As with the other bars, dismissing only restyles the arrow from the stored
					// selection.
					if (mSelectAcreage != null && !mSelectAcreage.getValue().equals("全部")) {
						Drawable pullUpDrawable = ContextCompat.getDrawable(getActivity(),
								R.drawable.ic_project_select_pull_down);
						pullUpDrawable.setBounds(0, 0, pullUpDrawable.getMinimumWidth(), pullUpDrawable.getMinimumHeight());
						mAcreageTv.setCompoundDrawables(null, null, pullUpDrawable, null);
					} else {
						Drawable pullDownDrawable = ContextCompat.getDrawable(getActivity(),
								R.drawable.ic_project_normal_pull_down);
						pullDownDrawable.setBounds(0, 0, pullDownDrawable.getMinimumWidth(),
								pullDownDrawable.getMinimumHeight());
						mAcreageTv.setCompoundDrawables(null, null, pullDownDrawable, null);
					}
				}
			});

		} else {
			ToastUtils.showShort(getActivity(), "获取筛选条件失败");
		}
	}

	/**
	 * 更多标签筛选对话框处理
	 */
	private void handleMoreTagDialog() {
		// The more popup is built from both the tag list and the rent list, and both selections
		// are restored on each open.
		if (mPresenter.getMoreTagList(getActivity()) != null) {
			Drawable pullUpDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_up);
			pullUpDrawable.setBounds(0, 0, pullUpDrawable.getMinimumWidth(), pullUpDrawable.getMinimumHeight());
			mMoreTv.setCompoundDrawables(null, null, pullUpDrawable, null);
			if (mMoreTagPopupDialog == null) {
				mMoreTagPopupDialog = new PopupMoreSearchDialog(getActivity(), mPresenter.getMoreTagList(getActivity()),
						mPresenter.getRentList(getActivity()));
			}
			mMoreTagPopupDialog.showPopupWindow(mAnchorView);
			// On first open both selections default to "全部", and these defaults stay in the fields
			// afterwards.
			if (mTagSelectList.size() == 0)
				mTagSelectList.add("全部");
			if (mSelectRent == null) {
				mSelectRent = new RentFilter();
				mSelectRent.setChecked(true);
				mSelectRent.setValue("全部");
			}
			mMoreTagPopupDialog.updateListView(mTagSelectList, mSelectRent);
			mMoreTagPopupDialog.setPopupMoreDialogCallback(new PopupMoreSearchDialog.OnPopupMoreDialogCallback() {
				@Override
				public void onDismissClick() {
					// The arrow stays highlighted only when a saved tag string exists and holds no
					// "全部".
					if (!StringUtils.isEmpty(mTagString) && !mTagString.contains("全部")) {
						Drawable pullUpDrawable = ContextCompat.getDrawable(getActivity(),
								R.drawable.ic_project_select_pull_down);
						pullUpDrawable.setBounds(0, 0, pullUpDrawable.getMinimumWidth(), pullUpDrawable.getMinimumHeight());
						mMoreTv.setCompoundDrawables(null, null, pullUpDrawable, null);
					} else {
						Drawable pullDownDrawable = ContextCompat.getDrawable(getActivity(),
								R.drawable.ic_project_normal_pull_down);
						pullDownDrawable.setBounds(0, 0, pullDownDrawable.getMinimumWidth(),
								pullDownDrawable.getMinimumHeight());
						mMoreTv.setCompoundDrawables(null, null, pullDownDrawable, null);
					}
				}
				@Override
				public void onClearClick(List<String> results, RentFilter result) {
					// Clearing empties the tag string and replaces the tag list with the popup's
					// results, but keeps the current mSelectRent. The label reads "更多(1)" while a
					// rent other than "全部" is set.
					mTagString = "";
					mTagSelectList.clear();
					mTagSelectList.addAll(results);
					boolean rentSelected = mSelectRent != null && !mSelectRent.getValue().equals("全部");
					mMoreTv.setText(rentSelected ? "更多(1)" : "更多");
					mMoreTv.setTextColor(ContextCompat.getColor(getActivity(),
							rentSelected ? R.color.main_color : R.color.font_house_black));
					refreshListView();
				}

				@Override
				public void onSaveClick(List<String> results, RentFilter result) {
					mTagSelectList.clear();
					mTagSelectList.addAll(results);
					mSelectRent = result;
					// The label counts selected tags plus one for a rent other than "全部"; with no
					// tags or a "全部" tag only the rent can count. Example: tags [A, B] with a
					// chosen rent give "更多(3)", while tags [全部] with the default rent give "更多".
					if (results.size() <= 0 || results.contains("全部")) {
						if (mSelectRent != null && !mSelectRent.getValue().equals("全部")) {
							mMoreTv.setText("更多(1)");
							mMoreTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
							Drawable pullUpDrawable = ContextCompat.getDrawable(getActivity(),
									R.drawable.ic_project_select_pull_down);
							pullUpDrawable.setBounds(0, 0, pullUpDrawable.getMinimumWidth(), pullUpDrawable.getMinimumHeight());
							mMoreTv.setCompoundDrawables(null, null, pullUpDrawable, null);
						} else {
							mMoreTv.setText("更多");
							mMoreTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
							Drawable pullDownDrawable = ContextCompat.getDrawable(getActivity(),
									R.drawable.ic_project_normal_pull_down);
							pullDownDrawable.setBounds(0, 0, pullDownDrawable.getMinimumWidth(),
									pullDownDrawable.getMinimumHeight());
							mMoreTv.setCompoundDrawables(null, null, pullDownDrawable, null);
						}
					} else {
						if (mSelectRent != null && !mSelectRent.getValue().equals("全部")) {
							mMoreTv.setText("更多(" + (mTagSelectList.size() + 1) + ")");
						} else {
							mMoreTv.setText("更多(" + mTagSelectList.size() + ")");
						}
						mMoreTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
						Drawable pullUpDrawable = ContextCompat.getDrawable(getActivity(),
								R.drawable.ic_project_select_pull_down);
						pullUpDrawable.setBounds(0, 0, pullUpDrawable.getMinimumWidth(), pullUpDrawable.getMinimumHeight());
						mMoreTv.setCompoundDrawables(null, null, pullUpDrawable, null);
					}
					// Tags are joined with a trailing comma, and joining stops at the first "全部".
					// Example: [A, B] gives "A,B,", and [全部, A] gives an empty string.
					if (results.size() > 0) {
						StringBuilder builder = new StringBuilder();
						for (String condition : results) {
							if (condition.equals("全部")) {
								builder.append("");
								break;
							}
							builder.append(condition);
							builder.append(",");
						}
						mTagString = "" + builder;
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
	 * Tags currently chosen in the more popup. A save or clear replaces its contents, and each
	 * open passes it back to the popup.
	 */
	private List<String> mTagSelectList = new ArrayList<>();

	/**
	 * 排序选择处理
	 *
	 */
	private void handleSortDialog() {
		// Follows the same pattern for sorting: options must exist, the popup is built once, and
		// the stored sort id is restored on each open.
		if (mPresenter.getSortTypeList(getActivity()) != null) {
			Drawable pullUpDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_project_select_pull_up);
			pullUpDrawable.setBounds(0, 0, pullUpDrawable.getMinimumWidth(), pullUpDrawable.getMinimumHeight());
			mTvSort.setCompoundDrawables(null, null, pullUpDrawable, null);
			if (mSortPopupDialog  == null) {
				mSortPopupDialog = new PopupTypeSortDialog(getActivity(), mPresenter.getSortTypeList(requireContext()));
			}
			mSortPopupDialog.showPopupWindow(mAnchorView);
			mSortPopupDialog.updateDialogView(mSortType);
			mSortPopupDialog.setDialogCallback(new PopupTypeSortDialog.OnDialogCallback() {

				@Override
				public void onItemSelect(SortFilter result) {
					LogUtils.e("select-type", "" + result);
					// Stores the sort id for the request and shows the option's text; "最新发布" or an
					// empty text keeps the default styling.
					mSortType = result.getId();
					mTvSort.setText(result.getValue());
					if (StringUtils.isEmpty(result.getValue()) || result.getValue().equals("最新发布")) {
						mTvSort.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_black));
						Drawable pullDownDrawable = ContextCompat.getDrawable(getActivity(),
								R.drawable.ic_project_normal_pull_down);
						pullDownDrawable.setBounds(0, 0, pullDownDrawable.getMinimumWidth(),
								pullDownDrawable.getMinimumHeight());
						mTvSort.setCompoundDrawables(null, null, pullDownDrawable, null);
					} else {
						mTvSort.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
						Drawable pullUpDrawable = ContextCompat.getDrawable(getActivity(),
								R.drawable.ic_project_select_pull_down);
						pullUpDrawable.setBounds(0, 0, pullUpDrawable.getMinimumWidth(), pullUpDrawable.getMinimumHeight());
						mTvSort.setCompoundDrawables(null, null, pullUpDrawable, null);
					}
					refreshListView();
				}

				@Override
				public void onDismissClick() {
					// The arrow is highlighted for any stored sort id other than "0".
					if (mSortType != null && !mSortType.equals("0")) {
						Drawable pullUpDrawable = ContextCompat.getDrawable(getActivity(),
								R.drawable.ic_project_select_pull_down);
						pullUpDrawable.setBounds(0, 0, pullUpDrawable.getMinimumWidth(), pullUpDrawable.getMinimumHeight());
						mTvSort.setCompoundDrawables(null, null, pullUpDrawable, null);
					} else {
						Drawable pullDownDrawable = ContextCompat.getDrawable(getActivity(),
								R.drawable.ic_project_normal_pull_down);
						pullDownDrawable.setBounds(0, 0, pullDownDrawable.getMinimumWidth(),
								pullDownDrawable.getMinimumHeight());
						mTvSort.setCompoundDrawables(null, null, pullDownDrawable, null);
					}
				}
			});
		} else {
			ToastUtils.showShort(getActivity(), "获取筛选条件失败");
		}
	}

	/**
	 * Shared reload path for every popup. It marks the next result as a replacement, scrolls to
	 * the top, sends the current filter fields with mStoreType to the presenter, shows the spinner
	 * and requests the first page.
	 */
	private void refreshListView() {
		isRefresh = true;
		mProjectListView.scrollToPosition(0);
		mPresenter.updateSearchFilter(mStoreType, mKeywords, mSelectCity, mSelectDistrict, mSelectCircleId, mSelectType,
				mSelectAcreage, mSelectRent, mTagString, mSearchCondition, mSortType);
		showRefreshLoading();
		mPresenter.loadProjectsByFilter();
	}

	/**
	 * The check avoids restarting a spinner that is already running.
	 */
	private void showRefreshLoading() {
		if (!mSwipeRefreshLayout.isRefreshing())
			mSwipeRefreshLayout.setRefreshing(true);
	}

	private void hideRefreshLoading() {
		if (mSwipeRefreshLayout.isRefreshing())
			mSwipeRefreshLayout.setRefreshing(false);
	}

	/**
	 * Releases the presenter's subscriptions once the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mPresenter.unSubscribe();
	}
}
