/*
 * Runs the home screen: a paged list of listings in a RecyclerView, with an inflated header and a
 * footer. The header holds a slide banner, a partner carousel, market figures, two deal cases,
 * shortcut buttons and two radio tabs. Work goes out through a HomeContract.Presenter, and results
 * come back through the showX callbacks, which fill views and shared fields. The isRefresh flag
 * decides whether the next list result replaces the list or is added to it. The hasMore and
 * isLoading flags gate paging from the scroll listener, and mDistance compared with mBannerHeight
 * fades in the search bar. A city can come from the popup, the first-run dialog or a location fix,
 * and each path reloads the list and the filters for that city.
 */
package com.zenrizo.tonglian.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.DisplayUtil;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetWorkUtil;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.common.widgets.AutoPollRecyclerView;
import com.zenrizo.tonglian.common.widgets.GlideImageLoaderBanner;
import com.zenrizo.tonglian.common.widgets.NumAnim;
import com.zenrizo.tonglian.common.widgets.RoundImageView;
import com.zenrizo.tonglian.contract.home.HomeContract;
import com.zenrizo.tonglian.event.CheckCityRefreshListEvent;
import com.zenrizo.tonglian.event.MainTabSetShopEvent;
import com.zenrizo.tonglian.event.ShopTypeTabEvent;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.RedPacketDialogBean;
import com.zenrizo.tonglian.model.entity.dealcase.HomeDealCaseBean;
import com.zenrizo.tonglian.model.entity.shops.CitySiteBean;
import com.zenrizo.tonglian.model.entity.shops.HomeListBean;
import com.zenrizo.tonglian.model.entity.shops.HouseBanner;
import com.zenrizo.tonglian.model.entity.shops.ProjectFilter;
import com.zenrizo.tonglian.model.entity.shops.TheMarketBean;
import com.zenrizo.tonglian.presenter.home.HomePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseFragment;
import com.zenrizo.tonglian.ui.common.dialog.RedPacketArrivedDialog;
import com.zenrizo.tonglian.ui.home.dialog.BannerPopFragmentDialog;
import com.zenrizo.tonglian.ui.home.dialog.SelectCityDialog;
import com.zenrizo.tonglian.ui.home.entrust_shop.EntrustFindShopActivity;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.mine.entrust_find.MyEntrustActivity;
import com.zenrizo.tonglian.ui.mine.transfer.EntrustShopTransferActivity;
import com.zenrizo.tonglian.ui.office.OfficeListActivity;
import com.zenrizo.tonglian.ui.shop.MapFindShopsActivity;
import com.zenrizo.tonglian.ui.shop.ProjectSearchActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;
import com.google.gson.reflect.TypeToken;
import com.jasonxu.fuju.library.widget.banner.Banner;
import com.jasonxu.fuju.library.widget.banner.listener.OnBannerListener;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * MVP view for the home screen. It also listens for taps on list items, for pull-to-refresh and
 * for taps on the header views it registers itself with.
 */
public class HomeFragment extends BaseFragment implements HomeShopsAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        HomeContract.View {

    @BindView(R.id.tvSerachLocal)
    TextView tvSearchLical;
    @BindView(R.id.ll_loading)
    LinearLayout mLayoutLoading;
    @BindView(R.id.ll_load_fail)
    LinearLayout mLayoutLoadFaied;
    @BindView(R.id.rlHomeSearchBar)
    LinearLayout mLayoutSearchBar;
    @BindView(R.id.swipeRefreshLayout)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;// 下拉刷新
    @BindView(R.id.rcy_home_list)
    RecyclerView mRecyclerView;// 列表
    @BindView(R.id.ivNotice)
    ImageView mRlMsgbg;
    @BindView(R.id.btn_retry)
    Button mRetryBtn;
    @BindView(R.id.image_loading)
    GifImageView mLoadingGif;

    private HomeContract.Presenter mPresenter;
    private View mHeaderView;// HeaderView头部
    private View mFooterView;// FooterView底部
    /**
     * Id of the view that last opened the city popup; showPopDialog reads it to pick the popup's
     * anchor.
     */
    private int mChooseId;//选择城市Id
    private LinearLayout mLayoutBrand;
    private RadioButton rbNewShop;
    private RadioButton rbHotShop;
    private TextView mTvLeftCitySelect;
    private AutoPollRecyclerView mAutoPollRecyclerView;
    private HomeBusinessPartnerAdapter mHomeBusinessAdapter; // 优秀合作伙伴adapter
    private Banner mBannerLayout;// 楼盘图片的banner
    private HomeShopsAdapter mAdapter;// adapter
    private List<HomeListBean> mHomeShops = new ArrayList<>(); // 商铺信息列表
    /**
     * Running sum of every vertical scroll delta from mOnScrollListener, so it goes down again
     * when the user scrolls up; a city change from the popup sets it back to 0.
     */
    private int mDistance = 0;// 往上滑动的距离
    /**
     * Measured once, after the banner's first layout pass; setSystemBarAlpha divides by it to turn
     * scroll distance into opacity.
     */
    private int mBannerHeight;// banner图的高度
    /**
     * Copied from each list result; while false, the scroll listener asks for no further pages.
     */
    private boolean hasMore = false;       // 是否还有更多
    /**
     * When true, the next showHomeListView call clears mHomeShops before adding data, so a reload
     * replaces the list instead of extending it; showHomeListView then clears the flag.
     */
    private boolean isRefresh = false;     // 是否刷新
    /**
     * Set when a next-page load is scheduled and cleared in showHomeListView, so that one scroll
     * gesture queues only one page request.
     */
    private boolean isLoading = false;        // 是否正在加载
    /**
     * Passed as the first argument to every loadProjectList call in this class, and never
     * reassigned here.
     */
    private boolean isCarefullyChosen = true;        // 是否是精选
    private PopupWindow mPopupWindow;
    private List<HouseBanner> mBannerList = new ArrayList<>();
    /**
     * Banners of type "1", shown in BannerPopFragmentDialog rather than in the carousel.
     */
    private ArrayList<HouseBanner> mPopBanners = new ArrayList<>();
    /**
     * Lets the popup banners open on their own only the first time they arrive in this fragment
     * instance; after that the notice icon opens them.
     */
    private boolean mIsShowPopBanner = true;
    /**
     * Empty until showGetCitySiteResult parses the site list, so the first tap on a city selector
     * requests cities instead of opening the popup.
     */
    private List<CitySiteBean> mCitys = new ArrayList<>();
    private RelativeLayout mLoadingView, mEmptyView;
    private List<HomeDealCaseBean> mDealCases = new ArrayList<>();
    /**
     * The coordinates and the address string are written by MyLocationListener and then saved to
     * preferences by MyHandler.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private MyHandler handler;
    private String mAddress;
    /**
     * 1 while the new-listing radio button is checked, 4 otherwise; it goes with every list
     * request and picks which radio label shows the item count.
     */
    private int siteArea = 1;

    //声明LocationClient类
    public LocationClient mLocationClient;
    private MyLocationListener myListener;

    private RedPacketArrivedDialog mRedPacketDialog;


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View mRootView) {
        mLayoutSearchBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mLayoutLoadFaied.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.VISIBLE);
        // The adapter must exist before initViewHeader and initViewFooter run, because both attach
        // their inflated views to it.
        mAdapter = new HomeShopsAdapter(mHomeShops, getActivity(), this);
        mRecyclerView.setAdapter(mAdapter);
        // 设置下拉刷新条的颜色
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireActivity(), R.color.main_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The layout manager must be a LinearLayoutManager, because the paging check in
        // mOnScrollListener only runs for that type.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // The header is built after the RecyclerView is set up, because its layout listener
        // registers the scroll listener on mRecyclerView.
        initViewHeader();
        initViewFooter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Marks the first list result as a replacement, so it goes into the empty list without
        // being appended to anything.
        isRefresh = true;
        mPresenter = new HomePresenter(this);
        tvSearchLical.setText(UserInfoUtils.getLocationCity(requireActivity()));
        // On first entry the city list is loaded, and showGetCitySiteResult then opens the city
        // chooser; later entries load listings straight away for the saved city.
        if (UserInfoUtils.isFirstInHome(requireActivity())) {
            mPresenter.loadCitySite();
        }else{
            mPresenter.loadProjectList(isCarefullyChosen, siteArea, UserInfoUtils.getLocationCity(requireActivity()));
        }

        // The banner, partner, market and case sections load on every start, whichever branch
        // above was taken.
        mPresenter.loadSlideBanner();
        mPresenter.loadActiveBanner();
        mPresenter.loadTheMarket();
        mPresenter.loadCaseSuccess(2);
    }

    /**
     * 初始化HeaderView
     */
    private void initViewHeader() {
        // Inflated without a parent and handed to the adapter, which places it as the list's first
        // row.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_header_view, null);
        mBannerLayout = mHeaderView.findViewById(R.id.banner_home);
        mBannerLayout.setBackgroundResource(R.drawable.img_home_banner_bg);
        mLayoutBrand = mHeaderView.findViewById(R.id.ll_auto_poll_list);
        mAutoPollRecyclerView = mHeaderView.findViewById(R.id.rcy_auto_poll_list);

        // This header city selector and tvSearchLical in the title bar always show the same city;
        // every path that changes the city updates both.
        mTvLeftCitySelect = mHeaderView.findViewById(R.id.tvCitySelect);
        mTvLeftCitySelect.setOnClickListener(this);
        mTvLeftCitySelect.setText(UserInfoUtils.getLocationCity(requireActivity()));
        mHeaderView.findViewById(R.id.tvStreet).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tvEntrust).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tvMyRent).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tvFindOffice).setOnClickListener(this);
        mHeaderView.findViewById(R.id.etHomeSearch).setOnClickListener(this);
        mHeaderView.findViewById(R.id.ivNotice).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tvDecorate).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tvRegistration).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tvJoinIn).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tvOther).setOnClickListener(this);
        mHeaderView.findViewById(R.id.ivMap).setOnClickListener(this);

        RadioGroup radioGroup = mHeaderView.findViewById(R.id.radioGroup);
        rbNewShop = mHeaderView.findViewById(R.id.cb_new_shop);
        rbHotShop = mHeaderView.findViewById(R.id.cb_hot_shop);

        // Switching tabs changes siteArea and reloads from scratch, so rows from the other tab are
        // cleared rather than mixed in.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.cb_new_shop) {
                    siteArea = 1;
                } else {
                    siteArea = 4;
                }
                isRefresh = true;
                mPresenter.loadProjectList(isCarefullyChosen, siteArea, UserInfoUtils.getLocationCity(requireActivity()));
            }
        });

        mAdapter.setHeaderView(mHeaderView);
        // 获取布局高度，设置RecyclerView的滑动监听
        mBannerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBannerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mBannerHeight = mBannerLayout.getHeight();
                mRecyclerView.addOnScrollListener(mOnScrollListener);
            }
        });
    }

    /**
     * 初始化FooterView
     */
    private void initViewFooter() {
        // The footer holds two rows: a loading row shown while more pages exist, and an
        // end-of-list row shown when none remain.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_footer_view, null);
        mLoadingView = mFooterView.findViewById(R.id.rly_loading);
        mEmptyView = mFooterView.findViewById(R.id.rly_empty);
        mAdapter.setFooterView(mFooterView);
    }

    /**
     * 顶部点击事件
     */
    @OnClick({R.id.tvSerachLocal, R.id.etSearch, R.id.ivHomeMap, R.id.btn_retry, R.id.ivNotice})
    void onTitleItemClick(View view) {
        switch (view.getId()) {
            case R.id.tvSerachLocal://选择城市
                mChooseId = R.id.tvSerachLocal;
                // Cached cities open the popup at once. Otherwise the cities are fetched, and
                // showGetCitySiteResult opens the popup when they arrive, unless this is still the
                // first entry.
                if (mCitys.size() > 0) {
                    showPopDialog(mCitys);
                } else {
                    mPresenter.loadCitySite();
                }
                break;
            case R.id.etSearch://搜索
                ProjectSearchActivity.start(getActivity());
                break;
            case R.id.ivHomeMap:
                requireActivity().startActivity(new Intent(getActivity(), MapFindShopsActivity.class));
                break;
            case R.id.ivNotice://查看公告
                if (mPopBanners.size() > 0) {
                    BannerPopFragmentDialog.newInstance("pop_banner", mPopBanners).show(getChildFragmentManager(), "pop_dialog");
                }
                break;
            case R.id.btn_retry://刷新
                // The loading view replaces the failure view only when the device is online and
                // loading is hidden, but the refresh is requested in every case.
                if (NetWorkUtil.isNetConnected(requireActivity())) {
                    if (mLayoutLoading.getVisibility() == View.GONE) {
                        mLayoutLoading.setVisibility(View.VISIBLE);
                        mLayoutLoadFaied.setVisibility(View.GONE);
                    }
                }
                onRefresh();
                break;
        }
    }

    /**
     * 界面按钮点击事件
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etHomeSearch://搜索
                ProjectSearchActivity.start(getActivity());
                break;
            case R.id.ivMap:
                requireActivity().startActivity(new Intent(getActivity(), MapFindShopsActivity.class));
                break;
            case R.id.ivNotice://查看公告
                if (mPopBanners.size() > 0) {
                    BannerPopFragmentDialog.newInstance("pop_banner", mPopBanners).show(getChildFragmentManager(), "pop_dialog");
                }
                break;
            case R.id.tvCitySelect:
                mChooseId = R.id.tvCitySelect;
                if (mCitys.size() > 0) {
                    showPopDialog(mCitys);
                } else {
                    mPresenter.loadCitySite();
                }
                break;
            case R.id.tvStreet://街铺
                RxBus.getInstance().post(new ShopTypeTabEvent("1"));
                break;
            case R.id.tvDecorate://装修节
                PromotionListActivity.start(getActivity(), 0);
                break;
            case R.id.tvEntrust:// 委托找铺
                // An empty token sends the user to log in. With a token, the presenter fetches
                // existing entrusts, and showGetMyEntrustView decides which screen opens.
                if (StringUtils.isEmpty(UserInfoUtils.getUserToken(requireActivity()))) {
                    LoginActivity.start(getActivity(), true, "from_mine_fragment");
                } else {
                    mPresenter.getMyEntrust(UserInfoUtils.getUserId(getActivity()), UserInfoUtils.getUserToken(getActivity()));
                }
                break;
            case R.id.tvMyRent://我的出租
                if (StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
                    LoginActivity.start(getActivity(), true, "from_mine_fragment");
                } else {
                    EntrustShopTransferActivity.start(getActivity());
                }
                break;
            case R.id.tvFindOffice:// 找写字楼
                if (StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
                    LoginActivity.start(getActivity(), true, "from_mine_fragment");
                } else {
                    OfficeListActivity.start(getActivity());
                }
                break;
            case R.id.tvOther:  //其他
                PromotionListActivity.start(getActivity(), 3);
                break;
            case R.id.tvRegistration://开业
                PromotionListActivity.start(getActivity(), 2);
                break;
            case R.id.tvJoinIn://加盟
                PromotionListActivity.start(getActivity(), 1);
                break;

            // The case rows get this listener only from initCaseView, which runs after at least
            // two cases have loaded; the size checks guard the list indexing anyway.
            case R.id.rl_case1://案例1
                if (mDealCases != null && mDealCases.size() > 0) {
                    Intent intent1 = new Intent();
                    intent1.setClass(getActivity(), WebViewActivity.class);
                    intent1.putExtra("type", "type_case_list");
                    intent1.putExtra("title", "成交案例");
                    // The video page address ends with the first case's id, so each row opens its
                    // own case.
                    intent1.putExtra("url", "http://cms.company.example/vue/#/video_play?id=" + mDealCases.get(0).getId() + "&from=mobil");
                    startActivity(intent1);
                }
                break;
            case R.id.rl_case2://案例2
                if (mDealCases != null && mDealCases.size() > 1) {
                    Intent intent2 = new Intent();
                    intent2.setClass(getActivity(), WebViewActivity.class);
                    intent2.putExtra("type", "type_case_list");
                    intent2.putExtra("title", "成交案例");
                    intent2.putExtra("url", "http://cms.company.example/vue/#/video_play?id=" + mDealCases.get(1).getId() + "&from=mobil");
                    startActivity(intent2);
                }
                break;
            // Both the "more" row and the "more" text open the full case list page, which needs no
            // case id.
            case R.id.rl_case://查看更多
            case R.id.tv_more_case://查看更多
                Intent intent3 = new Intent();
                intent3.setClass(getActivity(), WebViewActivity.class);
                intent3.putExtra("type", "type_case_list");
                intent3.putExtra("title", "成交案例");
                intent3.putExtra("url", "http://cms.company.example/vue/#/case_success");
                startActivity(intent3);
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Reloads the list and every header section, but not the city list; isRefresh makes the
        // new first page replace the old rows.
        isRefresh = true;
        mPresenter.loadProjectList(isCarefullyChosen, siteArea, UserInfoUtils.getLocationCity(requireActivity()));
        mPresenter.loadSlideBanner();
        mPresenter.loadActiveBanner();
        mPresenter.loadTheMarket();
        mPresenter.loadCaseSuccess(2);
    }

    /**
     * 显示城市选择弹出框
     */
    private void showPopDialog(final List<CitySiteBean> citys) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_search_condition_view, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.rcy_pop);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        PopUpCityAdapter adapter = new PopUpCityAdapter(citys, new PopUpCityAdapter.ConditionItemClickListener() {
            @Override
            public void onItemClick(CitySiteBean item, int position) {
                // Choosing the city already saved only closes the popup. Any other city is saved
                // under the key "city" in the "location" preferences, shown in both selectors, and
                // used to reload the list and both filter sets.
                if (!TextUtils.equals(item.getCity(), UserInfoUtils.getLocationCity(getActivity()))) {
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("location", Context.MODE_PRIVATE).edit();
                    editor.putString("city", item.getCity());
                    editor.apply();
                    tvSearchLical.setText("" + item.getCity());
                    mTvLeftCitySelect.setText("" + item.getCity());
                    isRefresh = true;
                    mPresenter.loadProjectList(isCarefullyChosen, siteArea, item.getCity());
                    //加载页面过滤条件数据
                    mPresenter.loadProjectFilter(item.getCity());
                    // 加载写字楼过滤条件数据
                    mPresenter.getOfficeFilter(item.getCity());
                    // Sets the accumulated scroll offset back to zero, so the next fade
                    // calculation starts again from the top value.
                    mDistance = 0;
                }
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // The popup is 120dp wide, converted to pixels for this screen, and as tall as its rows
        // need.
        mPopupWindow = new PopupWindow(contentView, DisplayUtil.dip2px(getActivity(), 120), ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background drawable set, plus focusable and outside-touchable turned on, a tap
        // outside the popup or the back key closes it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), android.R.color.transparent)));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // The popup drops below whichever selector was tapped, shifted 20dp to the left.
        if (mChooseId == R.id.tvSerachLocal) {
            mPopupWindow.showAsDropDown(tvSearchLical, -DisplayUtil.dip2px(getActivity(), 20), 0);
        } else {
            mPopupWindow.showAsDropDown(mTvLeftCitySelect, -DisplayUtil.dip2px(getActivity(), 20), 0);
        }
    }

    @Override
    public void showNetErrorView(String throwable) {
        super.showNetErrorView(throwable);
        // The spinner is stopped and both footer rows are hidden, so no loading state is left
        // showing after the failure.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.GONE);
        // Rows already on screen stay visible after a failed reload; the full-page failure view
        // with its retry button appears only when there is nothing to show.
        if (mHomeShops.size() > 0) {
            mLayoutLoadFaied.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mLayoutLoadFaied.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 商铺Item点击事件
     *
     * @param item 选中商铺项
     */
    @Override
    public void onProjectItemClick(HomeListBean item) {
        // Listing details need a login. The image variant passes the first image's full address,
        // made by joining getApi_path with that image's file name.
        if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
            if (item.getImages() != null && item.getImages().size() > 0) {
                ShopDetailsActivity.startForHomeItemContainPic(getActivity(), item.getId(), item.getTitle(),
                        item.getApi_path() + item.getImages().get(0).getImg_name());
            } else {
                ShopDetailsActivity.startForHomeItem(getActivity(), item.getId(), item.getTitle());
            }
        } else {
            LoginActivity.start(getActivity(), true, "from_mine_fragment");
        }

    }

    /**
     * 显示分页加载项目列表数据
     *
     * @param data    商铺信息列表
     * @param hasMore 是否还有更多数据
     */
    @Override
    public void showHomeListView(List<HomeListBean> data, boolean hasMore) {
        mRecyclerView.setVisibility(View.VISIBLE);
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutLoadFaied.setVisibility(View.GONE);
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // The clear happens before the new data is added, so a refresh replaces the old rows. When
        // isRefresh is false, the new page is added after the existing rows.
        if (isRefresh) {
            mHomeShops.clear();
            mAdapter.notifyDataSetChanged();
            isRefresh = false;
        }
        this.hasMore = hasMore;
        // A null or empty page leaves the list as it was, but hasMore and the footer state are
        // still updated below.
        if (data != null && data.size() > 0) {
            mHomeShops.addAll(data);
            mAdapter.update(mHomeShops);
        }
        // The footer shows the loading row while pages remain and the end row once the presenter
        // reports no more.
        if (hasMore) {
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
        // Clearing isLoading here is what lets the scroll listener ask for the next page.
        isLoading = false;
        // The label counts every item loaded so far, not just this page. For example, with 12
        // items on tab 1 the text is the four-character prefix followed by "12", and the span from
        // index 4 to the end styles only the digits.
        if (mHomeShops.size() > 0) {
            if (siteArea == 1) {
                String rbNewShopStr = "今日新盘" + mHomeShops.size();
                Spannable spannableRbNew = new SpannableString(rbNewShopStr);
                spannableRbNew.setSpan(new TextAppearanceSpan(
                                requireActivity(), R.style.style_home_market_and_shops1),
                        4, rbNewShopStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rbNewShop.setText(spannableRbNew, TextView.BufferType.SPANNABLE);
            } else {
                String rbHotStr = "独家热盘" + mHomeShops.size();
                Spannable spannableRbHot = new SpannableString(rbHotStr);
                spannableRbHot.setSpan(new TextAppearanceSpan(
                                requireActivity(), R.style.style_home_market_and_shops1),
                        4, rbHotStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rbHotShop.setText(spannableRbHot, TextView.BufferType.SPANNABLE);
            }
        } else {
            // With no items, the current tab's label goes back to its plain text and shows no
            // count.
            if (siteArea == 1) {
                rbNewShop.setText("今日新盘");
            } else {
                rbHotShop.setText("独家热盘");
            }
        }
    }

    /**
     * 显示幻灯片Banner
     *
     * @param data 幻灯片
     */
    @Override
    public void showSlidesBannerView(List<HouseBanner> data) {
        // A null or empty result leaves the previous banners and popups untouched.
        if (data == null || data.size() == 0)
            return;
        mBannerList.clear();
        mPopBanners.clear();
        for (HouseBanner banner : data) {
            StringBuilder builder = new StringBuilder();

            // Each banner's URL is rewritten in place before it is stored. For example, "p?a=1"
            // with user id 7 and banner id 3 becomes "p?a=1&userId=7&new_id=3". A user with no id
            // gets userId=0.
            if (!StringUtils.isEmpty(UserInfoUtils.getUserId(requireActivity()))) {
                builder.append(banner.getUrl()).append("&userId=").append(UserInfoUtils.getUserId(requireActivity()));
            } else {
                builder.append(banner.getUrl()).append("&userId=").append("0");
            }
            builder.append("&new_id=").append(banner.getId());
            banner.setUrl(builder.toString());

            // Type "0" banners go into the carousel and type "1" banners into the popup; other
            // types are dropped.
            if (banner.getType().equals("0")) {
                mBannerList.add(banner);
            } else if (banner.getType().equals("1")) {
                mPopBanners.add(banner);
            }
        }

        if (mBannerList.size() > 0) {
            List<String> images = new ArrayList<>();

            // The image list is built in the same order as mBannerList, so the position a click
            // reports indexes the matching banner below.
            for (HouseBanner banner1 : mBannerList) {
                images.add(banner1.getPic_path());
            }

            mBannerLayout.setImageLoader(new GlideImageLoaderBanner());
            mBannerLayout.setIndicatorGravity(6);
            mBannerLayout.setImages(images);
            mBannerLayout.start();

            mBannerLayout.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebViewActivity.class);
                    intent.putExtra("type", "type_house_banner");
                    intent.putExtra("title", mBannerList.get(position).getTitle());
                    intent.putExtra("url", mBannerList.get(position).getUrl());
                    intent.putExtra("id", mBannerList.get(position).getId());
                    startActivity(intent);
                }
            });
        }
        // The popup banners open on their own only once; after that they open only from the notice
        // icon.
        if (mPopBanners.size() > 0 && mIsShowPopBanner) {
            BannerPopFragmentDialog.newInstance("pop_banner", mPopBanners).show(getChildFragmentManager(), "pop_dialog");
            mIsShowPopBanner = false;
        }
    }

    /**
     * 显示优秀合作伙伴
     */
    @Override
    public void showActiveBannerView(List<HouseBanner> data) {
        // A new adapter is built for each result. The carousel only starts auto-scrolling when
        // there are more than 5 partners, and the whole section is hidden when there are none.
        if (data.size() > 0) {
            mLayoutBrand.setVisibility(View.VISIBLE);
            mHomeBusinessAdapter = new HomeBusinessPartnerAdapter(getActivity(), data);
            mAutoPollRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            mAutoPollRecyclerView.setAdapter(mHomeBusinessAdapter);
            if (data.size() > 5) {
                mAutoPollRecyclerView.start();
            }
        } else {
            mLayoutBrand.setVisibility(View.GONE);
        }
    }

    /**
     * 显示铺市场
     */
    @Override
    public void showvTheMarketView(TheMarketBean theMarketBean) {
        TextView tvPrice = mHeaderView.findViewById(R.id.tvPrice);
        TextView tvVolume = mHeaderView.findViewById(R.id.tvVolume);

        // Each figure follows the same rules. An empty value hides its view, and "0" is shown as
        // text. A value above 100 is counted up by NumAnim, and any other value is set directly:
        // "250" animates, "80" does not. Values must be integer strings, because Integer.valueOf
        // parses them before the float conversion.
        if (!StringUtils.isEmpty(theMarketBean.getAveragePrice())) {
            if (!theMarketBean.getAveragePrice().equals("0")) {
                if (Integer.valueOf(theMarketBean.getAveragePrice()) > 100) {
                    float price = Float.valueOf(theMarketBean.getAveragePrice());
                    NumAnim.startAnim(tvPrice, price);
                } else {
                    tvPrice.setText(theMarketBean.getAveragePrice());
                }
            } else {
                tvPrice.setText("0");
            }
        } else {
            tvPrice.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(theMarketBean.getTurnover())) {
            if (!theMarketBean.getTurnover().equals("0")) {
                if (Integer.valueOf(theMarketBean.getTurnover()) > 100) {
                    float turnover = Float.valueOf(theMarketBean.getTurnover());
                    NumAnim.startAnim(tvVolume, turnover);
                } else {
                    tvVolume.setText(theMarketBean.getTurnover());
                }
            } else {
                tvVolume.setText("0");
            }
        } else {
            tvVolume.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSaveCityResult(BaseResponse result, String city) {

    }

    @Override
    public void showSaveCityCodeResult(BaseResponse<ProjectFilter> result) {
        // Only a "200" code sends the event on RxBus that asks subscribers to refresh their lists
        // for the new city.
        if (result.getCode().equals("200")) {
            //通知刷新列表
            RxBus.getInstance().post(new CheckCityRefreshListEvent(true));
        }
    }

    @Override
    public void showGetCitySiteResult(BaseResponse result) {
        // result.getData() is serialized back to JSON and parsed with a TypeToken, which turns the
        // untyped payload into a typed list of cities.
        if (result.getCode().equals("200")) {
            String jsonResult = GsonUtils.toJson(result.getData(), true);
            mCitys = GsonUtils.fromJson(jsonResult, new TypeToken<List<CitySiteBean>>() {
            });
            if (mCitys.size() > 0) {
                List<CitySiteBean> cityList = mCitys;
                // On first entry a full-screen chooser is shown and its callback reloads
                // everything for the chosen city. On later entries the answer to a selector tap
                // opens the drop-down popup instead.
                if (UserInfoUtils.isFirstInHome(requireActivity())) {
                    CitySiteBean mCityBean = new CitySiteBean();
                    //城市选择的弹窗
                    mSelectCityDialog = SelectCityDialog.newInstance(cityList);
                    mSelectCityDialog.show(getFragmentManager(), "redPacketDialog");
                    mSelectCityDialog.setDialogCallback(new SelectCityDialog.DialogCallback() {
                        @Override
                        public void cityClick(String city, int position) {
                            //标记已不是首次进入首页
                            UserInfoUtils.setIsFirstInHome(requireActivity(), false);
                            tvSearchLical.setText("" + city);
                            mTvLeftCitySelect.setText("" + city);
                            isRefresh = true;
                            mPresenter.loadProjectList(isCarefullyChosen, siteArea, city);
                            //更新过滤数据
                            mPresenter.loadProjectFilter(city);
                            mPresenter.getOfficeFilter(city);
                        }
                    });
                } else {
                    showPopDialog(mCitys);
                }
            }
        }
    }

    private SelectCityDialog mSelectCityDialog;

    /**
     * The runtime permission flow first explains why fine location is needed. If the user keeps
     * refusing, it offers the system settings, and the result then either starts location updates
     * or lists the refused permissions in a toast.
     */
    private void requestLocationPermission() {
        PermissionX.init(requireActivity())
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                        String permissionTips = getString(R.string.the_permissions_is_must);
                        scope.showRequestReasonDialog(deniedList, permissionTips, getString(R.string.know));
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, getString(R.string.action_apply_permission_tips), getString(R.string.know));
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        // Needs mSelectCityDialog to have been set by showGetCitySiteResult before
                        // this runs. The client must exist before initLocation, because
                        // initLocation calls setLocOption on it.
                        if (allGranted) {
                            UserInfoUtils.setIsFirstInHome(requireActivity(), false);
                            mSelectCityDialog.dismiss();
                            try {
                                mLocationClient = new LocationClient(requireActivity());
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                            //声明LocationClient类实例并配置定位参数
                            myListener = new MyLocationListener();
                            initLocation();
                            //注册监听函数
                            mLocationClient.registerLocationListener(myListener);
                            //启动定位
                            mLocationClient.start();
                            //Message消息传递对象
                            handler = new MyHandler();
                        } else {
                            ToastUtils.showShort(requireActivity(), "您拒绝了如下权限：" + deniedList);
                        }
                    }
                });
    }

    /**
     * 显示红包弹窗
     */
    @Override
    public void showCheckRedPacketView(BaseResponse result) {
        // Data that is null, empty or a literal "[]" shows nothing. Otherwise the first red packet
        // in the parsed list builds the dialog.
        if (result.getCode().equals("200")) {
            if (result.getData() != null && !StringUtils.isEmpty(result.getData().toString()) && !result.getData().toString().equals("[]")) {
                String jsonResult = GsonUtils.toJson(result.getData(), true);
                List<RedPacketDialogBean> datas = GsonUtils.fromJson(jsonResult, new TypeToken<List<RedPacketDialogBean>>() {
                });
                // The dialog is created once and reused, so later results show it again with the
                // red packet it was first built with.
                if (mRedPacketDialog == null) {
                    mRedPacketDialog = RedPacketArrivedDialog.newInstance(datas.get(0));
                }
                mRedPacketDialog.show(getActivity().getSupportFragmentManager(), "redPacketDialog");
                mRedPacketDialog.setDialogCallback(new RedPacketArrivedDialog.DialogCallback() {
                    @Override
                    public void findShopClick() {
                        // The "find shop" button posts an event asking the main screen to switch
                        // to the shop tab, then closes the dialog.
                        RxBus.getInstance().post(new MainTabSetShopEvent("shop_fragment"));
                        mRedPacketDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * 委托找铺
     */
    @Override
    public void showGetMyEntrustView(BaseResponse result) {
        // A "200" code with entrusts opens the user's entrust list, and a "200" code with an empty
        // list opens the form to create one. Any other code also opens the entrust list.
        if (result.getCode().equals("200")) {
            if (result.getData() != null && !result.getData().toString().equals("[]")) {
                MyEntrustActivity.start(getActivity());
            } else {
                EntrustFindShopActivity.start(getActivity());
            }
        } else {
            MyEntrustActivity.start(getActivity());
        }

    }

    @Override
    public void showGetCaseResultView(BaseResponse result) {
        // The case section is filled only when at least two cases arrive, because initCaseView
        // reads indices 0 and 1.
        if (result.getCode().equals("200")) {
            if (result.getData() != null && !result.getData().toString().equals("[]")) {
                String jsonResult = GsonUtils.toJson(result.getData(), true);
                mDealCases = GsonUtils.fromJson(jsonResult, new TypeToken<List<HomeDealCaseBean>>() {
                });
                if (mDealCases.size() > 0 && mDealCases.size() >= 2) {
                    initCaseView(mDealCases);
                }
            }
        }
    }

    private void initCaseView(List<HomeDealCaseBean> dealCases) {
        // The click listeners are attached here rather than in initViewHeader, so the case rows do
        // nothing until data exists.
        mHeaderView.findViewById(R.id.rl_case1).setOnClickListener(this);
        mHeaderView.findViewById(R.id.rl_case2).setOnClickListener(this);
        mHeaderView.findViewById(R.id.rl_case).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_more_case).setOnClickListener(this);

        RoundImageView iv_case1 = mHeaderView.findViewById(R.id.iv_case_cover1);
        RoundImageView iv_case2 = mHeaderView.findViewById(R.id.iv_case_cover2);
        TextView tv_describe1 = mHeaderView.findViewById(R.id.tv_describe1);
        TextView tv_describe2 = mHeaderView.findViewById(R.id.tv_describe2);

        // A missing thumbnail or title leaves that part of the header as the layout defines it.
        if (!StringUtils.isEmpty(dealCases.get(0).getThumbnail())) {
            new ImageManager(getActivity()).loadUrlImage(dealCases.get(0).getThumbnail(), iv_case1);
        }

        if (!StringUtils.isEmpty(dealCases.get(1).getThumbnail())) {
            new ImageManager(getActivity()).loadUrlImage(dealCases.get(1).getThumbnail(), iv_case2);
        }

        if (!StringUtils.isEmpty(dealCases.get(0).getPost_title())) {
            tv_describe1.setText(dealCases.get(0).getPost_title());
        }

        if (!StringUtils.isEmpty(dealCases.get(1).getPost_title())) {
            tv_describe2.setText(dealCases.get(1).getPost_title());
        }
    }

    /**
     * 滚动距离（改变toolbar透明值）
     */
    private void setSystemBarAlpha() {
        // Opacity grows with scroll distance until it reaches the banner height. For example, a
        // 400px banner scrolled 100px gives 0.25 × 255 = 63.75, cast to 63. At or above the top
        // the bar is hidden, and past the banner it is fully white.
        int alpha = (int) (1.0f * mDistance / mBannerHeight * 255);
        if (mDistance <= 0) {
            mLayoutSearchBar.setVisibility(View.GONE);
            mLayoutSearchBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (mDistance > 0 && mDistance <= mBannerHeight) {
            mLayoutSearchBar.setVisibility(View.VISIBLE);
            mLayoutSearchBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        } else {
            mLayoutSearchBar.setVisibility(View.VISIBLE);
            mLayoutSearchBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //可选，设置返回经纬度坐标类型
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        option.setCoorType("bd09ll");

        //可选，设置发起定位请求的间隔，单位ms
        option.setScanSpan(1000);

        //可选，设置是否需要地址信息
        option.setIsNeedAddress(true);

        //可选，设置是否使用gps
        option.setOpenGps(true);

        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(false);

        //可选，设置是否需要位置语义化结果
        option.setIsNeedLocationDescribe(true);

        //可选，设置是否需要周边POI信息
        option.setIsNeedLocationPoiList(true);

        //可选，设置是否在stop的时候杀死定位SDK所在进程
        option.setIgnoreKillProcess(false);

        //可选，设置是否收集Crash信息
        option.SetIgnoreCacheException(false);

        //可选，设置WiFi缓存有效期，单位ms
        option.setWifiCacheTimeOut(5 * 60 * 1000);

        //可选，设置是否允许模拟GPS定位结果
        option.setEnableSimulateGps(false);
        // mLocationClient must already be constructed, as it is in requestLocationPermission.
        mLocationClient.setLocOption(option);
    }

    /**
     * 百度定位
     */
    private class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            String city;
            //判断是否定位成功
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                city = location.getCity();
                // The fields are written before the message is sent, so the handler reads this
                // fix's coordinates and address.
                mCurrentLat = latitude;
                mCurrentLon = longitude;
                mAddress = location.getAddrStr();
                LogUtils.e("latLng-current", mCurrentLat + "-" + mCurrentLon);

                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = city;
                handler.sendMessage(msg);
            } else { //定位失败
                Log.e("location", "定位失败");
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 百度定位消息传递对象-事件
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //获取定位信息
                    String cityData = "" + msg.obj;
                    LogUtils.e("city----->", cityData);
                    // Writes the city to both "city" and "near_city", plus the coordinates and
                    // address, under the exact key spellings other readers of this preferences
                    // file expect.
                    SharedPreferences.Editor editor = requireActivity().getSharedPreferences("location", Context.MODE_PRIVATE).edit();
                    editor.putString("city", cityData);
                    editor.putString("near_city", cityData);
                    editor.putString("longtitude", "" + mCurrentLon);//经度
                    editor.putString("lantitude", "" + mCurrentLat);//纬度
                    editor.putString("address", "" + mAddress);
                    editor.apply();
                    //定位成功需要进行的操作
                    mLocationClient.stop();

                    tvSearchLical.setText("" + cityData);
                    mTvLeftCitySelect.setText("" + cityData);
                    isRefresh = true;
                    mPresenter.loadProjectList(isCarefullyChosen, siteArea, cityData);
                    //更新过滤数据
                    mPresenter.loadProjectFilter(cityData);
                    mPresenter.getOfficeFilter(cityData);
                    break;
                case 1:
                    ToastUtils.showShort(requireActivity(), "定位失败！");
                    mLocationClient.stop();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // myListener is only set on the path that also creates mLocationClient, so checking the
        // listener covers the client too.
        if (myListener != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
    }

    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy is negative when scrolling up, so the sum tracks the net offset from the top of
            // the list.
            mDistance += dy;
            setSystemBarAlpha();
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            // The paging check runs only while scrolling down. For example, with 22 rows, the
            // first visible at position 15 and 7 visible, 15 + 7 ≥ 22 means the end is showing, so
            // the next page is requested.
            if (layoutManager instanceof LinearLayoutManager && dy > 0) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                if (hasMore && !isLoading && visibleItemCount + pastVisibleItems >= totalItemCount) {
                    // isLoading is set before the delayed call, so scroll events during the 300 ms
                    // wait or the request itself do not queue duplicates.
                    isLoading = true;
                    // 延迟300ms加载下一页
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.loadMoreProjectList();
                        }
                    }, 300);
                }
            }
        }
    };
}
