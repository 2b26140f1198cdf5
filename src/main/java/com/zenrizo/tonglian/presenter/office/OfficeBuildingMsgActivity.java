/*
 * Shows the details of one office building project and the offices for rent in it. initData reads
 * the project id from the launch intent and asks a BuildingDetailsPresenter for the details. The
 * presenter answers through showBuildingDetailsView, which turns the response into a
 * BuildingDetailsBean stored in projectInfo. That bean then fills the text views, the tag views,
 * the top image strip and the room list. projectInfo is shared state: the room click handler and
 * the share dialog's WeChat actions read it, and the share actions do nothing while it is null.
 * initData uses the presenter, progress HUD and adapters that initView creates, so initView must
 * have run first.
 */
package com.zenrizo.tonglian.presenter.office;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.common.utils.WXShareUtils;
import com.zenrizo.tonglian.contract.office.BuildingDetailsContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.office.BuildingDetailsBean;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.home.dialog.BottomShareFragmentDialog;
import com.zenrizo.tonglian.ui.office.OfficeDetailsActivity;
import com.zenrizo.tonglian.ui.shop.ImageScanActivity;
import com.zenrizo.tonglian.ui.shop.ProjectDetailTopImageAdapter;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.google.gson.reflect.TypeToken;
import com.jasonxu.fuju.library.widget.banner.Banner;
import com.jasonxu.fuju.library.widget.banner.listener.OnBannerListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 写字楼楼栋信息
 */

public class OfficeBuildingMsgActivity extends BaseActivity implements BuildingDetailsContract.View, BuildingDetailOfficeListAdapter.ItemClickListener {

    /**
     * Intent extra keys that startForHomeItem writes and initData reads; the id is stored as an
     * int and the name as a String.
     */
    public static final String EXTRA_KEY_PROJECT_ID = "project_id";
    public static final String EXTRA_KEY_PROJECT_NAME = "project_name";

    /**
     * The view fields below are assigned by OfficeBuildingMsgActivity_ViewBinding and set back to
     * null when it unbinds.
     */
    @BindView(R.id.rcy_list)
    RecyclerView mListOffice;
    @BindView(R.id.imageBtn_share)
    ImageButton mShareBtn;
    @BindView(R.id.image_num_banner)
    Banner mBannerLayout;
    @BindView(R.id.image_bg)
    ImageView mTopImage;
    @BindView(R.id.tv_project_number)
    TextView mNumberTv;
    @BindView(R.id.rcTopGridView)
    RecyclerView mTopBannerListView;

    @BindView(R.id.tv_project_title)
    TextView mProjectTitleTv;
    @BindView(R.id.tv_project_price)
    TextView mProjectPriceTv;
    @BindView(R.id.tv_tag_one)
    TextView mTagOneTv;
    @BindView(R.id.tv_tag_two)
    TextView mTagTwoTv;
    @BindView(R.id.tv_tag_three)
    TextView mTagThreeTv;
    @BindView(R.id.tv_office_area)
    TextView mTvOfficeArea;
    @BindView(R.id.tv_renting_number)
    TextView mTvRentingNum;
    @BindView(R.id.tv_office_type)
    TextView mTvOfficeType;
    @BindView(R.id.tv_floor_height)
    TextView mTvFloorTotal;
    @BindView(R.id.tv_details_address)
    TextView mAddressTv;
    @BindView(R.id.tv_details_traffic)
    TextView mTrafficTv;
    @BindView(R.id.tv_building_desc)
    TextView mTvBuildingDesc;
    @BindView(R.id.tv_building_more)
    TextView mTvTotalNum;
    @BindView(R.id.project_scrollView)
    ObservableScrollView mScrollView;
    @BindView(R.id.tv_rent_list)
    TextView mTvRentBuilding;

    private BuildingDetailOfficeListAdapter mOfficeAdapter;
    private ProjectDetailTopImageAdapter mTopBannerDetailAdapter;
    private KProgressHUD mProgressHud;
    /**
     * Carousel image paths that both image click handlers pass to the viewer;
     * showProjectBannerView replaces the list as a whole, and it starts empty so banner clicks
     * before loading open nothing.
     */
    private ArrayList<String> mBannerImages = new ArrayList<>();

    private BottomShareFragmentDialog mShareDialog;
    private WXShareUtils mShareUtils;    //分享到微信

    /**
     * Location values copied from the loaded bean in setProjectDetailsView.
     */
    private String mLatitude; //经纬度
    private String mLongitude;
    private String mLocationAddress;
    private String mLocationCity;
    /**
     * Project id from the intent; it stays 0 when the extra is absent, and it is also the id sent
     * with WeChat shares.
     */
    private int mShareHouseId;
    private String mShareHouseName;
    private ImageManager mImageManager;
    private BuildingDetailsContract.Presenter mPresenter;
    /**
     * Stays null until a response with code "200" and non-null data has been parsed.
     */
    private BuildingDetailsBean projectInfo;
    private TextView mTvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here in onCreate because the WeChat share callbacks set up in initShare call it
        // when a share is tapped.
        mShareUtils = new WXShareUtils(this);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_office_building_msg;
    }

    @Override
    public void initView() {
        // The presenter gets this activity as its View, so the request result comes back through
        // showBuildingDetailsView.
        mPresenter = new BuildingDetailsPresenter(this);
        mImageManager = new ImageManager(this);
        // Cancellable spinner that is shown while the detail request runs and dismissed when the
        // response arrives.
        mProgressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);

        mTopBannerDetailAdapter = new ProjectDetailTopImageAdapter(this, new ArrayList<>());
        // Horizontal layout whose canScrollVertically returns false, so the strip never takes
        // vertical scrolling and only moves sideways.
        mTopBannerListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mTopBannerListView.setHasFixedSize(true);
        mTopBannerListView.setAdapter(mTopBannerDetailAdapter);

        // Starts empty and is filled by setProjectDetailsView; row taps come back to onItemClick
        // through this activity.
        mOfficeAdapter = new BuildingDetailOfficeListAdapter(this, new ArrayList<>());
        mListOffice.setLayoutManager(new LinearLayoutManager(this));
        mListOffice.setHasFixedSize(true);
        mListOffice.setAdapter(mOfficeAdapter);
        mOfficeAdapter.setItemClickListener(this);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs first so that mShareDialog exists before the share button can be tapped.
        initShare();
        if (getIntent().hasExtra(EXTRA_KEY_PROJECT_ID)) {
            // getIntExtra returns 0 when the value is missing, and an id of 0 means no spinner and
            // no request.
            mShareHouseId = getIntent().getIntExtra(EXTRA_KEY_PROJECT_ID, 0);
            mShareHouseName = getIntent().getStringExtra(EXTRA_KEY_PROJECT_NAME);

            if (mShareHouseId != 0) {
                if (mProgressHud != null) {
                    mProgressHud.show();
                }
                // Sends the user token with the request; the answer arrives asynchronously in
                // showBuildingDetailsView.
                mPresenter.getBuildingDetail(mShareHouseId, UserInfoUtils.getUserToken(this));
            }
        }

        mBannerLayout.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                LogUtils.e("banner-position", position + "");
                // Taps are ignored until at least one carousel image path has been loaded.
                if (mBannerImages != null && mBannerImages.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(OfficeBuildingMsgActivity.this, ImageScanActivity.class);
                    intent.putExtra("images", mBannerImages);
                    intent.putExtra("current_position", position);
                    startActivity(intent);
                }
            }
        });

        // The top strip is filled from the same list that mBannerImages holds, so a strip position
        // is used directly as the viewer's starting index.
        mTopBannerDetailAdapter.setItemClickListener(new ProjectDetailTopImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.setClass(OfficeBuildingMsgActivity.this, ImageScanActivity.class);
                intent.putExtra("images", mBannerImages);
                intent.putExtra("current_position", position);
                startActivity(intent);
            }
        });
    }


    /**
     * The binding routes three views here; the share case shows the dialog built in initShare.
     */
    @OnClick({R.id.imageBtn_share, R.id.ivBack, R.id.image_traffic_pic})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.imageBtn_share:  //分享
                mShareDialog.show(getSupportFragmentManager(), "shareDialog");
                break;
        }
    }


    @Override
    public void showBuildingDetailsView(BaseResponse<Object> response) {
        // The spinner is dismissed before the code is checked, so it also closes on error
        // responses.
        if (mProgressHud != null && mProgressHud.isShowing()) {
            mProgressHud.dismiss();
        }
        // Only the code string "200" counts as success; any other code shows the server message as
        // a toast.
        if (response.getCode().equals("200")) {
            if (response.getData() != null) {
                // The data arrives as a plain Object, so it is written back to JSON and parsed
                // again into BuildingDetailsBean through the TypeToken.
                projectInfo = GsonUtils.fromJson(GsonUtils.toJson(response.getData(), true),
                        new TypeToken<BuildingDetailsBean>() {
                        }
                );
                setProjectDetailsView(projectInfo);
                // The images are only updated when the carousel list is non-null; otherwise the
                // strip keeps what it already showed.
                if (projectInfo.getCarousel_image() != null) {
                    showProjectBannerView(projectInfo.getCarousel_image());
                }
            }
        } else {
            ToastUtils.showShort(this, response.getMsg());
        }
    }

    /**
     * Maps each carousel entry to its image path, keeping the order; a null list gives an empty
     * list. For example, two entries give paths at indexes 0 and 1, which match the click
     * positions.
     */
    public void showProjectBannerView(List<BuildingDetailsBean.CarouselImageBean> list) {
        ArrayList<String> images = new ArrayList<>();
        if (list != null) {
            for (BuildingDetailsBean.CarouselImageBean bean : list) {
                images.add(bean.getImage_path());
            }
        }
        mBannerImages = images;
        mTopBannerDetailAdapter.setData(0, images);
    }

    /**
     * 展示楼盘信息详情
     *
     * @param bean 楼盘详情
     */
    private void setProjectDetailsView(BuildingDetailsBean bean) {
        //标题
        if (!StringUtils.isEmpty(bean.getTitle())) {
            // Joins getCity, getDisc, getBusiness_name and getTitle with no separator, and only
            // when the title is non-empty.
            mProjectTitleTv.setText(bean.getCity() + bean.getDisc() +
                    bean.getBusiness_name() + bean.getTitle());
        }
        // This line has no emptiness check, so a null title is printed as the text "null" by
        // string concatenation.
        mTvRentBuilding.setText(bean.getTitle() + "办公楼出租");
        //楼盘Id
        if (StringUtils.isEmpty(String.valueOf(bean.getId()))) {
            mNumberTv.setText("");
        } else {
            mNumberTv.setText(bean.getId() + "");
        }

        //楼盘标签
        showTagView(bean.getBuilding_sign());

        //参考均价
        mProjectPriceTv.setText(bean.getReference_average_price() + "元/㎡/天");

        //面积范围
        mTvOfficeArea.setText(bean.getArea_min() + "-" + bean.getArea_max() + "㎡");

        //在租套数
        mTvRentingNum.setText("在租" + bean.getRoom_num() + "套");
        //楼盘类型 1 写字楼 2 商住两用 3 园区 4 洋房 5 联合办公 6 厂房
        switch (bean.getType()) {
            case 1:
                mTvOfficeType.setText("写字楼");
                break;
            case 2:
                mTvOfficeType.setText("商住两用");
                break;
            case 3:
                mTvOfficeType.setText("园区");
                break;
            case 4:
                mTvOfficeType.setText("洋房");
                break;
            case 5:
                mTvOfficeType.setText("联合办公");
                break;
            case 6:
                mTvOfficeType.setText("厂房");
                break;
            // Any type outside 1 to 6 leaves mTvOfficeType with whatever text it already had.
            default:
                break;
        }

        //楼层
        mTvFloorTotal.setText(bean.getFloor_total() + "层");

        //具体地址
        if (!StringUtils.isEmpty(bean.getAddress())) {
            // The address, traffic and intro views are only written when the value is non-empty,
            // so an empty value keeps the layout's existing text.
            mAddressTv.setText(bean.getAddress());
        }
        //交通信息
        if (!StringUtils.isEmpty(bean.getTraffic_info())) {
            mTrafficTv.setText(bean.getTraffic_info());
        }

        //楼盘简介
        if (!StringUtils.isEmpty(bean.getIntro())) {
            mTvBuildingDesc.setText(bean.getIntro());
        }

        //共多少套
        mTvTotalNum.setText("共" + bean.getRoom_num() + "套");

        if (StringUtils.isEmpty(String.valueOf(bean.getId()))) {
            mNumberTv.setText("");
        } else {
            mNumberTv.setText(bean.getId() + "");
        }

        // Stores the bean's location and city in fields of the activity.
        this.mLatitude = bean.getLatitude();//经纬度
        this.mLongitude = bean.getLongitude();
        this.mLocationAddress = bean.getAddress();  //具体的位置
        this.mLocationCity = bean.getCity();

        // The rows are replaced only for a non-empty list; adapter positions follow
        // projectInfo.getRoom_list() order, which onItemClick indexes.
        if (bean.getRoom_list() != null && bean.getRoom_list().size() > 0) {
            mOfficeAdapter.setData(bean.getRoom_list());
        }

    }

    /**
     * Splits the comma-separated tags and shows at most the first three. For example, "a,b,c,d"
     * shows a, b and c and drops d. A null array or a zero-length array hides all three tag views.
     */
    private void showTagView(String building_sign) {
        String[] array = StringUtils.splitString(building_sign, ",");
        LogUtils.e("tag", array + "");
        if (array != null && array.length == 1) {
            mTagOneTv.setVisibility(View.VISIBLE);
            mTagTwoTv.setVisibility(View.GONE);
            mTagThreeTv.setVisibility(View.GONE);

            mTagOneTv.setText(array[0]);
        } else if (array != null && array.length == 2) {
            mTagOneTv.setVisibility(View.VISIBLE);
            mTagTwoTv.setVisibility(View.VISIBLE);
            mTagThreeTv.setVisibility(View.GONE);

            mTagOneTv.setText(array[0]);
            mTagTwoTv.setText(array[1]);
        } else if (array != null && array.length >= 3) {
            mTagOneTv.setVisibility(View.VISIBLE);
            mTagTwoTv.setVisibility(View.VISIBLE);
            mTagThreeTv.setVisibility(View.VISIBLE);

            mTagOneTv.setText(array[0]);
            mTagTwoTv.setText(array[1]);
            mTagThreeTv.setText(array[2]);
        } else {
            mTagOneTv.setVisibility(View.GONE);
            mTagTwoTv.setVisibility(View.GONE);
            mTagThreeTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Uses the clicked position as an index into the loaded room list and opens that room's
        // details with an empty name.
        OfficeDetailsActivity.startForHomeItem(this, projectInfo.getRoom_list().get(position)
                .getId(), "");
    }

    /**
     * 初始化分享
     */
    private void initShare() {
        // The two WeChat callbacks pass the same values except the last argument, 0 or 1, to
        // weiChatShareOfficeDetail; the other share options do nothing.
        mShareDialog = BottomShareFragmentDialog.newInstance();
        mShareDialog.setShareListener(new BottomShareFragmentDialog.ShareClickListener() {
            @Override
            public void onWeChatClick() {
                // Returns before the details have loaded, because the share needs the title and
                // traffic info from projectInfo.
                if (projectInfo == null) return;
                mShareUtils.weiChatShareOfficeDetail(mShareHouseId, null,
                        projectInfo.getTitle(), projectInfo.getTraffic_info(), UserInfoUtils.getUserId(OfficeBuildingMsgActivity.this), 0);
            }

            @Override
            public void onWeChatFriendClick() {
                if (projectInfo == null) return;
                mShareUtils.weiChatShareOfficeDetail(mShareHouseId, null,
                        projectInfo.getTitle(), projectInfo.getTraffic_info(), UserInfoUtils.getUserId(OfficeBuildingMsgActivity.this), 1);
            }

            @Override
            public void onInform() {

            }

            @Override
            public void onQQClick() {

            }

            @Override
            public void onWeiBoClick() {

            }
        });
    }

    @Override
    protected Subscription subscriptionEvents() {
        // Listens to RxBus events on the main thread with an empty handler, so events are received
        // and nothing is done with them.
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object object) {

                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }


    /**
     * 直接通过startActivity启动
     *
     * @param context
     * @param proId       楼盘id
     * @param projectName 楼盘名
     */
    public static void startForHomeItem(Context context, int proId, String projectName) {
        // Puts the extras under the same keys initData reads; a proId of 0 opens a screen that
        // never requests details.
        Intent intent = new Intent(context, OfficeBuildingMsgActivity.class);
        intent.putExtra(OfficeBuildingMsgActivity.EXTRA_KEY_PROJECT_ID, proId);
        intent.putExtra(OfficeBuildingMsgActivity.EXTRA_KEY_PROJECT_NAME, projectName);
        context.startActivity(intent);
    }
}
