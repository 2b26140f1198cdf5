/*
 * Screen that shows one category of promotions, chosen by the "type" extra, with pull-to-refresh
 * and load-more on scroll. initData creates the presenter and calls onRefresh. onRefresh sets
 * isRefresh and asks the presenter for the first page. Each result reaches
 * showGetPromotionResultView, which clears the list on a refresh, appends the new page and sets
 * hasMore. The scroll listener asks for more only while hasMore is true and isLoading is false.
 * isLoading is cleared again by a result or by a network error. Tapping a promotion reports the
 * click and opens it in WebViewActivity.
 */
package com.zenrizo.tonglian.ui.home;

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
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.home.PromotionContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.shops.HomePromotionBean;
import com.zenrizo.tonglian.presenter.home.PromotionPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PromotionListActivity extends BaseActivity implements PromotionListAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, PromotionContract.View {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.rcvList)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;

    private View mFooterView;
    private RelativeLayout mLoadingView;
    private RelativeLayout mEmptyView;

    /**
     * hasMore comes from the last page's size, isRefresh marks that the next result replaces the
     * list, and isLoading blocks repeat load-more requests.
     */
    private boolean hasMore = false;
    private boolean isRefresh = false;
    private boolean isLoading = false;

    /**
     * The adapter keeps this same list object, so clearing it and adding to it changes what is
     * shown once the adapter is notified.
     */
    private List<HomePromotionBean> mDatas = new ArrayList<>();
    private PromotionListAdapter mAdapter;
    private PromotionContract.Presenter mPrensenter;

    private int mType;

    /**
     * The type value is read back in initView to pick the title and passed to the presenter on
     * every refresh.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, PromotionListActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_promotion_list;
    }

    @Override
    public void initView() {
        // A missing extra gives 0. Values outside 0 to 3 leave the title as set in the layout.
        mType = getIntent().getIntExtra("type", 0);
        switch (mType) {
            case 0://装修
                mTvTitle.setText(getResources().getString(R.string.home_decoration));
                break;
            case 1://电信
                mTvTitle.setText(getResources().getString(R.string.home_dianxin));
                break;
            case 2://注册
                mTvTitle.setText(getResources().getString(R.string.home_registration));
                break;
            case 3://其他
                mTvTitle.setText(getResources().getString(R.string.home_other));
                break;
        }
        mAdapter = new PromotionListAdapter(mDatas, this, this);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.main_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // initViewFooter needs mAdapter, so it must run after the adapter is created above.
        initViewFooter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPrensenter = new PromotionPresenter(this);
        // The first page is loaded through the refresh path, so isRefresh is true when the result
        // arrives.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Marks the next result as a replacement, so showGetPromotionResultView clears the old
        // items first.
        isRefresh = true;
        mPrensenter.getPromotion(mType);
    }

    private void initViewFooter() {
        // The footer holds two states: a loading row shown while more pages may exist, and an
        // empty row shown otherwise.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.recyclerview_footer_view, null);
        mLoadingView = mFooterView.findViewById(R.id.rly_loading);
        mEmptyView = mFooterView.findViewById(R.id.rly_empty);
        mAdapter.setFooterView(mFooterView);
    }

    @OnClick({R.id.ivBack})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(HomePromotionBean bean) {

        // 上传点击
        mPrensenter.uploadPromotionClick(bean.getId());
        // The extra parameters are appended with "&" straight onto bean.getUrl(). A signed-out
        // user is sent as userId 0. For example, with no user and id 5, the URL ends in
        // "&userId=0&new_id=5".
        StringBuilder builder = new StringBuilder();
        if (!StringUtils.isEmpty(UserInfoUtils.getUserId(this))) {
            builder.append(bean.getUrl());
            builder.append("&userId=").append(UserInfoUtils.getUserId(this));
        } else {
            builder.append(bean.getUrl());
            builder.append("&userId=").append("0");
        }
        builder.append("&new_id=").append(bean.getId());
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("type", "promotion");
        intent.putExtra("url", builder.toString());
        intent.putExtra("title", bean.getTitle());
        intent.putExtra("id", bean.getId());
        startActivity(intent);
    }

    @Override
    public void showClickPromotionResultView(BaseResponse baseResponse) {
    }

    @Override
    public void showNetErrorView(String errorMsg) {
        // isLoading is cleared here so that scrolling can retry load-more after a failed request.
        super.showNetErrorView(errorMsg);
        isLoading = false;
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showGetPromotionResultView(BaseResponse baseResponse) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Only a "200" code updates the list, but isLoading is reset below in every case.
        if (baseResponse.getCode().equals("200")) {
            List<HomePromotionBean> list = new ArrayList<>();
            // The data is converted to JSON and parsed back into typed beans, because getData is
            // not typed.
            if (baseResponse.getData() != null && !baseResponse.getData().toString().equals("[]")) {
                list = GsonUtils.fromJson(GsonUtils.toJson(baseResponse.getData(), true), new TypeToken<List<HomePromotionBean>>() {
                });
                // A page of 10 or more items means more may follow. When data is null or "[]",
                // there is nothing more to load.
                if (list.size() >= 10) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            } else {
                hasMore = false;
            }
            // The footer shows the loading row when more pages are expected, and the empty row
            // when the end is reached.
            if (hasMore) {
                mEmptyView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
            } else {
                mLoadingView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
            // An empty result on a refresh hides both footer rows, so an empty list shows no
            // footer text.
            if ((baseResponse.getData() == null || baseResponse.getData().toString().equals("[]")) && isRefresh) {
                mEmptyView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
            }
            // On a refresh, the old items are dropped before the new page is added. Without a
            // refresh, the page is appended.
            if (isRefresh) {
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                isRefresh = false;
            }

            if (list.size() > 0) {
                mDatas.addAll(list);
            }

            mAdapter.notifyDataSetChanged();
        }
        isLoading = false;
    }

    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The listener only checks for more items on downward scrolls (dy > 0), so scrolling
            // back up never triggers loading.
            if (layoutManager instanceof LinearLayoutManager && dy > 0) {
                // 滑动中
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                // 总数量
                int totalItemCount = layoutManager.getItemCount();
                // 可见数量
                int visibleItemCount = layoutManager.getChildCount();
                // 第一个可见项
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                if (hasMore && !isLoading) {
                    // The end is reached once the first visible index plus the visible count
                    // covers the total, footer row included. For example, with 11 rows, first
                    // visible 5 and 6 visible, 5 + 6 = 11 and loading starts.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        // isLoading is set at once so that further scroll events during the 300 ms
                        // delay and the request do not queue more loads.
                        isLoading = true;

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 加载更多数据
                                mPrensenter.getMoreList();
                            }
                        }, 300);

                    }
                }
            }
        }
    };
}
