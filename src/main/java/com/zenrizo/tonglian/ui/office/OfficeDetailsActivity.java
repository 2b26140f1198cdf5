/*
 * Shows the details of one office listing and lets the user follow it, share it, book a viewing or
 * contact recommended agents. initView builds the presenter, progress HUD, share dialog and the
 * two lists, and initData relies on those objects, so it must run after initView; initData then
 * reads the "id" extra and sends three presenter requests. The results come back through the
 * OfficeDetailsContract.View callbacks, which fill the widgets. showProjectDetailsView stores the
 * listing in mProjectInfo, which the click, follow and share handlers all read; it stays null
 * until the details arrive. Agent chat and call actions go through further presenter round trips,
 * and call timing is cached in SharedPreferences for the next call.
 */
package com.zenrizo.tonglian.ui.office;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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
import com.zenrizo.tonglian.common.utils.AppUtils;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.PhoneUtil;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.common.utils.WXShareUtils;
import com.zenrizo.tonglian.contract.office.OfficeDetailsContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.model.entity.office.OfficeDetailBean;
import com.zenrizo.tonglian.model.entity.shops.AgentsBean;
import com.zenrizo.tonglian.model.entity.shops.AttentionResultBean;
import com.zenrizo.tonglian.model.entity.shops.ProjectLookRecords;
import com.zenrizo.tonglian.presenter.office.OfficeBuildingMsgActivity;
import com.zenrizo.tonglian.presenter.office.OfficeDetailsPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.home.WebViewActivity;
import com.zenrizo.tonglian.ui.home.dialog.BottomShareFragmentDialog;
import com.zenrizo.tonglian.ui.message.ChatActivity;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.shop.AppointmentActivity;
import com.zenrizo.tonglian.ui.shop.CounselActivity;
import com.zenrizo.tonglian.ui.shop.ImageScanActivity;
import com.zenrizo.tonglian.ui.shop.ProjectDetailTopImageAdapter;
import com.zenrizo.tonglian.ui.shop.RecommendAgentAdapter;
import com.zenrizo.tonglian.ui.shop.ShopDetailImageScanActivity;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.jasonxu.fuju.library.util.TimeUtils;
import com.jasonxu.fuju.library.widget.banner.Banner;
import com.jasonxu.fuju.library.widget.banner.listener.OnBannerListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, as the scroll view's callback target and as the listener for the
 * recommended-agent rows, so all three sources call back into this one object on the UI side.
 */
public class OfficeDetailsActivity extends BaseActivity implements OfficeDetailsContract.View, ObservableScrollViewCallbacks, RecommendAgentAdapter.OnItemListener {
    @BindView(R.id.project_scrollView)
    ObservableScrollView mScrollView;
    @BindView(R.id.image_bg)
    ImageView mTopImage;
    @BindView(R.id.rly_project_topbar)
    RelativeLayout mTopBarLayout;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.ivAttention)
    TextView mTvAttention;
    @BindView(R.id.image_num_banner)
    Banner mBannerLayout;
    @BindView(R.id.imageBtn_back)
    ImageButton mBackBtn;
    @BindView(R.id.imageBtn_share)
    ImageButton mShareBtn;
    @BindView(R.id.tv_project_price)
    TextView mProjectPriceTv;
    @BindView(R.id.tv_project_title)
    TextView mProjectTitleTv;
    @BindView(R.id.tv_tag_one)
    TextView mTagOneTv;
    @BindView(R.id.tv_tag_two)
    TextView mTagTwoTv;
    @BindView(R.id.tv_tag_three)
    TextView mTagThreeTv;
    @BindView(R.id.tv_project_number)
    TextView mNumberTv;
    @BindView(R.id.tv_average_price)
    TextView mtvAveragePrice;
    @BindView(R.id.tv_office_area)
    TextView mTvOfficeArea;
    @BindView(R.id.tv_office_parking)
    TextView mOfficeParkingTv;
    @BindView(R.id.tv_wuye_price)
    TextView mWuYePriceTv;
    @BindView(R.id.tv_store_decorate)
    TextView mTvStoreDecorate;
    @BindView(R.id.tv_floor)
    TextView mTvFloor;
    @BindView(R.id.rcTopGridView)
    RecyclerView mTopBannerListView;
    @BindView(R.id.tv_office_name)
    TextView mTvBuildingName;
    @BindView(R.id.iv_office_cover)
    ImageView mIvBuildingCove;
    @BindView(R.id.tv_office_type)
    TextView mTvOfficeType;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.tv_exchange_fee)
    TextView mTvSlotFee;
    @BindView(R.id.tv_can_segmentation)
    TextView mTvCanSegmentation;
    @BindView(R.id.tv_can_register)
    TextView mTvCanRegister;
    @BindView(R.id.tv_free_rent)
    TextView mTvFreeTime;
    @BindView(R.id.tv_work_station)
    TextView mTvWorkStation;
    @BindView(R.id.tv_enter_time)
    TextView mTvEnterTime;
    @BindView(R.id.tv_sign_year)
    TextView mTvSignYear;
    @BindView(R.id.tv_more_office)
    TextView mTvOfficeMore;
    @BindView(R.id.rcy_recommend_agent_list)
    RecyclerView mRecAgentRecyclerView;
    @BindView(R.id.tv_details_address)
    TextView mAddressTv;
    @BindView(R.id.tv_details_traffic)
    TextView mTrafficTv;
    @BindView(R.id.tv_refer_average_price)
    TextView mTvReferAveragePrice;
    @BindView(R.id.tv_renting_office)
    TextView mTvRentingOffice;
    private int mParallaxImageHeight;   // 顶部栏高度
    /**
     * Set only when the launching intent has an "id" extra. It is reused for every presenter
     * request, for sharing and for the chat intent, so those all refer to the same listing.
     */
    private int mHouseId;
    /**
     * Null until showProjectDetailsView runs. Every handler that reads the listing's fields first
     * checks it, or runs only after details have arrived.
     */
    private OfficeDetailBean mProjectInfo;
    private ProjectDetailTopImageAdapter mTopBannerDetailAdapter;

    private RecommendAgentAdapter mRecAgentAdapter;
    /**
     * Replaced as a whole by showProjectBannerView. The two image click listeners read this field
     * when tapped, so they always pass the latest list to the image viewer.
     */
    private ArrayList<String> mBannerImages = new ArrayList<>();
    private OfficeDetailsContract.Presenter mPresenter;
    private KProgressHUD mProgressHud;
    private WXShareUtils mShareUtils;

    private String mShareSubTitle;
    private BottomShareFragmentDialog mShareDialog;   // 分享dialog
    private boolean mIsShare;   // 是否分享
    /**
     * Paired with mAttentionId: true means the listing is followed and mAttentionId holds the
     * follow record id; false means mAttentionId is null. payAttention sends that id to reverse
     * the state.
     */
    private boolean mIsAttention = false;   // 是否关注
    private String mAttentionId = null;
    /**
     * Image URL used for sharing. It starts from the optional "image" extra and is overwritten by
     * the first carousel image once details load; when it is empty, sharing goes out without a
     * picture.
     */
    private String mHousePic;
    private ImageManager mImageManager;
    private List<AgentsBean.ListBean> mAgents = new ArrayList<>();

    /**
     * Set by toComment before the chat lookup starts. showGetHXIdResultView reads it to fill the
     * chat intent, so that callback depends on toComment having run first.
     */
    private AgentsBean.ListBean mAgentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The share helper is created once per activity, and only the share callbacks in initShare
        // and the Glide target use it.
        mShareUtils = new WXShareUtils(this);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_office_detail;
    }

    @Override
    public void initView() {
        mPresenter = new OfficeDetailsPresenter(this);
        mImageManager = new ImageManager(this);
        // Cancellable, so the user can dismiss the spinner by going back while the details request
        // is pending; it is also dismissed on success or on a network error.
        mProgressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);

        // 初始化分享
        initShare();
        mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen.project_top_bar_height);
        mScrollView.setScrollViewCallbacks(this);

        // 推荐经纪人
        mRecAgentAdapter = new RecommendAgentAdapter(this,mAgents,this);
        mRecAgentRecyclerView.setAdapter(mRecAgentAdapter);
        mRecAgentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecAgentRecyclerView.setHasFixedSize(true);
        mRecAgentRecyclerView.setAdapter(mRecAgentAdapter);

        // 轮播图
        mTopBannerDetailAdapter = new ProjectDetailTopImageAdapter(this, new ArrayList<>());
        mTopBannerListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            // 禁止纵向滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        mTopBannerListView.setHasFixedSize(true);
        mTopBannerListView.setAdapter(mTopBannerDetailAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without an "id" extra no request is sent and the HUD is never shown, so the page keeps
        // its layout defaults.
        if (getIntent().hasExtra("id")) {
            if (mProgressHud != null) {
                mProgressHud.show();
            }
            // The default of 0 is never used here, because the extra is known to exist at this
            // point.
            mHouseId = getIntent().getIntExtra("id", 0);
            mPresenter.getOfficeDetails(mHouseId, UserInfoUtils.getUserToken(this));   // 请求房源详细信息
            // Asks for the first page of viewing records for this listing.
            mPresenter.getRecordList(mHouseId,1,UserInfoUtils.getUserToken(this));
            mPresenter.getRecommendAgentList(mHouseId,UserInfoUtils.getUserToken(this));
        }

        // The image extra is only a fallback share picture for the time before details load;
        // showProjectDetailsView replaces it when the carousel has a usable first image.
        if (getIntent().hasExtra("image") && !StringUtils.isEmpty(getIntent().getStringExtra("image"))) {
            mHousePic = getIntent().getStringExtra("image");
        }

        // 九宫格点击事件
        mTopBannerDetailAdapter.setItemClickListener(new ProjectDetailTopImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the full-screen viewer at the tapped grid index, with the carousel path
                // list held at tap time.
                Intent intent = new Intent();
                intent.setClass(OfficeDetailsActivity.this, ShopDetailImageScanActivity.class);
                intent.putExtra("images", mBannerImages);
                intent.putExtra("current_position", position);
                startActivity(intent);
            }
        });

        // 轮播图点击事件
        mBannerLayout.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                LogUtils.e("banner-position", position + "");
                // Before details load, the list is empty, so taps do nothing instead of opening an
                // empty viewer.
                if (mBannerImages != null && mBannerImages.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(OfficeDetailsActivity.this, ImageScanActivity.class);
                    intent.putExtra("images", mBannerImages);
                    intent.putExtra("current_position", position);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replays the restored scroll offset through the scroll callback so any scroll-driven
        // state matches the restored position.
        onScrollChanged(mScrollView.getCurrentScrollY(), false, false);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @OnClick({R.id.tv_more_office,R.id.tvConsulte, R.id.rly_share, R.id.rly_back, R.id.tvAppointLook, R.id.ivAttention, R.id.tv_office_detail,R.id.ll_building_msg, 2131296772})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rly_back:
                finish();
                break;
            case R.id.rly_share:
                // The dialog was built once in initShare. Its WeChat callbacks do the actual
                // sharing once the user picks a target.
                mShareDialog.show(getSupportFragmentManager(), "shareDialog");
                mIsShare = false;
                break;
            // Three views lead to the building page. They need the building id and title from the
            // loaded details, so taps before load do nothing.
            case R.id.tv_office_detail:
            case R.id.ll_building_msg:
            case R.id.tv_more_office:
                if (mProjectInfo != null)
                    OfficeBuildingMsgActivity.startForHomeItem(OfficeDetailsActivity.this,mProjectInfo.getBuilding_id(),mProjectInfo.getTitle());
                break;
            case R.id.tvConsulte:
                // Consulting requires a stored user token. Without one the login screen opens with
                // the "from_child_activity" marker instead.
                if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(this))) {
                    if (mProjectInfo != null)
                        CounselActivity.start(this,mProjectInfo.getId(),"office");
                } else
                    LoginActivity.start(this, true, "from_child_activity");
                break;
            case R.id.ivAttention:
                if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(this)))
                    payAttention();
                else
                    LoginActivity.start(this, true, "from_child_activity");
                break;
            case R.id.tvAppointLook: // 预约看房
                // When details are loaded, the booking screen gets the listing id, title, total
                // rent and, if the carousel is not empty, its first image; before load, the login
                // screen opens instead.
                Intent intent = new Intent(this, AppointmentActivity.class);
                if (mProjectInfo!=null){
                    intent.putExtra("shop_id", mProjectInfo.getId());
                    intent.putExtra("shop_name", mProjectInfo.getTitle());
                    intent.putExtra("shop_rent", mProjectInfo.getPrice_total());
                    if (mProjectInfo.getCarousel_image().size()>0)
                        intent.putExtra("image_url", mProjectInfo.getCarousel_image().get(0).getImage_path());
                    startActivity(intent);
                }else {
                    LoginActivity.start(this, true, "from_child_activity");
                }
                break;
        }
    }

    // 关注
    private void payAttention() {
        // The follow request needs the listing id, so nothing happens before details arrive.
        if (mProjectInfo == null) return;
        if (mIsAttention) {  // 已关注
            // The same presenter call both follows and unfollows. When already following, it
            // passes the stored follow record id; otherwise it passes null. The server's answer
            // comes back in showGetAttentionResultView.
            mPresenter.getAttention(UserInfoUtils.getUserToken(this), UserInfoUtils.getUserId(this), mProjectInfo.getId(), mAttentionId, "1");
        } else {
            mPresenter.getAttention(UserInfoUtils.getUserToken(this), UserInfoUtils.getUserId(this), mProjectInfo.getId(), null, "1");
        }
    }

    // 分享图片加载完成回调
    private int mShareScene;
    /**
     * One shared Glide target for both share buttons. It reads mProjectInfo and mShareScene when
     * the bitmap is delivered, not when the load starts.
     */
    private SimpleTarget target = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            if (resource != null) {
                mShareUtils.weiChatShareOfficeDetail(
                        mHouseId,
                        resource,
                        mProjectInfo.getTitle(),
                        mProjectInfo.getTraffic_info(),
                        UserInfoUtils.getUserId(OfficeDetailsActivity.this), mShareScene);
            }
        }
    };

    @Override
    public void showProjectDetailsView(OfficeDetailBean projectInfo) {
        mProjectInfo = projectInfo;

        // Details have arrived, so the spinner shown in initData is closed before the widgets are
        // filled.
        if (mProgressHud != null && mProgressHud.isShowing()){
            mProgressHud.dismiss();
        }

        // The carousel list fills the image grid, and its first non-empty path replaces any share
        // picture that came from the intent.
        if (this.mProjectInfo.getCarousel_image() != null) {
            showProjectBannerView();
            if (this.mProjectInfo.getCarousel_image().size() > 0 && !StringUtils.isEmpty(mProjectInfo.getCarousel_image().get(0).getImage_path())) {
                mHousePic = this.mProjectInfo.getCarousel_image().get(0).getImage_path();
            }
        }

        if (!StringUtils.isEmpty(mProjectInfo.getTitle())) {
            mTitleTv.setText(projectInfo.getTitle());
            mTvBuildingName.setText(projectInfo.getTitle());
            // The headline joins city, disc, business name, title and area; with no title, only
            // the area is shown, for example "120㎡".
            mProjectTitleTv.setText(projectInfo.getCity()+projectInfo.getDisc()+projectInfo.getBusiness_name()+projectInfo.getTitle()+projectInfo.getArea() + "㎡");
        } else {
            mProjectTitleTv.setText(projectInfo.getArea() + "㎡");
            mTitleTv.setText("");
        }

        // 房源标号
        if (StringUtils.isEmpty(String.valueOf(projectInfo.getId()))) {
            mNumberTv.setText("");
        } else {
            mNumberTv.setText(projectInfo.getId() + "");
        }

        // 房源标签
        showTagView(projectInfo.getShop_sign());

        // Values are shown as received with unit suffixes, for example a total of 8000 becomes
        // "8000元/月" and a price of 3.5 becomes "3.5元/㎡/天".
        mProjectPriceTv.setText(projectInfo.getPrice_total() + "元/月");   // 租金
        mtvAveragePrice.setText(projectInfo.getPrice() + "元/㎡/天");   // 均价
        mTvOfficeArea.setText(projectInfo.getArea() + "㎡");  // 总面积
        // The workstation range is joined with "~", so a start of 10 and an end of 20 show
        // "共容纳10~20个工位".
        mTvWorkStation.setText("共容纳" + projectInfo.getStation_start()+"~"+projectInfo.getStation_end() + "个工位");  // 工位数量

        // 装修
        switch (projectInfo.getDecoration()) {
            case 1: // 毛坯
                mTvStoreDecorate.setText("毛坯");
                break;
            case 2: // 现状
                mTvStoreDecorate.setText("现状");
                break;
            case 3: // 简单装修
                mTvStoreDecorate.setText("简单装修");
                break;
            case 4: // 精装修
                mTvStoreDecorate.setText("精装修");
                break;
        }

        // 楼层
        switch (projectInfo.getFloor_tag()) {
            case 1: // 低层
                mTvFloor.setText("低层（共" + projectInfo.getFloor_total() + "层）");
                break;
            case 2: // 中层
                mTvFloor.setText("中层（共" + projectInfo.getFloor_total() + "层）");
                break;
            case 3: // 高层
                mTvFloor.setText("高层（共" + projectInfo.getFloor_total() + "层）");
                break;
        }

        // 房源类型
        switch (projectInfo.getType()){
            case 1: // 写字楼
                mTvOfficeType.setText("写字楼");
                break;
            case 2: // 商住两用
                mTvOfficeType.setText("商住两用");
                break;
            case 3: // 园区
                mTvOfficeType.setText("园区");
                break;
            case 4: // 洋房
                mTvOfficeType.setText("洋房");
                break;
            case 5: // 联合办公
                mTvOfficeType.setText("联合办公");
                break;
            case 6: // 厂房
                mTvOfficeType.setText("厂房");
                break;
        }

        // 可否注册
        if (projectInfo.getIs_register() == 0){
            mTvCanRegister.setText("是");
        }else if (projectInfo.getIs_register() == 1){
            mTvCanRegister.setText("否");
        }

        // 签约年限
        mTvSignYear.setText(projectInfo.getAge_limit_start()+"-"+projectInfo.getAge_limit_end()+"年");

        // 免租期
        if (projectInfo.getRent_free() == -1){
            mTvFreeTime.setText("面议");
        }else{
            mTvFreeTime.setText(projectInfo.getRent_free()+"");
        }

        // 付押
        mTvPayType.setText("付"+projectInfo.getPayment_month()+"押"+projectInfo.getDeposit_month());

        // 物业费
        if (!StringUtils.isEmpty(projectInfo.getManagement_fee()+"")){
            mWuYePriceTv.setText(projectInfo.getManagement_fee()+"元/㎡/月");
        }else{
            mWuYePriceTv.setText("0元/㎡/月");
        }

        // 可否分割
        if (projectInfo.getIs_partition() == 0){
            mTvCanSegmentation.setText("是");
        }else if (projectInfo.getIs_partition() == 1){
            mTvCanSegmentation.setText("否");
        }

        // 转让费
        mTvSlotFee.setText(projectInfo.getSlotting_fee()+"元");

        // 入驻时间
        mTvEnterTime.setText(projectInfo.getEnter_date()+"");

        // 租用停车位
        mOfficeParkingTv.setText(projectInfo.getCarport()+"");

        // 在租房源
        SpannableString spannableString = new SpannableString("查看"+projectInfo.getTitle()+projectInfo.getRoom_num()+"套房源");

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9419")),
                projectInfo.getTitle().length()+2,projectInfo.getTitle().length()+2+String.valueOf(projectInfo.getRoom_num()).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvOfficeMore.setText(spannableString);

        if (!StringUtils.isEmpty(projectInfo.getAddress())) {
            mAddressTv.setText(projectInfo.getAddress());
        }

        if (!StringUtils.isEmpty(projectInfo.getTraffic_info()))
            mTrafficTv.setText(projectInfo.getTraffic_info());

        // 参考均价
        if (!StringUtils.isEmpty(projectInfo.getReference_average_price())){
            // The span from 0 to 5 covers exactly the five characters of "参考均价：" in dark grey, so
            // the price after it keeps the view's own text colour.
            SpannableString sp = new SpannableString("参考均价："+projectInfo.getReference_average_price()+"元/㎡/天 起");
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
                    0,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvReferAveragePrice.setText(sp);
        }

        // 在租房源
        mTvRentingOffice.setText("在租房源："+projectInfo.getRoom_num());

        // 详情封面
        if (projectInfo.getBuilding_image() != null && projectInfo.getBuilding_image().size() > 0) {
            if (!StringUtils.isEmpty(projectInfo.getBuilding_image().get(0).getImage_path())){
                new ImageManager(this).loadUrlImage(projectInfo.getBuilding_image().get(0).getImage_path(),mIvBuildingCove);
            } else {
                new ImageManager(this).loadResImage(R.drawable.icon_default_office,mIvBuildingCove);
            }
        }else {
            new ImageManager(this).loadResImage(R.drawable.icon_default_office,mIvBuildingCove);
        }

        // 关注状态
        if (projectInfo.getIs_collect() == 0) {   // 0: 未关注；大于0：关注记录id
            mIsAttention = false;
            mAttentionId = null;
            Drawable drawable = getResources().getDrawable(R.drawable.ic_guanzhu);
            // setCompoundDrawables uses the drawable's current bounds, so they are set to its
            // minimum size first; without bounds the icon would not be laid out.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvAttention.setCompoundDrawables(null, drawable, null, null);
            mTvAttention.setText(getResources().getString(R.string.project_attention));
            mTvAttention.setTextColor(ContextCompat.getColor(this, R.color.gray_2));
        } else if (projectInfo.getIs_collect() > 0) {
            mIsAttention = true;
            mAttentionId = String.valueOf(projectInfo.getIs_collect());
            Drawable drawable = getResources().getDrawable(R.drawable.ic_yiguanzhu);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvAttention.setCompoundDrawables(null, drawable, null, null);
            mTvAttention.setText(getResources().getString(R.string.project_attention_already));
            mTvAttention.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        }
    }

    @Override
    public void showRecordResult(BaseResponse<ProjectLookRecords> response) {

    }

    // 房源标签
    private void showTagView(String str) {
        // Up to three comma-separated tags are shown in the three fixed views, and extra tags are
        // dropped. For example "a,b,c,d" shows a, b and c, and "a" shows only the first view. A
        // null result hides all three.
        String[] split = StringUtils.splitString(str, ",");
        LogUtils.e("tag",""+split);
        if (split != null && split.length == 1) {  // 标签
            mTagOneTv.setVisibility(View.VISIBLE);
            mTagTwoTv.setVisibility(View.GONE);
            mTagThreeTv.setVisibility(View.GONE);
            mTagOneTv.setText(split[0]);
        } else if (split != null && split.length == 2) {
            mTagOneTv.setVisibility(View.VISIBLE);
            mTagTwoTv.setVisibility(View.VISIBLE);
            mTagThreeTv.setVisibility(View.GONE);
            mTagOneTv.setText(split[0]);
            mTagTwoTv.setText(split[1]);
        } else if (split != null && split.length >= 3) {
            mTagOneTv.setVisibility(View.VISIBLE);
            mTagTwoTv.setVisibility(View.VISIBLE);
            mTagThreeTv.setVisibility(View.VISIBLE);
            mTagOneTv.setText(split[0]);
            mTagTwoTv.setText(split[1]);
            mTagThreeTv.setText(split[2]);
        } else {
            mTagOneTv.setVisibility(View.GONE);
            mTagTwoTv.setVisibility(View.GONE);
            mTagThreeTv.setVisibility(View.GONE);
        }
    }

    // 显示房源
    private void showProjectBannerView() {
        // Builds a fresh path list, so the grid adapter and mBannerImages always hold the same
        // list. Each carousel entry adds its path, including empty ones.
        ArrayList<String> items = new ArrayList<>();
        if (mProjectInfo != null) {  // 房源九宫格
            if (this.mProjectInfo.getCarousel_image() != null) {
                for (OfficeDetailBean.CarouselImageBean bean : this.mProjectInfo.getCarousel_image()) {
                    items.add(bean.getImage_path());
                }
            }

            mBannerImages = items;
            mTopBannerDetailAdapter.setData(0, items);
        }
    }

    @Override
    public void showGetAttentionResultView(AttentionResultBean attentionResultBean) {
        // The server's isAdd flag decides the new state. When it is true, the returned id is kept
        // so the next tap can unfollow; when false, the id is cleared.
        mIsAttention = attentionResultBean.isIsAdd();
        Drawable drawable;
        if (attentionResultBean.isIsAdd()) {
            drawable = getResources().getDrawable(R.drawable.ic_yiguanzhu);
            mTvAttention.setText(getResources().getString(R.string.project_attention_already));
            mTvAttention.setTextColor(ContextCompat.getColor(this, R.color.main_color));
            mAttentionId = attentionResultBean.getId();
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_guanzhu);
            mTvAttention.setText(getResources().getString(R.string.project_attention));
            mTvAttention.setTextColor(ContextCompat.getColor(this, R.color.gray_2));
            mAttentionId = null;
        }
        // Bounds are set once after either branch, for the same reason as in
        // showProjectDetailsView.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvAttention.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void showGetAttentionErrorView(String message) {
        // Prefixing with an empty string keeps a null message from reaching the toast as null; it
        // is shown as the text "null".
        ToastUtils.showShort(this, "" + message);
    }

    // 推荐经纪人
    @Override
    public void showRecommnetAgentListView(AgentsBean agentsBean) {
        // Only a response with a non-empty list replaces the rows. An empty or null response keeps
        // the current agents on screen.
        if (agentsBean!=null && agentsBean.getList().size()>0){
            mAgents = agentsBean.getList();
            // The adapter receives the new list and the response URL together, and the field now
            // points to the list the adapter shows.
            mRecAgentAdapter.updata(mAgents,agentsBean.getUrl());
        }
    }

    @Override
    public void showGetHXIdResultView(BaseResponse<HXLoginInfo> hxIdResult) {
        // On code "200", a chat opens with the agent's chat id from the response and the user's
        // own chat id. The agent's details come from the row saved earlier in toComment.
        if (hxIdResult.getCode().equals("200")) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("userId", hxIdResult.getData().getOnly_id());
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
            // The listing id and the "office" tag let the chat screen refer back to this listing.
            intent.putExtra("id", mHouseId);
            intent.putExtra("tag_from", "office");
            startActivity(intent);
        } else {
            ToastUtils.showShort(this, hxIdResult.getMsg());
        }
    }

    @Override
    public void showCallResult(BaseResponse baseResponse, int agentId) {
        // Only a successful call record updates the local cache that toCall compares against on
        // the next call.
        if (baseResponse.getCode().equals("200")) {
            cacheCallRecord(agentId);
        }
    }

    @Override
    public void showGetMyOnlyIdView(BaseResponse<HXLoginInfo> onlyIdResult, String agentId, String agentPhone) {
        // Runs when the user had no chat id. Once it is fetched, the flow continues with the same
        // request toComment makes for users who already have one, passing on the agent id and
        // phone.
        if (onlyIdResult.getCode().equals("200")) {
            // On MIUI the push registration id and the value 1 are sent; elsewhere null and -1 are
            // sent.
            if (AppUtils.isMIUI()){
                mPresenter.getHXLoginInfo(agentId, agentPhone, "1",
                        AppUtils.getDeviceId(this), UserInfoUtils.getClientId(this), 2, MiPushClient.getRegId(this),1);
            }else {
                mPresenter.getHXLoginInfo(agentId, agentPhone, "1",
                        AppUtils.getDeviceId(this), UserInfoUtils.getClientId(this), 2,null,-1);
            }
        }
    }

    private void cacheCallRecord(int id) {
        // Stores the last called agent and the call time in the private "record" file. apply()
        // writes in the background without blocking the UI thread.
        SharedPreferences sp = getSharedPreferences("record", MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        edt.putString("latest_call_agent_id", String.valueOf(id));
        edt.putLong("last_call_time", TimeUtils.getNowMills());
        edt.apply();
    }

    @Override
    public void itemClick(AgentsBean.ListBean agentsBean) {
        // The agent profile page is loaded in a web view, with the agent id and the user token as
        // query parameters.
        String url = "https://api.agency.example/app.php/app/agent_detail?agentId=" + agentsBean.getId() + "&token=" + UserInfoUtils.getUserToken(this);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("type", "type_counsel_detail");
        intent.putExtra("title", agentsBean.getName());
        intent.putExtra("url", url);
        intent.putExtra("id", agentsBean.getId());
        startActivity(intent);
    }

    @Override
    public void toComment(AgentsBean.ListBean agentsBean) {
        // Saved before any request so showGetHXIdResultView can build the chat intent from this
        // row.
        mAgentInfo = agentsBean;
        // Both a user token and a stored chat id are required to go straight to the chat lookup;
        // if either is missing, the user's own chat id is fetched first.
        if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(this))
                && !StringUtils.isEmpty(UserInfoUtils.getChatOnlyId(this))){ // 已登录
            if (AppUtils.isMIUI()){
                mPresenter.getHXLoginInfo(String.valueOf(agentsBean.getId()), agentsBean.getPhone(), "1",
                        AppUtils.getDeviceId(this), UserInfoUtils.getClientId(this), 2,MiPushClient.getRegId(this),1);
            }else {
                mPresenter.getHXLoginInfo(String.valueOf(agentsBean.getId()), agentsBean.getPhone(), "1",
                        AppUtils.getDeviceId(this), UserInfoUtils.getClientId(this), 2,null,-1);
            }
        }else{ // 未登录
            // 获取自己的环信id
            mPresenter.getMyChatOnlyId(UserInfoUtils.getUserId(this),
                    UserInfoUtils.getUserPhone(this),
                    "2",
                    AppUtils.getDeviceId(this),
                    UserInfoUtils.getClientId(this),
                    String.valueOf(agentsBean.getId()), // 经纪人id
                    agentsBean.getPhone(), // 经纪人手机号
                    1);
        }
    }

    @Override
    public void toCall(AgentsBean.ListBean agentsBean) {
        // An empty phone number only shows a toast and nothing is dialled.
        if (!StringUtils.isEmpty(agentsBean.getPhone())) {
            if (!StringUtils.isEmpty(agentsBean.getPhone()))
                PhoneUtil.call(this, agentsBean.getPhone(), new PhoneUtil.DialCallBack() {
                    @Override
                    public void onCallBack() {
                        // The recording runs 100 ms after the dial callback, posted through a
                        // Handler on the current thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Every call is reported, and a second record is added only under
                                // the agent and time rule below.
                                mPresenter.recordPhoneCall(String.valueOf(agentsBean.getId()),
                                        UserInfoUtils.getUserId(AppApplication.getInstance()),
                                        UserInfoUtils.getUserToken(AppApplication.getInstance()));
                                // 是否记录成功交易
                                if (!UserInfoUtils.getLastestCallAgentId(OfficeDetailsActivity.this).equals(String.valueOf(agentsBean.getId()))) { // 是否是同一个经纪人
                                    mPresenter.recordCall(agentsBean.getId(), UserInfoUtils.getUserToken(OfficeDetailsActivity.this)); // 不是  就记录成功交易
                                } else { // 是
                                    long lastCallTime = UserInfoUtils.getLastestCallTime(OfficeDetailsActivity.this);
                                    // The time since the last cached call is cut down to whole
                                    // minutes by integer division. For example, 90 000 ms gives 90
                                    // s, then 1 minute, so no record is made; 150 000 ms gives 2
                                    // minutes, so a record is made.
                                    if ((TimeUtils.getNowMills() - lastCallTime) / 1000 / 60 >= 2) { // 是否距上次通话两分钟以上
                                        mPresenter.recordCall(agentsBean.getId(), UserInfoUtils.getUserToken(OfficeDetailsActivity.this)); // 两分钟以上  记录成功交易
                                    }
                                }
                            }
                        }, 100);
                    }
                });
        } else {
            ToastUtils.showShort(this, getString(R.string.message_phone_empty));
        }
    }

    @Override
    public void showNetErrorView(String errorMessage) {
        super.showNetErrorView(errorMessage);
        // Closes the spinner from initData so it doesn't stay over the page after a failed
        // request.
        if (mProgressHud != null && mProgressHud.isShowing()){
            mProgressHud.dismiss();
        }
    }

    // 初始化分享
    private void initShare() {
        // One dialog instance is reused for every share tap.
        mShareDialog = BottomShareFragmentDialog.newInstance();
        mShareDialog.setShareListener(new BottomShareFragmentDialog.ShareClickListener() {
            @Override
            public void onWeChatClick() {
                // Sharing needs the title and traffic text from the details, so taps before load
                // do nothing.
                if (mProjectInfo == null) return;
                mShareScene = 0;
                // With a picture URL, the bitmap is loaded first and the shared target sends the
                // share; without one, the share goes out at once with a null bitmap and scene 0.
                if (!StringUtils.isEmpty(mHousePic)) {
                    Glide.with(OfficeDetailsActivity.this)
                            .asBitmap()
                            .load(mHousePic)
                            .into(target);
                } else {
                    mShareUtils.weiChatShareOfficeDetail(
                            mHouseId,
                            null,
                            mProjectInfo.getTitle(),
                            mProjectInfo.getTraffic_info(),
                            UserInfoUtils.getUserId(OfficeDetailsActivity.this),0);
                }
            }

            @Override
            public void onWeChatFriendClick() {
                if (mProjectInfo == null) return;
                // Same as the first button, but with scene 1, which the shared target reads when
                // the bitmap arrives.
                mShareScene = 1;
                if (!StringUtils.isEmpty(mHousePic)) {
                    Glide.with(OfficeDetailsActivity.this)
                            .asBitmap()
                            .load(mHousePic)
                            .into(target);
                } else {
                    mShareUtils.weiChatShareOfficeDetail(
                            mHouseId, null,
                            mProjectInfo.getTitle(),
                            mProjectInfo.getTraffic_info(),
                            UserInfoUtils.getUserId(OfficeDetailsActivity.this),1);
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

            }
        });
    }

    public static void startForHomeItem(Context context, int houseId, String houseTitle) {
        // Builds the launch intent with the "id" extra that initData needs before it will request
        // anything.
        Intent intent = new Intent(context, OfficeDetailsActivity.class);
        intent.putExtra("id", houseId);
        intent.putExtra("shop_name", houseTitle);
        context.startActivity(intent);
    }

    /**
     * 通知点击跳转的 Intent
     *
     * @param context
     * @param houseId
     * @param title
     * @param content
     * @return
     */
    public static Intent launchNotificationIntent(Context context, String houseId, String title, String content) {
        Intent intent = new Intent(context, OfficeDetailsActivity.class);
        intent.setAction("com.notification.house");
        // parseInt throws NumberFormatException for a non-numeric id, so callers must pass digits.
        // The action marks launches that come from a notification.
        intent.putExtra("id", Integer.parseInt(houseId));
        intent.putExtra("shop_name", title);
        return intent;
    }

}
