/*
 * Shows one shop listing in detail, with a list of nearby shops under a large header view.
 * initView builds the adapters, the header and footer views, the presenter and the share dialog.
 * initData then reads the "id" extra and asks the presenter for three things: the details, the
 * view records and the recommended agents. When the details arrive, showProjectDetailsView fills
 * the header and starts the nearby-shop request, which the scroll listener pages further. The
 * mProjectInfo field stays null until the details arrive, and every handler that needs it checks
 * for that first. The agent chat flow runs across toComment, showGetMyOnlyIdView and
 * showGetHXIdResultView, which share the mAgentInfo field.
 */
package com.zenrizo.tonglian.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenrizo.tonglian.AppApplication;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.service.DownLoadFileService;
import com.zenrizo.tonglian.common.utils.AppUtils;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.PhoneUtil;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.common.utils.WXShareUtils;
import com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout;
import com.zenrizo.tonglian.contract.shop.ProjectDetailsContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.model.entity.shops.AgentsBean;
import com.zenrizo.tonglian.model.entity.shops.AttentionResultBean;
import com.zenrizo.tonglian.model.entity.shops.HomeListBean;
import com.zenrizo.tonglian.model.entity.shops.ProjectFacilityBean;
import com.zenrizo.tonglian.model.entity.shops.ProjectLookRecords;
import com.zenrizo.tonglian.model.entity.shops.ShopDetailBaen;
import com.zenrizo.tonglian.presenter.shop.ProjectDetailsPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.home.dialog.BottomShareFragmentDialog;
import com.zenrizo.tonglian.ui.message.ChatActivity;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.mine.agent_detail.AgentDetailActivity;
import com.google.gson.reflect.TypeToken;
import com.jasonxu.fuju.library.util.TimeUtils;
import com.jasonxu.fuju.library.widget.banner.Banner;
import com.jasonxu.fuju.library.widget.banner.listener.OnBannerListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view callback target. It also listens for recommended-agent actions
 * (open, chat, call) and nearby-shop taps, and it handles header-view clicks through onClick,
 * while the top and bottom bar buttons go through the separate click method.
 */
public class ShopDetailsActivity extends BaseActivity implements ProjectDetailsContract.View, RecommendAgentAdapter.OnItemListener, NearbyShopsAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * These views are injected by ButterKnife from the layout named in getResLayoutId, so they can
     * only be used after binding. initView touches mLayoutButtom and mRecyclerView, so binding has
     * to come first.
     */
    @BindView(R.id.rcy_home_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.imageBtn_back)
    ImageButton mBackBtn;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.imageBtn_share)
    ImageButton mShareBtn;
    @BindView(R.id.rly_project_topbar)
    RelativeLayout mTopBarLayout;
    @BindView(R.id.rl_buttom_click)
    RelativeLayout mLayoutButtom;
    /**
     * This is a TextView. It shows the follow state as a top compound drawable plus a label and a
     * text color, all swapped together in showProjectDetailsView and showGetAttentionResultView.
     */
    @BindView(R.id.ivAttention)
    TextView mTvAttention;

    /**
     * This adapter holds the same mNearbyShops list object that showNearbyProjectListView clears
     * and appends to, so those changes are what the list shows.
     */
    private NearbyShopsAdapter mAdapter;
    private List<HomeListBean> mNearbyShops = new ArrayList<>();
    /**
     * These two footer views are mutually exclusive. The loading row shows while hasMore is true,
     * and the empty row shows otherwise.
     */
    private RelativeLayout mLoadingView;
    private RelativeLayout mEmptyView;
    /**
     * hasMore allows the scroll listener to request another page. isLoading blocks new requests
     * from the moment one is scheduled until showNearbyProjectListView resets it.
     */
    private boolean hasMore = false;
    private boolean isRefresh = false;
    private boolean isLoading = false;
    private View mHeaderView;
    private KProgressHUD mProgressHud;
    private BottomShareFragmentDialog mShareDialog;
    private boolean mIsShare;
    /**
     * Holds the detail response. It is null until showProjectDetailsView runs, and the share,
     * follow, map, appointment and consult actions all check it first.
     */
    private ShopDetailBaen mProjectInfo;
    private ImageManager mImageManager;
    private Banner mBannerLayout;
    private TextView mProjectTitleTv;
    private TextView mProjectPriceTv;
    private TextView mTagOneTv;
    private TextView mTagTwoTv;
    private TextView mTagThreeTv;
    private TextView mStoreNumTv;
    private TextView mStoreAreaTv;
    private TextView mBusinessAreaTv;
    private TextView mHasInTv;
    private TextView mProjectTypeTv;
    private TextView mProjectManageTv;
    private TextView mBusinessDateTv;
    private TextView mZhaoShangDateTv;
    private TextView mStartDateTv;
    private TextView mAddressTv;
    private TextView mTrafficTv;
    private TextView mYongJinTv;
    private RecyclerView mHousePicListView;
    private ProjectDetailsHouseAdapter mImageAdapter;
    /**
     * Attachment path from the details, read by the download click. An empty value makes that
     * click show a toast instead of starting the download service.
     */
    private String mFileUrl;
    private LinearLayout mHousePicLayout;
    private String mShareSubTitle;
    /**
     * Picture URL taken from the "image" extra. When it is set, a WeChat friend share first loads
     * this image as a bitmap. When it is absent, the share goes out without a picture.
     */
    private String mHousePic;
    private WXShareUtils mShareUtils;
    private View mFooterView;
    /**
     * Raw "id" extra. It is passed as a string to presenter calls and parsed with Integer.valueOf
     * when opening a chat, so a non-numeric id would throw there.
     */
    private String mHouseId;
    private ProjectDetailsContract.Presenter mPresenter;
    private TextView mNumberTv;
    private LinearLayout mLayoutDowndoad;
    private TextView mWuYePriceTv;
    private TextView mTvFeeType;
    private TextView mTvAreaUse;
    private TextView mTvArearTotal;
    private TextView mTvStoreLookWeek;
    private TextView mTvStoreLookMonth;
    private TextView mTvStoreAttentions;
    private TextView mTvLatestLookRecord;
    private TextView mTvStoreWidth;
    private TextView mTvStoreDeep;
    private TextView mTvStoreLiscense;
    private TextView mTvStoreDecorate;
    private TextView mJinChangPriceTv;
    private RecyclerView mRecyclerViewFacilities;
    private TextView mTvRuzhu;
    private LinearLayout mStoreNumLayout;
    private LinearLayout mUseageAreaLayout;
    private LinearLayout mZhaoShangLayout;
    private LinearLayout mStartDataLayout;
    private RecyclerView mRecAgentRecyclerView;
    private RecommendAgentAdapter mRecAgentAdapter;
    private TextView mTextViewPrice;
    /**
     * Full URLs of the plan images, handed to the image viewer when a plan thumbnail is tapped.
     * showHouseImageView appends to this list.
     */
    private ArrayList<String> mHouseImages = new ArrayList<>();
    /**
     * Video cover URLs first, then photo URLs. This is rebuilt by showProjectBannerView, and its
     * order matches the positions the top image adapter reports on click.
     */
    private ArrayList<String> mBannerImages = new ArrayList<>();
    private ImageView mTopImage;
    /**
     * mIsAttention and mAttentionId move together. When the listing is followed, the id is the
     * value sent back to the server to remove the follow. When it is not followed, the id is null.
     */
    private boolean mIsAttention = false;
    private ProjectDetailFacilityAdapter mFacilitiesAdapter;
    private String mAttentionId = null;
    private TextView mTvSignYear;
    private TextView mTvPayType;
    /**
     * Facility entries shown as a 5-column grid of icons. showProjectDetailsView appends to this
     * field list and then hands it to the adapter.
     */
    private List<ProjectFacilityBean> mFacilities = new ArrayList<>();
    private ProjectDetailTopImageAdapter mTopBannerDetailAdapter;
    private RecyclerView mTopBannerListView;
    private TextView mTvFitIndustry;
    private TextView mTvExternalAdvantage;
    private TextView mTvExternalAdvantage2;
    private TextView mTvExternalAdvantage3;
    private TextView mTvExternalAdvantage4;
    private List<AgentsBean.ListBean> mAgents = new ArrayList<>();
    /**
     * The agent picked by the last chat tap. showGetHXIdResultView reads its id, name, avatar and
     * phone once the server reply comes back, so this must be set before that request goes out.
     */
    private AgentsBean.ListBean mAgentInfo;
    /**
     * Defaults to true. Only the ENABLE_CLICK extra from startForVipItem can turn it off, which
     * hides the bottom action bar and switches the detail request mode from 0 to 1.
     */
    private boolean mIsEnableClick = true;
    private static final String ENABLE_CLICK = "enable_click";

    /**
     * Pages the nearby list as the user scrolls down. The check only runs for downward scrolls (dy
     * > 0) with a LinearLayoutManager. It fires when the last visible position reaches the item
     * count. For example, with 5 children visible, the first at position 6 and 11 items in total,
     * 5 + 6 >= 11, so the next page is requested.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager && dy > 0) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                //滑到底部时加载下一页
                if (hasMore && !isLoading && visibleItemCount + firstVisibleItem >= totalItemCount) {
                    // isLoading is set before the delayed request is posted. This keeps further
                    // scroll events during the 300 ms wait, and while the request is in flight,
                    // from queuing duplicate page loads.
                    isLoading = true;
                    // The Handler is created on the UI thread, so the presenter call runs there
                    // after 300 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.loadMoreNearByProjectList();
                        }
                    }, 300);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mShareUtils is created here, before any share button can be pressed. Both WeChat share
        // callbacks in initShare call into it.
        mShareUtils = new WXShareUtils(this);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public void initView() {

        // The bottom bar is hidden only when the extra is present and false. Intents from the
        // other start helpers leave it visible.
        if (getIntent().hasExtra(ENABLE_CLICK)) {
            mIsEnableClick = getIntent().getBooleanExtra(ENABLE_CLICK, true);
            if (!mIsEnableClick){
                mLayoutButtom.setVisibility(View.GONE);
            }
        }

        mAdapter = new NearbyShopsAdapter(mNearbyShops, this, this);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.main_color));
        // Pull-to-refresh is disabled. The refresh color and the isRefreshing check in
        // showNearbyProjectListView only take effect if it is enabled elsewhere.
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);


        initViewHeader();
        initViewFooter();


        mPresenter = new ProjectDetailsPresenter(this);
        mImageManager = new ImageManager(this);

        // The spinner is cancellable, so the user can dismiss it. The detail callback and
        // showNetErrorView dismiss it only when it is still showing.
        mProgressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);

        initShare();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent().hasExtra("id") && !StringUtils.isEmpty(getIntent().getStringExtra("id"))) {
            if (mProgressHud != null) {
                mProgressHud.show();
            }
            mHouseId = getIntent().getStringExtra("id");
            if (mIsEnableClick) {
                mPresenter.getHouseDetails(mHouseId, UserInfoUtils.getUserId(this), UserInfoUtils.getUserToken(this), 0);
            }else {
                mPresenter.getHouseDetails(mHouseId, UserInfoUtils.getUserId(this), UserInfoUtils.getUserToken(this), 1);
            }
            //得到商铺查看记录
            mPresenter.getRecordList(mHouseId, 1, UserInfoUtils.getUserToken(this));
            //得到推荐经纪人
            mPresenter.getRecommendAgentList(mHouseId, UserInfoUtils.getUserToken(this));
        }

        // The image extra is optional. Without it, mHousePic stays null and friend sharing sends
        // no bitmap.
        if (getIntent().hasExtra("image") && !StringUtils.isEmpty(getIntent().getStringExtra("image"))) {
            mHousePic = getIntent().getStringExtra("image");
        }
    }

    /**
     * 提取并初始化HeadView
     */
    private void initViewHeader() {
        // The header is inflated with no parent and handed to the nearby-shop adapter. All detail
        // fields and sub-lists below live inside it, so every show method depends on this having
        // run.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_shop_detail_header_view, null);
        mAdapter.setHeaderView(mHeaderView);


        mBannerLayout = mHeaderView.findViewById(R.id.image_num_banner);
        mProjectTitleTv = mHeaderView.findViewById(R.id.tv_project_title);
        mProjectPriceTv = mHeaderView.findViewById(R.id.tv_project_price);
        mWuYePriceTv = mHeaderView.findViewById(R.id.tv_wuye_price);
        mJinChangPriceTv = mHeaderView.findViewById(R.id.tv_jinchang_price);

        mTagOneTv = mHeaderView.findViewById(R.id.tv_tag_one);
        mTagTwoTv = mHeaderView.findViewById(R.id.tv_tag_two);
        mTagThreeTv = mHeaderView.findViewById(R.id.tv_tag_three);

        mStoreNumTv = mHeaderView.findViewById(R.id.tv_store_num);
        mStoreAreaTv = mHeaderView.findViewById(R.id.tv_store_area);
        mBusinessAreaTv = mHeaderView.findViewById(R.id.tv_business_area);
        mProjectTypeTv = mHeaderView.findViewById(R.id.tv_project_type);
        mProjectManageTv = mHeaderView.findViewById(R.id.tv_project_manage);
        mHasInTv = mHeaderView.findViewById(R.id.tv_has_in);
        mYongJinTv = mHeaderView.findViewById(R.id.tv_yong_jin);
        mTvExternalAdvantage = mHeaderView.findViewById(R.id.tv_external_advantage);
        mTvExternalAdvantage2 = mHeaderView.findViewById(R.id.tv_external_advantage2);
        mTvExternalAdvantage3 = mHeaderView.findViewById(R.id.tv_external_advantage3);
        mTvExternalAdvantage4 = mHeaderView.findViewById(R.id.tv_external_advantage4);
        mBusinessDateTv = mHeaderView.findViewById(R.id.tv_business_date);
        mZhaoShangDateTv = mHeaderView.findViewById(R.id.tv_zhaoshang_date);
        mStartDateTv = mHeaderView.findViewById(R.id.tv_start_date);

        mAddressTv = mHeaderView.findViewById(R.id.tv_details_address);
        mTrafficTv = mHeaderView.findViewById(R.id.tv_details_traffic);
        mHousePicListView = mHeaderView.findViewById(R.id.rcy_house_pic_list);
        mTopImage = mHeaderView.findViewById(R.id.image_bg);

        mNumberTv = mHeaderView.findViewById(R.id.tv_project_number);

        mStoreNumLayout = mHeaderView.findViewById(R.id.ll_store_num);

        mHousePicLayout = mHeaderView.findViewById(R.id.ll_house_pic_layout);
        //下载详情和查看记录
        mLayoutDowndoad = mHeaderView.findViewById(R.id.llDownload);
        mTvFeeType = (TextView) mHeaderView.findViewById(R.id.tvFeeType);
        mTvAreaUse = (TextView) mHeaderView.findViewById(R.id.tvStoreAreaUse);
        mTvArearTotal = (TextView) mHeaderView.findViewById(R.id.tvAreaTotal);
        mTvStoreLookWeek = (TextView) mHeaderView.findViewById(R.id.tv_store_look_week);
        mTvStoreLookMonth = (TextView) mHeaderView.findViewById(R.id.tv_project_look_month);
        mTvStoreAttentions = (TextView) mHeaderView.findViewById(R.id.tv_store_attention);
        mTvLatestLookRecord = (TextView) mHeaderView.findViewById(R.id.tvLookRecordLatest);

        mTvStoreWidth = mHeaderView.findViewById(R.id.tv_store_width);
        mTvStoreDeep = mHeaderView.findViewById(R.id.tv_store_deep);
        mTvStoreLiscense = mHeaderView.findViewById(R.id.tv_store_license);
        mTvStoreDecorate = mHeaderView.findViewById(R.id.tv_store_decorate);
        mRecyclerViewFacilities = mHeaderView.findViewById(R.id.rcFacilities);

        mTvRuzhu = mHeaderView.findViewById(R.id.tvRuzhu);
        mUseageAreaLayout = mHeaderView.findViewById(R.id.ll_project_usage_area);
        mZhaoShangLayout = mHeaderView.findViewById(R.id.ll_zhaoshang_date);
        mStartDataLayout = mHeaderView.findViewById(R.id.ll_start_date);
        mRecAgentRecyclerView = mHeaderView.findViewById(R.id.rcy_recommend_agent_list);
        mTextViewPrice = mHeaderView.findViewById(R.id.textViewPrice);
        mTvSignYear = mHeaderView.findViewById(R.id.tv_sign_year);
        mTvPayType = mHeaderView.findViewById(R.id.tv_pay_type);
        mTvFitIndustry = mHeaderView.findViewById(R.id.tv_fit_industry);
        mTopBannerListView = mHeaderView.findViewById(R.id.rcTopGridView);

        //户型图
        mHousePicListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mHousePicListView.setHasFixedSize(true);
        mImageAdapter = new ProjectDetailsHouseAdapter(new ArrayList<String>(), R.layout.listitem_house_details_type_image, this);
        mHousePicListView.setAdapter(mImageAdapter);
        //房源配置图标
        mFacilitiesAdapter = new ProjectDetailFacilityAdapter(this, mFacilities);
        // Five columns per row. For example, six facility entries fill one row plus one cell of a
        // second row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        mRecyclerViewFacilities.setLayoutManager(gridLayoutManager);
        mRecyclerViewFacilities.setAdapter(mFacilitiesAdapter);
        //推荐经纪人
        mRecAgentAdapter = new RecommendAgentAdapter(this, mAgents, this);
        mRecAgentRecyclerView.setAdapter(mRecAgentAdapter);
        mRecAgentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecAgentRecyclerView.setHasFixedSize(true);
        mRecAgentRecyclerView.setAdapter(mRecAgentAdapter);

        //Banner图片
        mTopBannerDetailAdapter = new ProjectDetailTopImageAdapter(this, new ArrayList<String>());
        mTopBannerListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mTopBannerListView.setHasFixedSize(true);
        mTopBannerListView.setAdapter(mTopBannerDetailAdapter);

        setHeaderListener();
    }

    private void setHeaderListener() {
        // These three header views send their clicks to onClick in this class, which branches on
        // their ids.
        mHeaderView.findViewById(R.id.ll_download).setOnClickListener(this);
        mHeaderView.findViewById(R.id.rlLookRecords).setOnClickListener(this);
        mHeaderView.findViewById(R.id.image_traffic_pic).setOnClickListener(this);

        // The full mHouseImages list and the tapped index are passed, so the viewer opens at the
        // same picture.
        mImageAdapter.setItemClickListener(new ProjectDetailsHouseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String image, int position) {
                Intent intent = new Intent();
                intent.setClass(ShopDetailsActivity.this, ImageScanActivity.class);
                intent.putExtra("images", mHouseImages);
                intent.putExtra("current_position", position);
                startActivity(intent);
            }
        });

        mTopBannerDetailAdapter.setItemClickListener(new ProjectDetailTopImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.setClass(ShopDetailsActivity.this, ShopDetailImageScanActivity.class);
                intent.putExtra("images", mBannerImages);
                // The cast makes putExtra take its Serializable overload, so the video list is
                // passed with the banner URLs. Positions below the video count are video covers.
                if (mProjectInfo.getShop_videos() != null) {
                    intent.putExtra("videos", (Serializable) mProjectInfo.getShop_videos());
                }
                intent.putExtra("current_position", position);
                startActivity(intent);
            }
        });

        // The click is ignored while mBannerImages is empty. Otherwise the viewer opens the
        // combined cover and photo list at the tapped position.
        mBannerLayout.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                LogUtils.e("banner-position", "" + position);
                if (mBannerImages != null && mBannerImages.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(ShopDetailsActivity.this, ImageScanActivity.class);
                    intent.putExtra("images", mBannerImages);
                    intent.putExtra("current_position", position);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 提取并初始化FootView
     */
    private void initViewFooter() {
        // The footer holds the loading and empty rows that showNearbyProjectListView toggles
        // according to hasMore.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.recyclerview_footer_view, null);
        mLoadingView = mFooterView.findViewById(R.id.rly_loading);
        mEmptyView = mFooterView.findViewById(R.id.rly_empty);
        mAdapter.setFooterView(mFooterView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_traffic_pic:
                // Opens the map screen only after details have loaded, since title, coordinates,
                // address, city and avatar all come from mProjectInfo.
                if (mProjectInfo != null) {
                    ProjectLocationActivity.startForLocation(this, mProjectInfo.getTitle()
                            , mProjectInfo.getLongitude(), mProjectInfo.getLatitude(),
                            mProjectInfo.getAddress(), mProjectInfo.getCity(), mProjectInfo.getPanParty(),
                            mProjectInfo.getHead_portrait());
                }
                break;
            case R.id.ll_download:
                LogUtils.e("wenjian", "" + mFileUrl);
                // An empty attachment path shows a toast. A non-empty one starts the download
                // service with that path.
                if (!StringUtils.isEmpty(mFileUrl)) {
                    DownLoadFileService.startDownLoadFileService(this, mFileUrl);
                } else {
                    ToastUtils.showShort(this, "目前没有附件可下载");
                }
                break;
            case R.id.rlLookRecords:
                ProjectLookRecordsActivity.start(mHouseId, this);
                break;
            default:
                break;
        }
    }

    /**
     * ButterKnife routes the back, share, follow, appointment and consult buttons here, separately
     * from the header clicks in onClick.
     */
    @OnClick({R.id.rly_back, R.id.rly_share, R.id.ivAttention, R.id.tvAppointLook, R.id.tvConsulte})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.rly_back:
                finish();
                break;
            case R.id.rly_share:    //分享
                mShareDialog.show(getSupportFragmentManager(), "shareDialog");
                mIsShare = false;
                break;
            case R.id.ivAttention:
                // Following needs a saved token. Without one, the user is sent to login with the
                // from_child_activity tag.
                if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(this))) {
                    payAttention();
                } else {
                    LoginActivity.start(this, true, "from_child_activity");
                }
                break;
            case R.id.tvAppointLook:    //跳转到预约名铺界面
                // When details have not loaded, this opens login instead of the appointment
                // screen. The image extra is the api path joined to the first image name. For
                // example, path "p/" and name "a.jpg" give "p/a.jpg".
                Intent intent = new Intent(this, AppointmentActivity.class);
                if (mProjectInfo != null) {
                    intent.putExtra("shop_id", mProjectInfo.getId());
                    intent.putExtra("shop_name", mProjectInfo.getTitle());
                    intent.putExtra("shop_rent", mProjectInfo.getRent_price());
                    if (mProjectInfo.getImages().size() > 0) {
                        intent.putExtra("image_url", mProjectInfo.getApi_path() + mProjectInfo.getImages().get(0).getImg_name());
                    }
                    startActivity(intent);
                } else {
                    LoginActivity.start(this, true, "from_child_activity");
                }
                break;
            case R.id.tvConsulte:   //跳转到咨询界面
                // Consulting needs a token. With a token but no loaded details, the tap does
                // nothing.
                if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(this))) {
                    if (mProjectInfo != null) {
                        CounselActivity.start(this, mProjectInfo.getId(), "store");
                    }
                } else {
                    LoginActivity.start(this, true, "from_child_activity");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onProjectItemClick(HomeListBean listBean) {
        if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(this))) {
            ShopDetailsActivity.startForHomeItem(this, listBean.getId(), listBean.getTitle());
        } else {
            LoginActivity.start(this, true, "from_mine_fragment");
        }
    }

    /**
     * Both calls go to the same endpoint. Passing the stored attention id removes the follow, and
     * passing null adds one. The result's isIsAdd decides the displayed state. Nothing is sent
     * until mProjectInfo is loaded.
     */
    private void payAttention() {
        if (mProjectInfo == null) {
            return;
        }
        if (mIsAttention) {
            mPresenter.getAttention(UserInfoUtils.getUserToken(this), UserInfoUtils.getUserId(this), mProjectInfo.getId(), mAttentionId, "0");
        } else {
            mPresenter.getAttention(UserInfoUtils.getUserToken(this), UserInfoUtils.getUserId(this), mProjectInfo.getId(), null, "0");
        }
    }

    @Override
    public void showProjectDetailsView(final ShopDetailBaen projectDetailsBean) {
        // mProjectInfo is stored first because showProjectBannerView reads the field rather than
        // the argument.
        mProjectInfo = projectDetailsBean;
        //显示附近商铺列表
        mPresenter.getNearbyShopLists(mHouseId, projectDetailsBean.getLongitude(), projectDetailsBean.getLatitude());
        if (mProgressHud != null && mProgressHud.isShowing()) {
            mProgressHud.dismiss();
        }
        if (projectDetailsBean.getImages() != null || projectDetailsBean.getShop_videos() != null) {
            showProjectBannerView();
        }
        if (!StringUtils.isEmpty(projectDetailsBean.getTitle())) {
            mProjectTitleTv.setText(projectDetailsBean.getTitle());
        } else {
            mProjectTitleTv.setText("");
        }
        if (!StringUtils.isEmpty(projectDetailsBean.getManagement_fee())) {
            mWuYePriceTv.setText(projectDetailsBean.getManagement_fee() + "元/月");
        } else {
            mWuYePriceTv.setText("0元/月");
        }
        // Type 0 shows the slotting fee and the store count. Types 1 and 2 hide the count and the
        // usage, leasing and start-date rows. Any other type value skips both branches, so those
        // labels keep their layout defaults.
        if (projectDetailsBean.getShop_type() == 0) {
            mProjectTypeTv.setText(getResources().getString(R.string.project_business_store));
            if (!StringUtils.isEmpty(projectDetailsBean.getSlotting_fee())) {
                mJinChangPriceTv.setText(projectDetailsBean.getSlotting_fee());
            } else {
                mJinChangPriceTv.setText("0");
            }
            mStoreNumLayout.setVisibility(View.VISIBLE);
            // Area text for type 0. "20" and "50" give "20-50". Only the start "20" gives "20".
            // Only the end "50" gives "0-50". Both empty gives "0".
            if (StringUtils.isEmpty(projectDetailsBean.getShop_area_start()) && StringUtils.isEmpty(projectDetailsBean.getShop_area_end())) {
                mStoreAreaTv.setText("0");
            } else if (!StringUtils.isEmpty(projectDetailsBean.getShop_area_start()) && !StringUtils.isEmpty(projectDetailsBean.getShop_area_end())) {
                mStoreAreaTv.setText(projectDetailsBean.getShop_area_start() + "-" + projectDetailsBean.getShop_area_end());
            } else if (!StringUtils.isEmpty(projectDetailsBean.getShop_area_start())) {
                mStoreAreaTv.setText(String.valueOf(projectDetailsBean.getShop_area_start()));
            } else if (!StringUtils.isEmpty(projectDetailsBean.getShop_area_end())) {
                mStoreAreaTv.setText("0-" + projectDetailsBean.getShop_area_end());
            }
            mTvFeeType.setText(getString(R.string.project_jinchang_fee));
            mTvAreaUse.setText(getString(R.string.project_store_area));
            mTvArearTotal.setText(getString(R.string.project_area_total));

        } else if (projectDetailsBean.getShop_type() == 1 || projectDetailsBean.getShop_type() == 2) {

            if (projectDetailsBean.getShop_type() == 1) {
                mProjectTypeTv.setText(getResources().getString(R.string.project_street_store));
                mTvFeeType.setText(getString(R.string.project_change_fee));
            } else {
                mProjectTypeTv.setText(getResources().getString(R.string.project_food_court));

                // For type 2, slotting_fee_type 1 picks the same fee label as type 0. Any other
                // value picks the same label as type 1.
                if (projectDetailsBean.getSlotting_fee_type() == 1) {
                    mTvFeeType.setText(getString(R.string.project_jinchang_fee));
                } else {
                    mTvFeeType.setText(getString(R.string.project_change_fee));
                }


            }
            mTvRuzhu.setText(getResources().getString(R.string.project_ruzhu));

            // An external fee of "-1" is shown as a negotiable label rather than a number. Any
            // other value is shown as it stands.
            if (projectDetailsBean.getExternal_slotting_fee().equals("-1")) {
                mJinChangPriceTv.setText("面议");
            } else {
                mJinChangPriceTv.setText(projectDetailsBean.getExternal_slotting_fee());
            }
            mStoreNumLayout.setVisibility(View.GONE);
            // For types 1 and 2, only one bound is shown. With "20" and "50" the text is "20", and
            // with only "50" it is "50".
            if (StringUtils.isEmpty(projectDetailsBean.getShop_area_start()) && StringUtils.isEmpty(projectDetailsBean.getShop_area_end())) {
                mStoreAreaTv.setText("0");
            } else if (!StringUtils.isEmpty(projectDetailsBean.getShop_area_start())) {
                mStoreAreaTv.setText(String.valueOf(projectDetailsBean.getShop_area_start()));
            } else if (!StringUtils.isEmpty(projectDetailsBean.getShop_area_end())) {
                mStoreAreaTv.setText(String.valueOf(projectDetailsBean.getShop_area_end()));
            }
            mTvAreaUse.setText(String.format("%s%s", getString(R.string.project_business_area), getString(R.string.project_area_tip)));
            mTvArearTotal.setText(getString(R.string.project_area_use));
            mUseageAreaLayout.setVisibility(View.GONE);
            mZhaoShangLayout.setVisibility(View.GONE);
            mStartDataLayout.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(projectDetailsBean.getFit_industry_type())) {
            mTvFitIndustry.setText(projectDetailsBean.getFit_industry_type());
        }

        if (!StringUtils.isEmpty(projectDetailsBean.getAge_limit())) {
            mTvSignYear.setText(projectDetailsBean.getAge_limit());
        }

        if (!StringUtils.isEmpty(projectDetailsBean.getPayment_deposit())) {
            mTvPayType.setText(projectDetailsBean.getPayment_deposit());
        }

        // Formats the remaining and total counts as "remaining/total". For example, 3 and 10 give
        // "3/10".
        if (!StringUtils.isEmpty(projectDetailsBean.getResidue_num() + "") && !StringUtils.isEmpty(projectDetailsBean.getTotal() + "")) {
            mStoreNumTv.setText(String.format("%d/%d", projectDetailsBean.getResidue_num(), projectDetailsBean.getTotal()));
        } else {
            mStoreNumTv.setText("0/0");
        }
        if (!StringUtils.isEmpty(projectDetailsBean.getMarket_area())) {
            mBusinessAreaTv.setText(String.format("%s%s", projectDetailsBean.getMarket_area(), getString(R.string.project_area_tip)));
        } else {
            mBusinessAreaTv.setText("0");
        }
        if (!StringUtils.isEmpty(projectDetailsBean.getIndustry_type())) {
            mProjectManageTv.setText(projectDetailsBean.getIndustry_type());
        }
        if (!StringUtils.isEmpty(projectDetailsBean.getEnter_num())) {
            mHasInTv.setText(projectDetailsBean.getEnter_num());
        }
        if (!StringUtils.isEmpty(projectDetailsBean.getRim_mating())) {
            // The span covers indices 0 to 4, which are the four label characters before the
            // full-width colon, so only the label takes style3 and the value keeps the view's own
            // style. The same applies to the three blocks below.
            SpannableString sStr = new SpannableString("周边配套：" + projectDetailsBean.getRim_mating());
            sStr.setSpan(new TextAppearanceSpan(this, R.style.style3), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvExternalAdvantage.setText(sStr);
        }
        if (!StringUtils.isEmpty(projectDetailsBean.getSection())) {
            SpannableString sStr2 = new SpannableString("所属地段：" + projectDetailsBean.getSection());
            sStr2.setSpan(new TextAppearanceSpan(this, R.style.style3), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvExternalAdvantage2.setText(sStr2);
        }
        if (!StringUtils.isEmpty(projectDetailsBean.getCrowd())) {
            SpannableString sStr3 = new SpannableString("附近人流：" + projectDetailsBean.getCrowd());
            sStr3.setSpan(new TextAppearanceSpan(this, R.style.style3), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvExternalAdvantage3.setText(sStr3);
        }
        if (!StringUtils.isEmpty(projectDetailsBean.getOther())) {
            SpannableString sStr4 = new SpannableString("其他补充：" + projectDetailsBean.getOther());
            sStr4.setSpan(new TextAppearanceSpan(this, R.style.style3), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvExternalAdvantage4.setText(sStr4);
        }

        // Fields that are empty in the response are skipped, not cleared, so these views keep
        // whatever the layout defines.
        if (!StringUtils.isEmpty(projectDetailsBean.getDo_business_date())) {
            mBusinessDateTv.setText(projectDetailsBean.getDo_business_date());
        }
        if (!StringUtils.isEmpty(projectDetailsBean.getOpening_date())) {
            mZhaoShangDateTv.setText(projectDetailsBean.getOpening_date());
        }
        if (!StringUtils.isEmpty(projectDetailsBean.getStart_business_date())) {
            mStartDateTv.setText(projectDetailsBean.getStart_business_date());
        }

        if (!StringUtils.isEmpty(projectDetailsBean.getAddress())) {
            mAddressTv.setText(projectDetailsBean.getAddress());
        }

        if (!StringUtils.isEmpty(projectDetailsBean.getTraffic())) {
            mTrafficTv.setText(projectDetailsBean.getTraffic());
        }
        // The subtitle becomes "" rather than null when item_advantage is empty.
        if (StringUtils.isEmpty(projectDetailsBean.getItem_advantage())) {
            mShareSubTitle = "";
        } else {
            mShareSubTitle = projectDetailsBean.getItem_advantage();
        }
        if (!StringUtils.isEmpty(projectDetailsBean.getId() + "")) {
            mNumberTv.setText(String.valueOf(projectDetailsBean.getId()));
        } else {
            mNumberTv.setText("");
        }
        // Saved for the download click. The download row itself is hidden here regardless of this
        // value.
        mFileUrl = projectDetailsBean.getFile_path();
        mLayoutDowndoad.setVisibility(View.GONE);

        showTagView(projectDetailsBean.getShop_sign());
        if (projectDetailsBean.getPlan_images() != null && projectDetailsBean.getPlan_images().size() > 0) {
            mHousePicLayout.setVisibility(View.VISIBLE);
            showHouseImageView(projectDetailsBean.getApi_path(), projectDetailsBean.getPlan_images());
        } else {
            mHousePicLayout.setVisibility(View.GONE);
        }
        showPriceView(projectDetailsBean.getRent_price(), projectDetailsBean.getRent_type());
        // A non-empty attention value means the user already follows this listing. That value
        // becomes the id sent to remove the follow. An empty value leaves the follow state as
        // initialised.
        if (!StringUtils.isEmpty(projectDetailsBean.getAttention())) {
            mIsAttention = true;
            mAttentionId = projectDetailsBean.getAttention();
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set to its minimum size first.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_yiguanzhu);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvAttention.setCompoundDrawables(null, drawable, null, null);
            mTvAttention.setText(getResources().getString(R.string.project_attention_already));
            mTvAttention.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        }
        if (!StringUtils.isEmpty(projectDetailsBean.getArea_width())) {
            mTvStoreWidth.setText(String.format("%s米", projectDetailsBean.getArea_width()));
        }
        if (!StringUtils.isEmpty(projectDetailsBean.getDepth())) {
            mTvStoreDeep.setText(String.format("%s米", projectDetailsBean.getDepth()));
        }
        if (!StringUtils.isEmpty(projectDetailsBean.getBusiness_scope())) {
            mTvStoreLiscense.setText(projectDetailsBean.getBusiness_scope());
        }
        // Decoration codes 1 to 4 map to four labels. Any other code leaves the view's text
        // unchanged.
        switch (projectDetailsBean.getDecoration()) {
            case 1:
                mTvStoreDecorate.setText("毛坯");
                break;
            case 2:
                mTvStoreDecorate.setText("现状");
                break;
            case 3:
                mTvStoreDecorate.setText("简单装修");
                break;
            case 4:
                mTvStoreDecorate.setText("精装修");
                break;
        }
        //配套设施
        if (projectDetailsBean.getElectric_quantity() != 0) {
            mFacilities.add(new ProjectFacilityBean("electric_quantity", String.valueOf(projectDetailsBean.getElectric_quantity())));
        }
        if (projectDetailsBean.getVoltage() != 0) {
            mFacilities.add(new ProjectFacilityBean("voltage", String.valueOf(projectDetailsBean.getVoltage())));
        }
        if (projectDetailsBean.getIs_has_gas() == 0) {
            mFacilities.add(new ProjectFacilityBean("is_has_gas", "燃气"));
        }
        if (projectDetailsBean.getExhaust_fume() == 1) {
            mFacilities.add(new ProjectFacilityBean("exhaust_fume", "烟管道"));
        }
        if (projectDetailsBean.getRunning_water() == 1) {
            mFacilities.add(new ProjectFacilityBean("running_water", "上水"));
        }
        if (projectDetailsBean.getDownriver() == 1) {
            mFacilities.add(new ProjectFacilityBean("downriver", "下水"));
        }
        mFacilitiesAdapter.setData(mFacilities);

    }

    /**
     * An empty price hides the value. Any other price goes through Double.parseDouble, which
     * throws NumberFormatException on non-numeric text. DecimalFormat("#") drops the decimals with
     * half-even rounding, so type 1 with "3500.6" shows "3501" and "2.5" shows "2". Types 2 and 3
     * show the raw string, so "2.5" stays "2.5". Unknown types fall back to the type 1 label.
     */
    private void showPriceView(String price, int rentType) {
        if (StringUtils.isEmpty(price)) {
            mProjectPriceTv.setVisibility(View.GONE);
            mProjectPriceTv.setText("");
        } else {
            double d = Double.parseDouble(price);
            DecimalFormat format = new DecimalFormat("#");
            mProjectPriceTv.setVisibility(View.VISIBLE);
            switch (rentType) {
                case 1:
                    mProjectPriceTv.setText(format.format(d));
                    mTextViewPrice.setText("租金(元/月)");
                    break;
                case 2:
                    mProjectPriceTv.setText(price);
                    mTextViewPrice.setText("租金(营业额扣点%)");
                    break;
                case 3:
                    mProjectPriceTv.setText(price);
                    mTextViewPrice.setText("租金(元/天/㎡)");
                    break;
                case 4:
                    mProjectPriceTv.setText(format.format(d));
                    mTextViewPrice.setText("租金(元/年)");
                    break;
                case 5:
                    mProjectPriceTv.setText(format.format(d));
                    mTextViewPrice.setText("租金(元/月/㎡)");
                    break;
                default:
                    mProjectPriceTv.setText(format.format(d));
                    mTextViewPrice.setText("租金(元/月)");
                    break;
            }
        }
    }

    private void showTagView(String mTags) {
        // Shows up to three comma-separated tags. "a,b,c,d" shows a, b and c. "a" shows only the
        // first view. A null or empty split hides all three.
        String[] strings = StringUtils.splitString(mTags, ",");
        LogUtils.e("tag", "" + strings);
        if (strings != null && strings.length == 1) {
            mTagOneTv.setVisibility(View.VISIBLE);
            mTagTwoTv.setVisibility(View.GONE);
            mTagThreeTv.setVisibility(View.GONE);
            mTagOneTv.setText(strings[0]);
        } else if (strings != null && strings.length == 2) {
            mTagOneTv.setVisibility(View.VISIBLE);
            mTagTwoTv.setVisibility(View.VISIBLE);
            mTagThreeTv.setVisibility(View.GONE);
            mTagOneTv.setText(strings[0]);
            mTagTwoTv.setText(strings[1]);
        } else if (strings != null && strings.length >= 3) {
            mTagOneTv.setVisibility(View.VISIBLE);
            mTagTwoTv.setVisibility(View.VISIBLE);
            mTagThreeTv.setVisibility(View.VISIBLE);
            mTagOneTv.setText(strings[0]);
            mTagTwoTv.setText(strings[1]);
            mTagThreeTv.setText(strings[2]);
        } else {
            mTagOneTv.setVisibility(View.GONE);
            mTagTwoTv.setVisibility(View.GONE);
            mTagThreeTv.setVisibility(View.GONE);
        }
    }

    /**
     * Each stored name is joined to the prefix to form a URL. For example, prefix "p/" with names
     * "1.jpg" and "2.jpg" gives "p/1.jpg" and "p/2.jpg". The adapter receives the new list, while
     * mHouseImages has it appended for the viewer.
     */
    private void showHouseImageView(String I_prefix, List<ShopDetailBaen.ImagesBean> images) {
        if (images != null && images.size() > 0) {
            LogUtils.e("size", "" + images.size());
            mHousePicLayout.setVisibility(View.VISIBLE);
            List<String> imags = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                imags.add(I_prefix + images.get(i).getImg_name());
            }
            mImageAdapter.updateDataList(imags);
            mHouseImages.addAll(imags);
        } else {
            mHousePicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Video covers go first, then photos. The adapter is told how many leading entries are videos.
     * For example, 2 videos and 3 images give 5 entries, with positions 0 and 1 as video covers.
     * The photo prefix is the api path, or "" when that is empty.
     */
    private void showProjectBannerView() {
        ArrayList<String> bannerData = new ArrayList<>();
        if (mProjectInfo != null) {
            int videoSize = 0;
            if (mProjectInfo.getShop_videos() != null && !"null".equals(mProjectInfo.getShop_videos())) {
                videoSize = mProjectInfo.getShop_videos().size();
                for (ShopDetailBaen.ShopVideosBean para : mProjectInfo.getShop_videos()) {
                    bannerData.add(para.getVideo_image());
                }
            }
            if (mProjectInfo.getImages() != null) {
                String prifix = "";
                if (!StringUtils.isEmpty(mProjectInfo.getApi_path())) {
                    prifix = mProjectInfo.getApi_path();
                }
                for (ShopDetailBaen.ImagesBean para : mProjectInfo.getImages()) {
                    bannerData.add(prifix + para.getImg_name());
                }
            }
            // mBannerImages is replaced by this list, so the viewers receive the same order the
            // top image list shows.
            mBannerImages = bannerData;
            mTopBannerDetailAdapter.setData(videoSize, bannerData);
        }
    }

    /**
     * 显示用户关注商机的相关信息
     *
     * @param bean
     */
    @Override
    public void showGetAttentionResultView(AttentionResultBean bean) {
        // The server's isIsAdd value decides the state, whatever the previous local flag was, so a
        // repeated tap cannot leave the button out of step with the server.
        mIsAttention = bean.isIsAdd();
        Drawable drawable;
        if (bean.isIsAdd()) {
            drawable = getResources().getDrawable(R.drawable.ic_yiguanzhu);
            mTvAttention.setText(getResources().getString(R.string.project_attention_already));
            mTvAttention.setTextColor(ContextCompat.getColor(this, R.color.main_color));
            // The returned id is stored so that the next tap sends it and removes this follow.
            mAttentionId = bean.getId();
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_guanzhu);
            mTvAttention.setText(getResources().getString(R.string.project_attention));
            mTvAttention.setTextColor(ContextCompat.getColor(this, R.color.gray_2));
            mAttentionId = null;
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvAttention.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void showGetAttentionErrorView(String message) {
        // Prefixing "" turns a null message into the text "null" rather than passing null to the
        // toast.
        ToastUtils.showShort(this, "" + message);
    }

    @Override
    public void showRecordResult(BaseResponse<ProjectLookRecords> response) {
        // Counters update only on code "200" with non-null data. The latest-visit line is filled
        // only when its date is non-empty.
        if (response.getCode().equals("200")) {
            if (response.getData() != null) {
                mTvStoreLookWeek.setText("" + response.getData().getWeek());
                mTvStoreLookMonth.setText("" + response.getData().getMonth());
                mTvStoreAttentions.setText("" + response.getData().getAttention());
                if (!StringUtils.isEmpty(response.getData().getLast_march_in())) {
                    mTvLatestLookRecord.setText("最近带看 " + response.getData().getLast_march_in());
                }
            }
        }
    }

    @Override
    public void showRecommnetAgentListView(AgentsBean bean) {
        // An empty agent list leaves the previous list and adapter untouched. Otherwise the field
        // is replaced with the server list, and the response url is passed to the adapter with it.
        if (bean != null && bean.getList().size() > 0) {
            mAgents = bean.getList();
            mRecAgentAdapter.updata(mAgents, bean.getUrl());
        }

    }

    @Override
    public void showGetHXIdResultView(BaseResponse<HXLoginInfo> baseResponse) {
        if (baseResponse.getCode().equals("200")) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("userId", baseResponse.getData().getOnly_id());
            intent.putExtra("fromUserId", UserInfoUtils.getChatOnlyId(this));
            intent.putExtra("chatType", 1);
            intent.putExtra("targetUserId", Integer.valueOf(mAgentInfo.getId()));
            intent.putExtra("userNick", mAgentInfo.getName());
            if (!StringUtils.isEmpty(mAgentInfo.getHead_portrait())) {
                intent.putExtra("userAvator", mAgentInfo.getHead_portrait());
            }
            if (!StringUtils.isEmpty(mAgentInfo.getPhone())) {
                intent.putExtra("userPhone", mAgentInfo.getPhone());
            }
            intent.putExtra("id", Integer.valueOf(mHouseId));
            intent.putExtra("tag_from", "store");
            startActivity(intent);
        } else {
            ToastUtils.showShort(this, baseResponse.getMsg());
        }
    }

    @Override
    public void showNearbyProjectListView(BaseResponse response) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (isRefresh) {
            mNearbyShops.clear();
            mAdapter.notifyDataSetChanged();
            isRefresh = false;
        }
        if (response.getCode().equals("200")) {
            if (!response.getData().toString().equals("[]")) {
                String shopListJson = GsonUtils.toJson(response.getData(), true);
                List<HomeListBean> shopListBeans = GsonUtils.fromJson(shopListJson, new TypeToken<List<HomeListBean>>() {
                });
                if (shopListBeans != null && shopListBeans.size() > 0) {
                    mNearbyShops.addAll(shopListBeans);
                    mAdapter.update(mNearbyShops);
                }
                // A page of at least 10 shops means more may follow, so the loading footer shows.
                // For example, 10 results set hasMore to true, while 7 results set it to false and
                // show the empty footer.
                if (shopListBeans.size() >= 10) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            } else {
                hasMore = false;
            }
        } else {
            hasMore = false;
            ToastUtils.showShort(this, response.getMsg());
        }

        if (hasMore) {
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
        // isLoading is reset on every path, including errors, so the scroll listener can schedule
        // the next page again.
        isLoading = false;
    }

    @Override
    public void showCallResult(BaseResponse response, final int agentId) {
        if (response.getCode().equals("200")) {
            cacheCallRecord(agentId);
        }
    }

    @Override
    public void showGetMyOnlyIdView(BaseResponse<HXLoginInfo> baseResponse, String userId, String userPhone) {
        if (baseResponse.getCode().equals("200")) {
            if (AppUtils.isMIUI()) {
                mPresenter.getHXLoginInfo(userId, userPhone, "1", AppUtils.getDeviceId(this), UserInfoUtils.getClientId(this),
                        2, MiPushClient.getRegId(this), 1);
            } else {
                mPresenter.getHXLoginInfo(userId, userPhone, "1", AppUtils.getDeviceId(this), UserInfoUtils.getClientId(this),
                        2, null, -1);
            }
        }
    }

    private void cacheCallRecord(int id) {
        // Writes the agent id as a string and the current time in milliseconds into the private
        // "record" preferences. apply saves them in the background.
        SharedPreferences.Editor editor = getSharedPreferences("record", MODE_PRIVATE).edit();
        editor.putString("latest_call_agent_id", String.valueOf(id));
        editor.putLong("last_call_time", TimeUtils.getNowMills());
        editor.apply();
    }

    /**
     * <-------------------推荐经纪人实现---------------------->
     *
     * @param agentsBean
     */
    @Override
    public void itemClick(AgentsBean.ListBean agentsBean) {
        // Opens the agent's profile using the agent's id and name.
        Intent intent = new Intent(this, AgentDetailActivity.class);
        intent.putExtra("comment_agent_id", agentsBean.getId());
        intent.putExtra("real_name", agentsBean.getName());
        startActivity(intent);
    }

    @Override
    public void toComment(AgentsBean.ListBean agentsBean) {
        mAgentInfo = agentsBean;
        if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(this)) && !StringUtils.isEmpty(UserInfoUtils.getChatOnlyId(this))) {
            //获取环信ID
            if (AppUtils.isMIUI()) {
                mPresenter.getHXLoginInfo(String.valueOf(agentsBean.getId()), agentsBean.getPhone(), "1", AppUtils.getDeviceId(this), UserInfoUtils.getClientId(this),
                        2, MiPushClient.getRegId(this), 1);
            } else {
                mPresenter.getHXLoginInfo(String.valueOf(agentsBean.getId()), agentsBean.getPhone(), "1", AppUtils.getDeviceId(this), UserInfoUtils.getClientId(this),
                        2, null, -1);
            }
        } else {
            //获取本机环信ID
            mPresenter.getMyChatOnlyId(UserInfoUtils.getUserId(this), UserInfoUtils.getUserPhone(this), "2", AppUtils.getDeviceId(this),
                    UserInfoUtils.getClientId(this), String.valueOf(agentsBean.getId()), agentsBean.getPhone(), 1);
        }
    }

    @Override
    public void toCall(final AgentsBean.ListBean listBean) {
        if (!StringUtils.isEmpty(listBean.getPhone())) {
            //拨打电话
            if (!StringUtils.isEmpty(listBean.getPhone())) {
                PhoneUtil.call(this, listBean.getPhone(), new PhoneUtil.DialCallBack() {
                    @Override
                    public void onCallBack() {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //拨打记录上传(属于商机详情的中介)
                                mPresenter.recordPhoneCall(String.valueOf(listBean.getId()), UserInfoUtils.getUserId(AppApplication.getInstance()), UserInfoUtils.getUserToken(AppApplication.getInstance()));
                                if (!UserInfoUtils.getLastestCallAgentId(ShopDetailsActivity.this).equals(String.valueOf(listBean.getId()))) {
                                    //直接存入服务器
                                    mPresenter.recordCall(listBean.getId(), UserInfoUtils.getUserToken(ShopDetailsActivity.this));
                                } else {
                                    //判断时间差
                                    long differ = TimeUtils.getNowMills() - UserInfoUtils.getLastestCallTime(ShopDetailsActivity.this);
                                    long minute = differ / (60 * 1000);
                                    if (minute >= 2) {
                                        //获取到本地的值和本次的值进行比较
                                        mPresenter.recordCall(listBean.getId(), UserInfoUtils.getUserToken(ShopDetailsActivity.this));
                                    }
                                }
                            }
                        }, 100);
                    }
                });
            }
        } else {
            ToastUtils.showShort(this, this.getString(R.string.message_phone_empty));
        }
    }
    @Override
    public void showNetErrorView(String message) {
        super.showNetErrorView(message);
        if (mProgressHud != null && mProgressHud.isShowing()) {
            mProgressHud.dismiss();
        }
    }
    /**
     * 微信分享框相关设置
     */
    private void initShare() {
        // The dialog is created once here and reused on each share tap. Its WeChat callbacks
        // return early while details are missing, and the report callback needs only mHouseId.
        mShareDialog = BottomShareFragmentDialog.newInstance();
        mShareDialog.setFrom("0");
        mShareDialog.setShareListener(new BottomShareFragmentDialog.ShareClickListener() {
            @Override
            public void onWeChatClick() {
                if (mProjectInfo == null) {
                    return;
                }
                mShareUtils.weChatMiniShare(mHouseId, mProjectInfo);
            }

            @Override
            public void onWeChatFriendClick() {
                if (mProjectInfo == null) {
                    return;
                }
                // With a picture URL, Glide loads it as a bitmap, and the share is sent only from
                // onResourceReady once it arrives. Without a picture URL, the same share is sent
                // at once with a null bitmap.
                if (!StringUtils.isEmpty(mHousePic)) {
                    Glide.with(ShopDetailsActivity.this)
                            .asBitmap()
                            .load(mHousePic)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    mShareUtils.weiChatShareShopDetail(mHouseId, bitmap,
                                            mProjectInfo.getTitle(),
                                            mProjectInfo.getItem_advantage(),
                                            UserInfoUtils.getUserId(ShopDetailsActivity.this), 1);
                                }
                            });
                } else {
                    mShareUtils.weiChatShareShopDetail(mHouseId, null,
                            mProjectInfo.getTitle(),
                            mProjectInfo.getItem_advantage(),
                            UserInfoUtils.getUserId(ShopDetailsActivity.this), 1);
                }
            }

            @Override
            public void onWeiBoClick() {
            }

            @Override
            public void onQQClick() {
            }

            @Override
            public void onInform() {
                // Opens the report screen for this listing with type "1". It does not depend on
                // loaded details.
                InformActivity.start(ShopDetailsActivity.this, mHouseId, "1");
            }
        });
    }

    /**
     * Puts the id, which initData requires, and the shop name into the intent before starting it.
     */
    public static void startForHomeItem(Context context, String shopId, String shopName) {
        Intent intent = new Intent(context, ShopDetailsActivity.class);
        intent.putExtra("id", shopId);
        intent.putExtra("shop_name", shopName);
        context.startActivity(intent);
    }

    /**
     * Also passes a picture URL, which initData keeps for friend sharing.
     */
    public static void startForHomeItemContainPic(Context context, String id, String shopName, String picUrl) {
        Intent intent = new Intent(context, ShopDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("image", picUrl);
        context.startActivity(intent);
    }

    /**
     * Passes only the id, so friend sharing has no picture.
     */
    public static void startForBannerItem(Context context, String shopId) {
        Intent intent = new Intent(context, ShopDetailsActivity.class);
        intent.putExtra("id", shopId);
        context.startActivity(intent);
    }

    /**
     * Only builds the intent, with its own action and the same extras, so the caller decides when
     * and how to launch it.
     */
    public static Intent launchNotificationIntent(Context context, String shopId, String shopName, String houseImage) {
        Intent intent = new Intent(context, ShopDetailsActivity.class);
        intent.setAction("com.notification.house");
        intent.putExtra("id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("image", houseImage);
        return intent;
    }

    /**
     * Passing false hides the bottom action bar and switches the detail request to mode 1.
     */
    public static void startForVipItem(Context context, String shopId, String shopName, boolean isEnableClick) {
        Intent intent = new Intent(context, ShopDetailsActivity.class);
        intent.putExtra("id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra(ENABLE_CLICK, isEnableClick);
        context.startActivity(intent);
    }
}
