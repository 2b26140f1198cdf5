/*
 * Shows a paginated list of shop projects that match a set of filters (city, district, business
 * circle, type, acreage, rent and tags), which are held in this activity's fields. Each change to
 * a filter calls ProjectFilterPresenter.updateSearchFilter and then loadProjectsByFilter, and
 * results come back through showProjectListView. There the isRefresh flag decides whether the new
 * page replaces the list or is appended to it. Four popup dialogs edit the filter fields and
 * redraw their header labels, and a scroll listener asks for the next page near the bottom of the
 * list. start() packs the city, area, business name and circle id that initView and initData read
 * back.
 */
package com.zenrizo.tonglian.ui.shop;

import android.app.Activity;
import android.content.Intent;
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
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.shop.ProjectFilterContract;
import com.zenrizo.tonglian.model.entity.shops.AcreageFilter;
import com.zenrizo.tonglian.model.entity.shops.HomeListBean;
import com.zenrizo.tonglian.model.entity.shops.RentFilter;
import com.zenrizo.tonglian.presenter.shop.ProjectFilterPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.shop.dialog.PopupAcreageSearchDialog;
import com.zenrizo.tonglian.ui.shop.dialog.PopupDistrictSearchDialog;
import com.zenrizo.tonglian.ui.shop.dialog.PopupMoreSearchDialog;
import com.zenrizo.tonglian.ui.shop.dialog.PopupTypeSearchDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图找铺列表页面
 */
public class MapFindShopListActivity extends BaseActivity implements
        ProjectFilterContract.View,
        SwipeRefreshLayout.OnRefreshListener,
        FilterShopsAdapter.OnItemClickListener {
    @BindView(R.id.rcy_project_list)
    RecyclerView mProjectListView; //展示项目列表
    /**
     * Header label for the district filter; after a selection it shows the business circle name,
     * the district, or the default text.
     */
    @BindView(R.id.tv_district_search)
    TextView mDistrictTv;
    @BindView(R.id.tv_type_search)
    TextView mTypeTv;
    /**
     * Although bound to the rent view id and opened from rly_rent_layout, this label shows the
     * acreage selection made in handleAcreageDialog.
     */
    @BindView(R.id.tv_rent_search)
    TextView mAcreageTv;
    @BindView(R.id.tv_more_search)
    TextView mMoreTv;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    //拖动刷新布局
    @BindView(R.id.swipeRefreshLayout)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;

    //空白view
    @BindView(R.id.ll_project_empty)
    LinearLayout mEmptyLayout;
    //popup的展示参照view
    @BindView(R.id.anchor_view)
    TextView mAnchorView;

    //筛选弹窗
    private PopupDistrictSearchDialog mDistrictPopupDialog;
    /**
     * Like mDistrictPopupDialog, each dialog is created on its first open and reused afterwards,
     * and its callback is replaced on every open.
     */
    private PopupTypeSearchDialog mTypePopupDialog;
    private PopupAcreageSearchDialog mAcreagePopupDialog;
    private PopupMoreSearchDialog mMoreTagPopupDialog;

    /**
     * Built in initView with mProjectList and this activity as its item click listener.
     */
    private FilterShopsAdapter mAdapter; //列表适配器
    private ProjectFilterContract.Presenter mPresenter; //P层接口,用来获取数据
    /**
     * Cleared when a refreshed first page arrives, and appended to with each page loaded by
     * scrolling.
     */
    private List<HomeListBean> mProjectList = new ArrayList<>(); //数据列表

    /**
     * Footer holding a loading row and an end-of-list row; after each result only one of the two
     * is visible.
     */
    private View mFooterView;  //列表底部触底效果加载
    private RelativeLayout mLoadingView;
    private RelativeLayout mEmptyView;
    private TextView mEmptyTipTv;

    //========city、business筛选数据========
    private String mKeywords;  //关键字搜索
    /**
     * Taken from the city extra, or from the stored location city when that extra is absent.
     */
    private String mSelectCity; //城市
    private String mStoreType;
    private String mSelectDistrict;  //区域
    /**
     * Stays 0 unless the business id extra is present.
     */
    private int mSelectCircleId;     //商圈
    /**
     * Copied from each result; the scroll listener reads it to decide whether another page exists.
     */
    private boolean hasMore = false;  //分页加载
    /**
     * Set before a first-page request and cleared by showProjectListView after it empties the
     * list, so that one refreshed page replaces the old rows.
     */
    private boolean isRefresh = false; //下拉刷新
    /**
     * Blocks repeated load-more requests while one is pending; cleared on success and on network
     * error.
     */
    private boolean isLoading = false; //加载更多项目

    //========筛选数据========
    private String mSelectType; //业态
    /**
     * Null means no acreage filter has been picked; the dialog may also set it to null.
     */
    private AcreageFilter mSelectAcreage; //面积
    /**
     * Null until the More dialog first opens, when it is given a default checked 全部 value, and set
     * back to null by the clear action.
     */
    protected RentFilter mSelectRent;     //租金
    /**
     * Comma-joined tags, each followed by a comma, built in onSaveClick; emptied by onClearClick.
     */
    private String mTagString; //更多中的其它筛选
    /**
     * Mirrors the tag selection last saved or cleared in the More dialog; filled with 全部 when
     * empty just before the dialog opens.
     */
    private List<String> mTagSelectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Layout that BaseActivity inflates for this screen.
     */
    @Override
    public int getResLayoutId() { return R.layout.activity_map_find_shop_list; }

    @Override
    public void initView() {
        // The title changes only when the business extra is present and non-empty; otherwise the
        // layout's own title stays.
        if (getIntent().hasExtra(BISINESS_KEY_EXTRA) && !StringUtils.isEmpty(getIntent().getStringExtra(BISINESS_KEY_EXTRA))) {
            mTvTitle.setText(getIntent().getStringExtra(BISINESS_KEY_EXTRA));
        }

        mAdapter = new FilterShopsAdapter(mProjectList, this,this);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.main_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mProjectListView.setLayoutManager(new LinearLayoutManager(this));
        // Row changes do not resize the RecyclerView itself, so a fixed size is declared.
        mProjectListView.setHasFixedSize(true);
        mProjectListView.setAdapter(mAdapter);

        //添加列表尾布局
        mFooterView = LayoutInflater.from(this).inflate(R.layout.recyclerview_footer_view, null);
        mLoadingView = (RelativeLayout) mFooterView.findViewById(R.id.rly_loading);
        mEmptyView = (RelativeLayout) mFooterView.findViewById(R.id.rly_empty);
        mEmptyTipTv = (TextView) mFooterView.findViewById(R.id.rv_with_footer_empty_title);
        // Both footer rows start hidden; showProjectListView reveals one of them once the first
        // result arrives.
        mAdapter.setFooterView(mFooterView);
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);

        //初始展示刷新状态
        mSwipeRefreshLayout.setRefreshing(true);
        //设置提示文字的颜色
        mEmptyTipTv.setTextColor(ContextCompat.getColor(this,R.color.font_house_gray2));

    }

    /**
     * Reads the launch extras into the filter fields, creates the presenter, pushes the initial
     * filter and requests the first page, then installs the load-more scroll listener. onRefresh
     * and every dialog rely on mPresenter, which is created here.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        //初始化数据赋值
        if (getIntent().hasExtra(CITY_KEY_EXTRA)) {
            // When the city key is present but its value is empty, mSelectCity stays unset; the
            // location city is used only when the key is absent.
            if (!StringUtils.isEmpty(getIntent().getStringExtra(CITY_KEY_EXTRA))) {
                mSelectCity = getIntent().getStringExtra(CITY_KEY_EXTRA);
            }
        }else {
            mSelectCity = UserInfoUtils.getLocationCity(this);
        }
        if (getIntent().hasExtra(AREA_KEY_EXTRA) && !StringUtils.isEmpty(getIntent().getStringExtra(AREA_KEY_EXTRA))) {
            mSelectDistrict = getIntent().getStringExtra(AREA_KEY_EXTRA);
        }
        if (getIntent().hasExtra(BUSINESS_ID_KEY_EXTRA)) {
            // The default 0 applies only if the stored value cannot be read as an int.
            mSelectCircleId = getIntent().getIntExtra(BUSINESS_ID_KEY_EXTRA, 0);
        }

        //没有缓存的筛选条件时加载筛选条件
        mPresenter = new ProjectFilterPresenter(this, this);
        // Filter options are fetched only when no cached filter string exists, and they are
        // requested for the stored location city, not for mSelectCity.
        if (StringUtils.isEmpty(UserInfoUtils.getProjectFilter(this))) {
            mPresenter.loadProjectFilter(UserInfoUtils.getLocationCity(this));
        }

        //加载项目列表
        mPresenter.updateSearchFilter(mStoreType, mKeywords, mSelectCity, mSelectDistrict,
                mSelectCircleId, mSelectType, mSelectAcreage, mSelectRent,
                mTagString, "", "");
        // The filter is pushed first so the first page uses the intent's city, district and
        // circle; onRefresh sets isRefresh so this page replaces the empty list.
        onRefresh();

        //触底加载更多
        mProjectListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll events are checked only when the layout manager is a LinearLayoutManager,
                // because findFirstVisibleItemPosition needs one.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Only downward scrolls (dy > 0) can trigger loading, so scrolling up near the
                    // end does nothing.
                    if (dy > 0) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        // Loads when the last visible row reaches the item count, for example 10
                        // visible rows starting at position 15 with 25 items gives 25 >= 25.
                        // isLoading is set at once so scroll events during the 300 ms delay cannot
                        // queue more requests.
                        if (hasMore && !isLoading && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                            isLoading = true;
                            // The Handler is created on the UI thread inside the scroll callback,
                            // so the delayed request also runs on the UI thread.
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
     * Routes the back button and the four filter tabs; a click from any other view falls through
     * the switch and does nothing.
     */
    @OnClick({R.id.ivBack, R.id.rly_district_layout, R.id.rly_type_layout, R.id.rly_rent_layout, R.id.rly_more_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.ivBack:
                finish();
                break;
            //城市、商圈
            case R.id.rly_district_layout:
                handleDistrictDialog();
                break;
            //业态
            case R.id.rly_type_layout:
                handleTypeDialog();
                break;
            //面积
            case R.id.rly_rent_layout:
                // The rent layout tab opens the acreage dialog.
                handleAcreageDialog();
                break;
            //更多
            case R.id.rly_more_layout:
                handleMoreTagDialog();
                break;
        }
    }

    //展示列表数据
    @Override
    public void showProjectListView(List<HomeListBean> projectList, boolean hasMore) {

        // The spinner stops for every result, whether it came from a pull, a filter change or a
        // load-more.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        //下拉刷新时，清空列表
        if (isRefresh) {
            // Only a first-page result clears the list; load-more pages skip this and are
            // appended.
            mProjectList.clear();
            mAdapter.notifyDataSetChanged();
            isRefresh = false;
        }
        // The scroll listener reads this field to decide whether to request the next page.
        this.hasMore = hasMore;

        //添加加载数据
        if (projectList != null && projectList.size() > 0) {
            mProjectList.addAll(projectList);
            mAdapter.notifyDataSetChanged();
        }else {
            // The adapter is notified even for an empty page so that a list just cleared is
            // redrawn.
            mAdapter.notifyDataSetChanged();
        }

        //如果有更多数据
        if(hasMore) {
            // With more pages the footer shows the loading row; otherwise it shows the end row
            // holding mEmptyTipTv.
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        }else {
            mLoadingView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }

        // The tip is chosen from the whole accumulated list, not from this page: a load-more page
        // with no items after 20 rows still gets the first tip.
        if (mProjectList.size() > 0){
            mEmptyTipTv.setText(getString(R.string.shop_visit_record_end_tip2));
        }else {
            mEmptyTipTv.setText(getString(R.string.shop_visit_record_end_tip3));
        }

        // Cleared last, so the next scroll can request another page.
        isLoading = false;
    }

    @Override
    public void onProjectItemClick(HomeListBean projectBean) {
        // A non-empty user token is required; without one the login screen opens instead of the
        // details screen.
        if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(this))) {
            // Items with an empty id are ignored. When images exist, the thumbnail URL is api_path
            // joined to the first image's img_name.
            if (!StringUtils.isEmpty(projectBean.getId())){
                //判断是否有缩略图

                if (null != projectBean.getImages() && projectBean.getImages().size() > 0) {
                    //默认设置第一张缩略图
                    ShopDetailsActivity.startForHomeItemContainPic(this, projectBean.getId(), projectBean.getTitle(), projectBean.getApi_path() + projectBean.getImages().get(0).getImg_name());
                }else {
                    ShopDetailsActivity.startForHomeItem(this, projectBean.getId(), projectBean.getTitle());
                }
            }
        }else {
            // Opens login with a true flag and the "from_mine_fragment" tag.
            LoginActivity.start(this, true, "from_mine_fragment");
        }
    }

    @Override
    public void onRefresh() {
        // Reloads with whatever filter the presenter last received and does not call
        // updateSearchFilter; isRefresh makes the result replace the list.
        isRefresh = true;
        mPresenter.loadProjectsByFilter();
    }

    @Override
    public void showNetErrorView(String errorMessage) {
        // Stops the spinner and clears isLoading so a later scroll can retry. isRefresh is left as
        // it was, so after a failed first-page load the next success still clears the list.
        super.showNetErrorView(errorMessage);
        //取消刷新状态
        hideRefreshLoading();
        isLoading = false;

    }

    //城市、商圈弹窗
    private void handleDistrictDialog() {
        // The district list is read from the presenter; null means the filter options are not
        // available, which shows a toast instead of opening the dialog.
        if (mPresenter.getDistrictList(this)!=null){

            //更换样式
            Drawable drawable = ContextCompat.getDrawable(this,R.drawable.ic_project_select_pull_up);
            // setCompoundDrawables uses the drawable's bounds as set, so they are given first; the
            // up arrow marks the tab as open.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mDistrictTv.setCompoundDrawables(null, null, drawable, null);

            // The constructor receives the district list only on first open; later opens reuse
            // that list.
            if (mDistrictPopupDialog==null){
                mDistrictPopupDialog = new PopupDistrictSearchDialog(this,mPresenter.getDistrictList(this));
            }

            // The dialog is shown first and then given the current city, district and circle so it
            // can mark them.
            mDistrictPopupDialog.showPopupWindow(mAnchorView);
            mDistrictPopupDialog.updateDialogView(mSelectCity,mSelectDistrict,mSelectCircleId);

            mDistrictPopupDialog.setDialogCallback(new PopupDistrictSearchDialog.OnPopupDistrictDialogCallback() {
                @Override
                public void onCityDistrictSelect(String selectCity, String selectDistrict, PopupDistrictSearchDialog.BusinessCircleBean businessCircleBean) {
                    LogUtils.e("select_fragment",selectCity +"  "+selectDistrict);
                    mSelectCity = selectCity;
                    mSelectDistrict = selectDistrict;
                    // The circle id always comes from the chosen bean, even when its name is 全部.
                    mSelectCircleId = businessCircleBean.getId();

                    //更新修改界面样式
                    //如果包含全字字符则显示初始状态,显示区域文字
                    if (mSelectDistrict.contains("全")) {
                        // Any district text containing 全 counts as no district filter, so the
                        // label goes back to 区域 in black with the normal arrow.
                        mDistrictTv.setText("区域");
                        mDistrictTv.setTextColor(ContextCompat.getColor(MapFindShopListActivity.this,R.color.font_house_black));

                        //更换样式
                        Drawable drawable = ContextCompat.getDrawable(MapFindShopListActivity.this,R.drawable.ic_project_normal_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mDistrictTv.setCompoundDrawables(null, null, drawable, null);
                    }else {
                        //商圈全部 显示区域文字
                        if (businessCircleBean.getName().equals("全部")){
                            // With a real district and the 全部 circle, the label shows the district
                            // name in the main color.
                            mDistrictTv.setText(""+mSelectDistrict);
                            mDistrictTv.setTextColor(ContextCompat.getColor(MapFindShopListActivity.this,R.color.main_color));

                            //更换样式
                            Drawable drawable = ContextCompat.getDrawable(MapFindShopListActivity.this,R.drawable.ic_project_select_pull_down);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mDistrictTv.setCompoundDrawables(null, null, drawable, null);
                        }
                        //显示商圈文字
                        else{
                            // With a specific circle chosen, the label shows the circle name
                            // instead of the district.
                            mDistrictTv.setText(""+businessCircleBean.getName());
                            mDistrictTv.setTextColor(ContextCompat.getColor(MapFindShopListActivity.this,R.color.main_color));

                            //更换样式
                            Drawable drawable = ContextCompat.getDrawable(MapFindShopListActivity.this,R.drawable.ic_project_select_pull_down);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mDistrictTv.setCompoundDrawables(null, null, drawable, null);
                        }
                    }

                    //刷新列表数据
                    refreshListView();
                }

                @Override
                public void onDismissClick() {
                    // Dismissing changes only the arrow: the selected down arrow when a district
                    // without 全 is set, and the normal arrow when it is null or contains 全.
                    LogUtils.e(mSelectCity);

                    //没有选中区域
                    if (mSelectDistrict == null || mSelectDistrict.contains("全")) {
                        //更换样式
                        Drawable drawable = ContextCompat.getDrawable(MapFindShopListActivity.this,R.drawable.ic_project_normal_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mDistrictTv.setCompoundDrawables(null, null, drawable, null);
                    }else {
                        //更换样式
                        Drawable drawable = ContextCompat.getDrawable(MapFindShopListActivity.this,R.drawable.ic_project_select_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mDistrictTv.setCompoundDrawables(null, null, drawable, null);
                    }
                }
            });

        }else {
            // Shown when the presenter returns no district list.
            ToastUtils.showShort(this,"获取筛选条件失败");
        }
    }

    //业态弹窗
    private void handleTypeDialog() {
        // Follows the district pattern: the presenter's type list must be non-null, and the dialog
        // is created once and re-marked on each open.
        if (mPresenter.getTypeList(this) != null) {
            //设置图标显示
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_project_select_pull_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTypeTv.setCompoundDrawables(null, null, drawable, null);

            if (mTypePopupDialog == null) {
                mTypePopupDialog = new PopupTypeSearchDialog(this, mPresenter.getTypeList(this));
            }

            mTypePopupDialog.showPopupWindow(mAnchorView);
            // Marks the current type; null is passed when nothing has been picked yet.
            mTypePopupDialog.updateDialogView(mSelectType);

            mTypePopupDialog.setDialogCallback(new PopupTypeSearchDialog.OnDialogCallback() {
                @Override
                public void onItemSelect(String selectTypeItem) {
                    LogUtils.e("select-type",""+selectTypeItem);
                    // The selection is stored before the label is updated and the list reloaded,
                    // so refreshListView sends the new type.
                    mSelectType = selectTypeItem;

                    //更新界面
                    if (StringUtils.isEmpty(mSelectType) || mSelectType.equals("全部")) {
                        // An empty value or 全部 clears the type filter visually: the label goes
                        // back to 业态 in black.
                        mTypeTv.setText("业态");
                        mTypeTv.setTextColor(ContextCompat.getColor(MapFindShopListActivity.this, R.color.font_house_black));
                        //更换样式
                        Drawable drawable = ContextCompat.getDrawable(MapFindShopListActivity.this, R.drawable.ic_project_normal_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTypeTv.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        mTypeTv.setText(mSelectType);
                        mTypeTv.setTextColor(ContextCompat.getColor(MapFindShopListActivity.this, R.color.main_color));
                        //更换样式
                        Drawable drawable = ContextCompat.getDrawable(MapFindShopListActivity.this, R.drawable.ic_project_select_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTypeTv.setCompoundDrawables(null, null, drawable, null);
                    }

                    //刷新列表数据
                    refreshListView();
                }

                @Override
                public void onDismissClick() {
                    // Dismissing uses the selected arrow only for a non-null type other than 全部.
                    if (mSelectType != null && !mSelectType.equals("全部")) {
                        //更换样式
                        Drawable drawable = ContextCompat.getDrawable(MapFindShopListActivity.this, R.drawable.ic_project_select_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTypeTv.setCompoundDrawables(null, null, drawable, null);
                    }else {
                        //更换样式
                        Drawable drawable = ContextCompat.getDrawable(MapFindShopListActivity.this, R.drawable.ic_project_normal_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTypeTv.setCompoundDrawables(null, null, drawable, null);
                    }
                }

            });

        } else {
            ToastUtils.showShort(this, "获取筛选条件失败");
        }
    }

    //面积弹窗
    private void handleAcreageDialog() {
        // Same pattern for acreage: the presenter's acreage list must be non-null before the
        // dialog can open.
        if (mPresenter.getAcreageList(this)!=null){
            //设置图标显示
            Drawable drawable = ContextCompat.getDrawable(this,R.drawable.ic_project_select_pull_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mAcreageTv.setCompoundDrawables(null, null, drawable, null);

            if (mAcreagePopupDialog==null){
                mAcreagePopupDialog = new PopupAcreageSearchDialog(this,mPresenter.getAcreageList(this));
            }

            mAcreagePopupDialog.showPopupWindow(mAnchorView);
            // Passes the current AcreageFilter, which may be null before any pick.
            mAcreagePopupDialog.updateDialogView(mSelectAcreage);

            mAcreagePopupDialog.setDialogCallback(new PopupAcreageSearchDialog.OnDialogCallback() {
                @Override
                public void onItemSelect(AcreageFilter selectAcreageItem) {

                    LogUtils.e("select-rent",""+selectAcreageItem);
                    // The dialog may return null, which the else branch treats like 全部.
                    mSelectAcreage = selectAcreageItem;

                    //更新界面
                    if (mSelectAcreage != null) {
                        // An empty value or 全部 resets the label to 面积; otherwise the label shows
                        // the value text.
                        if (StringUtils.isEmpty(mSelectAcreage.getValue()) || mSelectAcreage.getValue().equals("全部")) {
                            mAcreageTv.setText("面积");
                            mAcreageTv.setTextColor(ContextCompat.getColor(MapFindShopListActivity.this, R.color.font_house_black));
                            //更换样式
                            Drawable drawable = ContextCompat.getDrawable(MapFindShopListActivity.this, R.drawable.ic_project_normal_pull_down);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mAcreageTv.setCompoundDrawables(null, null, drawable, null);
                        } else {
                            mAcreageTv.setText(mSelectAcreage.getValue());
                            mAcreageTv.setTextColor(ContextCompat.getColor(MapFindShopListActivity.this, R.color.main_color));
                            //更换样式
                            Drawable drawable = ContextCompat.getDrawable(MapFindShopListActivity.this, R.drawable.ic_project_select_pull_down);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mAcreageTv.setCompoundDrawables(null, null, drawable, null);
                        }
                    }else {
                        // Null selection gets the same default label, color and arrow as 全部.
                        mAcreageTv.setText("面积");
                        mAcreageTv.setTextColor(ContextCompat.getColor(MapFindShopListActivity.this, R.color.font_house_black));
                        //更换样式
                        Drawable drawable = ContextCompat.getDrawable(MapFindShopListActivity.this, R.drawable.ic_project_normal_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mAcreageTv.setCompoundDrawables(null, null, drawable, null);
                    }

                    //刷新列表数据
                    refreshListView();
                }

                @Override
                public void onDismissClick() {
                    // Dismissing chooses the selected arrow only for a non-null acreage whose
                    // value is not 全部.
                    if (mSelectAcreage != null && !mSelectAcreage.getValue().equals("全部")) {
                        //更换样式
                        Drawable drawable = ContextCompat.getDrawable(MapFindShopListActivity.this, R.drawable.ic_project_select_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mAcreageTv.setCompoundDrawables(null, null, drawable, null);
                    }else {
                        //更换样式
                        Drawable drawable = ContextCompat.getDrawable(MapFindShopListActivity.this, R.drawable.ic_project_normal_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mAcreageTv.setCompoundDrawables(null, null, drawable, null);
                    }
                }
            });

        }else {
            ToastUtils.showShort(this,"获取筛选条件失败");
        }
    }

    //更多弹窗
    private void handleMoreTagDialog() {
        // The More dialog needs the tag list; its constructor also takes the presenter's rent
        // list.
        if (mPresenter.getMoreTagList(this) != null) {
            //设置图标显示
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_project_select_pull_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mMoreTv.setCompoundDrawables(null, null, drawable, null);


            // Created once with both the tag and rent sources; later opens reuse them.
            if (mMoreTagPopupDialog == null) {
                //数据,标签，自定义筛选-租金 的数据源
                mMoreTagPopupDialog = new PopupMoreSearchDialog(this,
                        mPresenter.getMoreTagList(this), mPresenter.getRentList(this));
            }

            mMoreTagPopupDialog.showPopupWindow(mAnchorView);

            //更新缓存数据，如果全空则默认添加全部
            if (mTagSelectList.size() == 0){
                // Seeds 全部 so an empty selection still shows a checked item in the dialog.
                mTagSelectList.add("全部");
            }

            if (mSelectRent == null) {
                // The default rent is stored in mSelectRent itself, so after the first open it is
                // no longer null and is passed on by the next refreshListView.
                mSelectRent = new RentFilter();
                mSelectRent.setChecked(true);
                mSelectRent.setValue("全部");
            }

            //更新数据
            mMoreTagPopupDialog.updateListView(mTagSelectList, mSelectRent);

            //弹窗点击事件
            mMoreTagPopupDialog.setPopupMoreDialogCallback(new PopupMoreSearchDialog.OnPopupMoreDialogCallback() {
                @Override
                public void onSaveClick(List<String> tagSelectList, RentFilter rentFilterSelect) {
                    // The activity's list is replaced by a copy of the dialog's list rather than
                    // keeping the dialog's reference.
                    mTagSelectList.clear();
                    mTagSelectList.addAll(tagSelectList);
                    mSelectRent = rentFilterSelect;

                    //更新界面
                    if (tagSelectList.size() > 0 && !tagSelectList.contains("全部")) {
                        //更新筛选条数
                        if (mSelectRent == null || mSelectRent.getValue().equals("全部")) {
                            // The count is the number of tags, plus one when a rent other than 全部
                            // is set: two tags with rent 全部 give 更多(2), and with another rent they
                            // give 更多(3).
                            mMoreTv.setText("更多(" + mTagSelectList.size() + ")");
                        }else{
                            mMoreTv.setText("更多(" + (mTagSelectList.size() + 1) + ")");
                        }
                        mMoreTv.setTextColor(ContextCompat.getColor(MapFindShopListActivity.this, R.color.main_color));
                        //更换样式
                        Drawable drawable = ContextCompat.getDrawable(MapFindShopListActivity.this, R.drawable.ic_project_select_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mMoreTv.setCompoundDrawables(null, null, drawable, null);
                    }else {
                        // No real tags and no rent filter give the plain black 更多 label.
                        if (mSelectRent == null || mSelectRent.getValue().equals("全部")){
                            mMoreTv.setText("更多");
                            mMoreTv.setTextColor(ContextCompat.getColor(MapFindShopListActivity.this, R.color.font_house_black));
                            //更换样式
                            Drawable drawable = ContextCompat.getDrawable(MapFindShopListActivity.this, R.drawable.ic_project_normal_pull_down);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mMoreTv.setCompoundDrawables(null, null, drawable, null);
                        }else{
                            // A rent filter with no real tags counts as a single condition.
                            mMoreTv.setText("更多(1)");
                            mMoreTv.setTextColor(ContextCompat.getColor(MapFindShopListActivity.this, R.color.main_color));
                            //更换样式
                            Drawable drawable = ContextCompat.getDrawable(MapFindShopListActivity.this, R.drawable.ic_project_select_pull_down);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mMoreTv.setCompoundDrawables(null, null, drawable, null);
                        }
                    }

                    // The tag string is rebuilt only for a non-empty list; saving an empty list
                    // keeps the previous mTagString.
                    if (tagSelectList.size() > 0) {
                        //如果有全部选项，则不添加到筛选，否则不选“全部”,则拼接字符串返回
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String tag : tagSelectList) {
                            // 全部 stops the loop, and tags added before it stay: ["A","全部"] gives
                            // "A,", ["全部","A"] gives "", and ["A","B"] gives "A,B," with the
                            // trailing comma kept.
                            if (tag.equals("全部")) {
                                stringBuilder.append("");
                                break;
                            } else {
                                stringBuilder.append(tag);
                                stringBuilder.append(",");
                            }
                        }
                        mTagString = "" + stringBuilder;
                        LogUtils.e("tagString", mTagString);
                    }

                    //刷新列表数据
                    refreshListView();
                }

                @Override
                public void onClearClick(List<String> tagSelectList, RentFilter rentFilter) {
                    // Clearing empties the tag string, copies the dialog's list, resets
                    // mSelectRent and restores the 更多 label.
                    mTagString = "";
                    // Clearing leaves the tab's arrow icon as it was; only the text and color are
                    // reset here.
                    mSelectRent = null;
                    mMoreTv.setText("更多");
                    mMoreTv.setTextColor(ContextCompat.getColor(MapFindShopListActivity.this, R.color.font_house_black));

                    // If the dialog hands back an empty list, the next open seeds it with 全部
                    // again.
                    mTagSelectList.clear();
                    mTagSelectList.addAll(tagSelectList);

                    //刷新列表数据
                    refreshListView();
                }

                @Override
                public void onDismissClick() {
                    // The dismiss arrow is decided from mTagString alone; mSelectRent is not
                    // consulted.
                    if (!StringUtils.isEmpty(mTagString) && !mTagString.contains("全部")) {
                        //更换样式
                        Drawable drawable = ContextCompat.getDrawable(MapFindShopListActivity.this, R.drawable.ic_project_select_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mMoreTv.setCompoundDrawables(null, null, drawable, null);
                    }else {
                        //更换样式
                        Drawable drawable = ContextCompat.getDrawable(MapFindShopListActivity.this, R.drawable.ic_project_normal_pull_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mMoreTv.setCompoundDrawables(null, null, drawable, null);
                    }
                }
            });

        } else {
            ToastUtils.showShort(this, "获取筛选条件失败");
        }
    }

    /**
     * Sets isRefresh before the request so the result replaces the rows, and scrolls to the top so
     * the new first page is in view. It pushes every filter field to the presenter before loading,
     * because loadProjectsByFilter uses the stored filter.
     */
    private void refreshListView(){
        //列表刷新
        isRefresh = true;
        mProjectListView.scrollToPosition(0);
        // The two trailing empty strings are passed the same way as in initData.
        mPresenter.updateSearchFilter(mStoreType, mKeywords, mSelectCity, mSelectDistrict,
                mSelectCircleId, mSelectType, mSelectAcreage, mSelectRent,
                mTagString, "", "");
        // The spinner is shown by code here, since no pull gesture started it.
        showRefreshLoading();
        mPresenter.loadProjectsByFilter();
    }

    private void showRefreshLoading() {
        // The refreshing state is checked first, so setRefreshing(true) is only called when the
        // spinner is not already showing.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    private void hideRefreshLoading() {
        // The refreshing state is checked first, so setRefreshing(false) is only called when the
        // spinner is showing.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions once the activity is destroyed.
        mPresenter.unSubscribe();
    }


    /**
     * Intent extra keys written by start and read by initView and initData.
     */
    private static final String CITY_KEY_EXTRA = "city";
    private static final String AREA_KEY_EXTRA = "area";
    private static final String BUSINESS_ID_KEY_EXTRA = "business_id";
    /**
     * Its value becomes the page title in initView.
     */
    private static final String BISINESS_KEY_EXTRA = "business";

    /**
     * All four extras are always put, so the location-city fallback in initData applies only to
     * intents not built here. The circle id goes in as an int and is read with getIntExtra.
     */
    public static void start(String city,String area,String business,int business_id,Activity context) {
        Intent intent = new Intent(context, MapFindShopListActivity.class);
        intent.putExtra(CITY_KEY_EXTRA, city);
        intent.putExtra(AREA_KEY_EXTRA, area);
        intent.putExtra(BISINESS_KEY_EXTRA, business);
        intent.putExtra(BUSINESS_ID_KEY_EXTRA, business_id);
        context.startActivity(intent);
    }
}
