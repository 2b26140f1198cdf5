/*
 * Shows a list of cash account change records, with pull-to-refresh and paging on scroll. initView
 * builds the adapter and a footer whose loading and end views show whether more pages exist, and
 * initData asks BillDetailsPresenter for the first page. Refreshes and scroll-triggered loadMore
 * calls both end in showBillDetailsListView. That method replaces mDatas or appends to it
 * depending on isRefresh, sets hasMore from the page size, and clears isRefresh and isLoading.
 * initView calls initFooterView after creating mAdapter, because the footer is installed on the
 * adapter and its views are used right afterwards.
 */
package com.zenrizo.tonglian.ui.mine.account;

import android.content.Context;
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
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.BillDetailsContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.AccountDetailRecord;
import com.zenrizo.tonglian.presenter.mine.BillDetailsPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BillDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
        , BillDetailsContract.View {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.srl)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rcy_list)
    RecyclerView mRecyclerView;
    private BillDetailsAdapter mAdapter;
    /**
     * Set only by showBillDetailsListView; it is true when the last page held at least 10 records.
     */
    private boolean hasMore = false;
    /**
     * Set by onRefresh so that the next reply replaces the list instead of appending to it.
     */
    private boolean isRefresh = false;
    /**
     * Stops another loadMore from being queued while one is pending; it is cleared when a reply
     * arrives.
     */
    private boolean isLoading = false;
    private List<AccountDetailRecord> mDatas = new ArrayList<>();
    private BillDetailsContract.Presenter mPresenter;
    private RelativeLayout mLoadingView;
    private RelativeLayout mEmptyView;
    private View mFooterView;
    private TextView mEmptyTipTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_bill_details;
    }

    @Override
    public void initView() {
        mTvTitle.setText(getResources().getString(R.string.mine_cash_account_change_detail));
        mAdapter = new BillDetailsAdapter(mDatas, this);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.main_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner shows from the start and covers the first request made in initData; either
        // reply callback stops it.
        mSwipeRefreshLayout.setRefreshing(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        initFooterView();
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mEmptyTipTv.setTextColor(ContextCompat.getColor(this, R.color.font_house_gray2));
        mEmptyTipTv.setText(getString(R.string.shop_visit_record_end_tip2));
    }

    private void initFooterView() {
        // Inflated without a parent; the adapter appends it as the last row.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.recyclerview_footer_view, null);
        mLoadingView = mFooterView.findViewById(R.id.rly_loading);
        mEmptyView = mFooterView.findViewById(R.id.rly_empty);
        mEmptyTipTv = mFooterView.findViewById(R.id.rv_with_footer_empty_title);
        mAdapter.setFooterView(mFooterView);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPresenter = new BillDetailsPresenter(this);
        mPresenter.getBillDetailsList(UserInfoUtils.getUserId(this), UserInfoUtils.getUserToken(this));
    }

    @OnClick(R.id.ivBack)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = 0;
                // Paging starts only on a downward scroll, and only when the last reply reported
                // more pages and no load is pending.
                if (dy > 0 && hasMore && !isLoading) {
                    pastVisibleItems = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // Triggers once the last row is on screen. For example, 5 visible rows
                    // starting at position 15 with 20 items (19 records plus the footer) gives 20
                    // >= 20.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        isLoading = true;
                        // 稍作延迟后加载下一页
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.loadMore();
                                //进行加载数据操作
                            }
                        }, 300);
                    }
                }
            }
        }
    };

    @Override
    public void onRefresh() {
        isRefresh = true;
        mPresenter.getBillDetailsList(UserInfoUtils.getUserId(this), UserInfoUtils.getUserToken(this));
    }

    @Override
    public void showBillDetailsListView(BaseResponse response) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (response.getCode().equals("200")) {
            List<AccountDetailRecord> list = new ArrayList<>();
            // An empty array is detected by the data's string form "[]"; it gives an empty list
            // and sets hasMore to false.
            if (!response.getData().toString().equals("[]")) {
                list = GsonUtils.fromJson(GsonUtils.toJson(response.getData(), true), new TypeToken<List<AccountDetailRecord>>() {
                });
                // A page of 10 or more records means another page may follow; fewer records end
                // paging, so 7 records set hasMore to false.
                if (list.size() >= 10) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            } else {
                hasMore = false;
            }
            if (isRefresh) {
                // A refresh swaps in the new list object, and the adapter receives the same
                // reference through updata below.
                mDatas = list;
                isRefresh = false;
            } else {
                mDatas.addAll(list);
            }
            mAdapter.updata(mDatas);
        }
        // This also runs when the code is not "200"; the data is left untouched and the footer
        // reflects the previous hasMore value.
        if (hasMore) {
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
        isRefresh = false;
        isLoading = false;
    }

    @Override
    public void showNetErrorView(String msg) {
        super.showNetErrorView(msg);
        // A failed request also stops the spinner that initView or a pull started.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Starts the screen with no extras; the user id and token are read from UserInfoUtils in
     * initData and onRefresh.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BillDetailsActivity.class);
        context.startActivity(intent);
    }
}
