/*
 * Lists the user's shops a page at a time, with pull-to-refresh and loading more on scroll, and
 * opens a shop's details on tap. initData creates the presenter and starts a refresh. Both refresh
 * and load-more end in showListView, which the isRefresh, isLoading and hasMore flags steer: a
 * refresh replaces the list, a later page is appended, and a page of fewer than ten items ends
 * paging. The presenter is released in onDestroy.
 */
package com.zenrizo.tonglian.ui.mine.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.GetMyShopContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.shops.HomeListBean;
import com.zenrizo.tonglian.presenter.mine.GetMyShopListPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的商铺：分页列出用户的商铺，点击进入商铺详情。
 */
public class RentShopActivity extends BaseActivity implements GetMyShopContract.View,
        RentShopAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mLoadingView;
    private View mEmptyView;
    private RentShopAdapter mAdapter;
    /**
     * The adapter shows this same list, so change it only right before notifyDataSetChanged.
     */
    private List<HomeListBean> mDatas = new ArrayList<>();
    private GetMyShopContract.Presenter mPresenter;
    /**
     * Set by onRefresh so that the next successful response replaces the list instead of appending
     * to it.
     */
    private boolean isRefresh;
    /**
     * False until the first full page arrives, so scrolling requests nothing before then.
     */
    private boolean hasMore;
    /**
     * Stops getMoreList from firing again on every scroll event while a page is in flight; any
     * response clears it.
     */
    private boolean isLoading;

    @Override
    public int getResLayoutId() {
        return R.layout.activity_rent_shop;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("我的商铺");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RentShopAdapter(mDatas, this, this);
        recyclerView.setAdapter(mAdapter);
        View footer = LayoutInflater.from(this).inflate(R.layout.recyclerview_footer_view, recyclerView, false);
        mLoadingView = footer.findViewById(R.id.rly_loading);
        mEmptyView = footer.findViewById(R.id.rly_empty);
        // The footer holds a loading row and an empty row; showListView shows exactly one of them.
        mAdapter.setFooterView(footer);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // 滑到底部且还有下一页时加载更多
                if (!view.canScrollVertically(1) && hasMore && !isLoading) {
                    isLoading = true;
                    mPresenter.getMoreList();
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new GetMyShopListPresenter(this);
        // The first page is loaded through onRefresh so that isRefresh is set and the response
        // clears the list.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        mPresenter.getMyShopList(UserInfoUtils.getUserToken(this));
    }

    @Override
    public void showListView(BaseResponse response) {
        // The spinner and the loading flag are reset for both error and success.
        mSwipeRefreshLayout.setRefreshing(false);
        isLoading = false;
        // The code is compared as a string. On any other code the list stays as it was and
        // isRefresh is dropped, so a later load-more still appends.
        if (!response.getCode().equals("200")) {
            isRefresh = false;
            showNetErrorView(response.getMsg());
            return;
        }
        List<HomeListBean> list = new ArrayList<>();
        // Data whose text form is "[]" is not parsed, so the list stays empty, hasMore becomes
        // false and the empty row shows.
        if (response.getData() != null && !response.getData().toString().equals("[]")) {
            // The data is serialized back to JSON and parsed again to turn it into typed
            // HomeListBean objects.
            list = GsonUtils.fromJson(GsonUtils.toJson(response.getData(), true), new TypeToken<List<HomeListBean>>() {
            });
        }
        // The page size is taken as ten. For example, 10 items keeps paging on and 7 stops it. A
        // last page of exactly ten allows one more request, which comes back empty and then ends
        // paging.
        hasMore = list.size() >= 10;
        if (isRefresh) {
            mDatas.clear();
            isRefresh = false;
        }
        mDatas.addAll(list);
        // The loading row shows while more pages may come; otherwise the empty row shows, even
        // when earlier pages filled the list.
        mLoadingView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(hasMore ? View.GONE : View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onProjectItemClick(HomeListBean item) {
        ShopDetailsActivity.startForHomeItem(this, item.getId(), item.getTitle());
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before the super call stops responses from reaching views that are being
        // torn down.
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}
