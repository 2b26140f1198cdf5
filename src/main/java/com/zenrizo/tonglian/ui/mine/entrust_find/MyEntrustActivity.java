/*
 * Shows the signed-in user's current shop-finding request in a list header, with a paged list of
 * recommended shops that match it. initData asks the presenter for the user's requests.
 * showGetMyEntrustView takes the first one, fills the header and asks for matching shops.
 * showGetShopListView then replaces or appends pages and switches the footer between its loading
 * and end views. The flags isRefresh, isLoading and hasMore are shared by pull-to-refresh, the
 * scroll listener and the presenter callbacks. The header's edit button hands the request to the
 * entry screen, and its cancel button sends a cancel request whose result returns to
 * showCancleResultView.
 */
package com.zenrizo.tonglian.ui.mine.entrust_find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.MyEntrustContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.MyEntrustBean;
import com.zenrizo.tonglian.model.entity.shops.HomeListBean;
import com.zenrizo.tonglian.presenter.mine.MyEntrustPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.home.HomeShopsAdapter;
import com.zenrizo.tonglian.ui.home.entrust_shop.EntrustFindShopActivity;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyEntrustActivity extends BaseActivity implements HomeShopsAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, MyEntrustContract.View {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.rcvMessageList)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Header row holding the request summary and the edit and cancel buttons; it is attached to
     * the adapter as its header.
     */
    private View mHeaderView;
    private View mFooterView;
    /**
     * These header labels are looked up by hand in initViewHeader rather than bound by annotation,
     * so they stay null until that method has run.
     */
    TextView mTvDistrict;
    TextView mTvIndustry;
    TextView mTvIndustryDetail;
    TextView mTvArea;
    TextView mTvRent;
    TextView mTvTime;
    @BindView(R.id.tv_data_empty)
    TextView mTvDataEmpty;
    private HomeShopsAdapter mAdapter;
    /**
     * Footer children: the loading row shows while more pages are expected, and the empty row
     * shows once the list has ended.
     */
    private RelativeLayout mLoadingView,mEmptyView;
    /**
     * Intent extra key under which the current request bean is passed to EntrustFindShopActivity.
     */
    public static final String ENTRUST="entrust";
    /**
     * Set from the size of the last page and read by the scroll listener to decide whether another
     * page may be requested.
     */
    private boolean hasMore = false;
    /**
     * When true, the next shop-list result replaces mShops instead of being appended.
     */
    private boolean isRefresh = false;
    /**
     * Guards against queuing a second load-more before the current one answers.
     */
    private boolean isLoading = false;
    private MyEntrustContract.Presenter mPrensenter;
    private List<HomeListBean> mShops = new ArrayList<>();
    /**
     * Starts as an empty bean so its getters can be called before the request data arrives; it is
     * replaced by the first item of that response.
     */
    private MyEntrustBean mEntrustBean=new MyEntrustBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mTvTitle.setText(getResources().getString(R.string.entrust_find_shop));
        // The adapter is given the same mShops list, so clearing or adding to mShops and then
        // calling notifyDataSetChanged updates the screen.
        mAdapter = new HomeShopsAdapter(mShops, this, this);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.main_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Header and footer are built after the adapter exists, because both call setters on
        // mAdapter.
        initViewHeader();
        initViewFooter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPrensenter=new MyEntrustPresenter(this);
        // Starts the screen's data flow; the reply is handled in showGetMyEntrustView, or in
        // showNetErrorView on failure.
        mPrensenter.getMyEntrust(UserInfoUtils.getUserId(this),UserInfoUtils.getUserToken(this));
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_my_entrust;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh re-runs the recommendation query with the stored request fields; the
        // area bounds become strings by concatenation with an empty string.
        isRefresh = true;
        mPrensenter.getRecommentShopList(mEntrustBean.getBusiness_district_id(),mEntrustBean.getDisc(),
                mEntrustBean.getCity(),mEntrustBean.getIndustry_type(),mEntrustBean.getWant_industry(),
                mEntrustBean.getArea_start()+"",mEntrustBean.getArea_end()+"",UserInfoUtils.getUserToken(this));
    }
    private void initViewHeader() {
        // The header is inflated without a parent; the scroll listener for paging is also
        // registered in this method.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_my_entrust_recommend_header, null);
        mTvDistrict = mHeaderView.findViewById(R.id.tv_district);
        mTvIndustry = mHeaderView.findViewById(R.id.tv_industry);
        mTvIndustryDetail = mHeaderView.findViewById(R.id.tv_industry_detail);
        mTvArea = mHeaderView.findViewById(R.id.tv_area);
        mTvRent = mHeaderView.findViewById(R.id.tv_rent);
        mTvTime = mHeaderView.findViewById(R.id.tv_time);
        mAdapter.setHeaderView(mHeaderView);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mHeaderView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyEntrustActivity.this,EntrustFindShopActivity.class);
                // Passes the current request so the entry screen can prefill it, then finishes so
                // this screen does not remain underneath.
                intent.putExtra(ENTRUST,mEntrustBean);
                startActivity(intent);
                finish();
            }
        });
        mHeaderView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels using the map from getRequestMap; the outcome arrives in
                // showCancleResultView.
                mPrensenter.cancleEntrust(getRequestMap());
            }
        });

    }

    private void initViewFooter() {
        mFooterView = LayoutInflater.from(this).inflate(R.layout.recyclerview_footer_view, null);
        mLoadingView = mFooterView.findViewById(R.id.rly_loading);
        mEmptyView = mFooterView.findViewById(R.id.rly_empty);
        mAdapter.setFooterView(mFooterView);
    }

    @OnClick({R.id.ivBack})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
        }
    }


    @Override
    public void onProjectItemClick(HomeListBean homeListBean) {
        // Opens the shop detail screen using the clicked item's id and title.
        ShopDetailsActivity.startForHomeItem(this, homeListBean.getId(), homeListBean.getTitle());
    }

    /**
     * Load-more trigger: it fires when the list is scrolled downward until the last adapter
     * position is on screen.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // Upward scrolls and zero movement are ignored, so only scrolling down can load a
                // page.
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (hasMore) {
                        if (!isLoading) {
                            // Example: 5 visible children, first visible position 16 and 21 items
                            // in total gives 5 + 16 = 21 ≥ 21, so the load is triggered.
                            if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                                // Set before the delay so scroll events during the 300 ms wait
                                // cannot queue a second load; showGetShopListView or showNetErrorView clears it.
                                isLoading = true;
                                // Load the next page after a short delay
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // isRefresh stays false on this path, so a page delivered
                                        // to showGetShopListView is appended rather than replacing
                                        // the list.
                                        mPrensenter.loadMoreList();
                                    }
                                }, 300);

                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void showNetErrorView(String errorMsg) {
        super.showNetErrorView(errorMsg);
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        isLoading = false;
    }

    @Override
    public void showGetMyEntrustView(BaseResponse baseResponse) {
        if (baseResponse.getCode().equals("200")) {
            // Empty data is detected either as null or as an object whose string form is "[]".
            if (baseResponse.getData() == null || baseResponse.getData().toString().equals("[]")) {
                mEmptyView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                mTvDataEmpty.setVisibility(View.VISIBLE);
            } else {
                // The untyped data is turned back into JSON and parsed into a typed list of
                // request beans through the TypeToken.
                List<MyEntrustBean> list = GsonUtils.fromJson(GsonUtils.toJson(baseResponse.getData(),true),
                        new TypeToken<List<MyEntrustBean>>() {});
                if (list.size() > 0) {
                    // Only the first request in the list is shown and used for the query.
                    mEntrustBean=list.get(0);
                    setViewData();
                    // The first recommendation page must replace whatever the list held, so the
                    // refresh flag is set before requesting.
                    isRefresh=true;
                    mPrensenter.getRecommentShopList(mEntrustBean.getBusiness_district_id(),mEntrustBean.getDisc(),
                            mEntrustBean.getCity(),mEntrustBean.getIndustry_type(),mEntrustBean.getWant_industry(),
                            mEntrustBean.getArea_start()+"",mEntrustBean.getArea_end()+"",UserInfoUtils.getUserToken(this));
                }else {
                    mEmptyView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.GONE);
                    mTvDataEmpty.setVisibility(View.VISIBLE);
                }
            }
        }else if (baseResponse.getCode().equals("300")){
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
            mTvDataEmpty.setVisibility(View.VISIBLE);
            LoginActivity.start(this,true,"from_mine_fragment");
        }else {
            ToastUtils.showShort(this,baseResponse.getMsg());
        }
    }

    private void setViewData() {
        // Header labels are built by concatenating the bean's fields; this needs initViewHeader to
        // have run first.
        mTvDistrict.setText("区域："+mEntrustBean.getCity()+"-"+mEntrustBean.getDisc()+"-"+mEntrustBean.getBusiness_district_name());
        mTvIndustry.setText("经营："+mEntrustBean.getIndustry_type());
        mTvIndustryDetail.setText("具体业态："+mEntrustBean.getWant_industry());
        // A start of 500 with an end of 0 is shown as the start value with an open-ended suffix
        // instead of the range "500-0".
        if (mEntrustBean.getArea_start() == 500 && mEntrustBean.getArea_end() == 0) {
            mTvArea.setText("面积：" + mEntrustBean.getArea_start() + "㎡以上");
        } else {
            mTvArea.setText("面积：" + mEntrustBean.getArea_start() + "-" + mEntrustBean.getArea_end() + "㎡");
        }
        // The rent uses the same open-ended form when price_start is 30000 and price_end is 0.
        if (mEntrustBean.getPrice_start() == 30000 && mEntrustBean.getPrice_end() == 0) {
            mTvRent.setText("月租：" + mEntrustBean.getPrice_start() + "元以上");
        } else {
            mTvRent.setText("月租：" + mEntrustBean.getPrice_start() + "-" + mEntrustBean.getPrice_end() + "元");
        }
        mTvTime.setText(mEntrustBean.getCreate_time());
    }

    @Override
    public void showGetShopListView(BaseResponse baseResponse) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (baseResponse.getCode().equals("200")) {
            List<HomeListBean> list = new ArrayList<>();
            if (baseResponse.getData() != null && !baseResponse.getData().toString().equals("[]")) {
                list = GsonUtils.fromJson(GsonUtils.toJson(baseResponse.getData(),true),
                        new TypeToken<List<HomeListBean>>() {});
                // A page with fewer than 10 items is taken as the last page.
                if (list.size() < 10) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }
            } else {
                hasMore = false;
            }
            if (hasMore) {
                mEmptyView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
            } else {
                mLoadingView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
            // On a refresh that returns nothing, the empty text replaces both footer rows.
            if ((baseResponse.getData() == null || baseResponse.getData().toString().equals("[]")) && isRefresh) {
                mTvDataEmpty.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
            }
            if (isRefresh) {
                // Clearing happens before addAll, so a refresh shows only the new page; the flag
                // is reset so later pages are appended.
                mShops.clear();
                mAdapter.notifyDataSetChanged();
                isRefresh = false;
            }

            if (list.size() > 0) {
                mShops.addAll(list);
            }
            mAdapter.notifyDataSetChanged();
        }
        // Cleared for every response code, so a failed page does not block further load-more
        // attempts.
        isLoading = false;
    }

    @Override
    public void showCancleResultView(BaseResponse baseResponse) {
        // On success, opens the entry screen with no extra, so nothing is prefilled, and finishes
        // this screen.
        if (baseResponse.getCode().equals("200")){
            Intent intent =new Intent(this,EntrustFindShopActivity.class);
            startActivity(intent);
            finish();
        }else {
            ToastUtils.showShort(this,baseResponse.getMsg());
        }
    }
    public static void start(Activity context) {
        // Starts this screen from any activity; no extras are needed.
        Intent starter = new Intent(context, MyEntrustActivity.class);
        context.startActivity(starter);
    }
    /**
     * Builds the cancel request body from the stored request, adding the user's id, nickname and
     * token; the status value is fixed at 1.
     */
    private Map<String, Object> getRequestMap() {
        if (mEntrustBean!=null){
            Map<String, Object> map = new HashMap<>();
            map.put("id", mEntrustBean.getId());
            map.put("user_id",UserInfoUtils.getUserId(this));
            map.put("user_name", UserInfoUtils.getUserNick(this));
            map.put("site_id",mEntrustBean.getSite_id());
            map.put("city", mEntrustBean.getCity());
            map.put("disc", mEntrustBean.getDisc());
            map.put("business_district_id", mEntrustBean.getBusiness_district_id());
            map.put("business_district_name", mEntrustBean.getBusiness_district_name());
            map.put("industry_type", mEntrustBean.getIndustry_type());
            map.put("status", 1);
            map.put("area_start", mEntrustBean.getArea_start());
            map.put("area_end", mEntrustBean.getArea_end());
            map.put("price_type", mEntrustBean.getPrice_type());
            map.put("price_end", mEntrustBean.getPrice_end());
            map.put("price_start", mEntrustBean.getPrice_start());
            map.put("AuthToken", UserInfoUtils.getUserToken(this));
            return map;
        }
        return null;
    }

}
