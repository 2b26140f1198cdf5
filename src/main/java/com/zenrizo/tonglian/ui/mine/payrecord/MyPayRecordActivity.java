/*
 * Lists the user's payment records with pull-to-refresh and paging that triggers on scroll, fed by
 * PayRecordPresenter. onRefresh and the scroll listener request data. showPayRecordListView merges
 * each reply into mDatas, the list the adapter shows, and uses isRefresh to decide whether to
 * replace rows and hasMore/isLoading to gate the next page. Item callbacks open the voucher
 * detail, consent signing or invalidation screens. A RefreshCheckVoucherListEvent with a true flag
 * on the RxBus triggers a full reload.
 */
package com.zenrizo.tonglian.ui.mine.payrecord;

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
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.PayRecordContract;
import com.zenrizo.tonglian.event.RefreshCheckVoucherListEvent;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.MyPayRecordListBean;
import com.zenrizo.tonglian.presenter.mine.PayRecordPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 我的支付记录
 */

public class MyPayRecordActivity extends BaseActivity implements PayRecordAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, PayRecordContract.View
{
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @BindView(R.id.rcvList)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;

    private PayRecordAdapter mAdapter;
    private PayRecordContract.Presenter mPrensenter;


    /**
     * recycleView的footer
     */
    private View mFooterView;
    /**
     * hasMore becomes true only when a reply holds at least 10 items. isRefresh marks that the
     * next reply replaces the rows. isLoading blocks further page requests until a reply arrives.
     */
    private boolean hasMore = false;
    private boolean isRefresh = false;
    private boolean isLoading = false;
    private RelativeLayout mEmptyView;
    private RelativeLayout mLoadingView;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<MyPayRecordListBean> mDatas = new ArrayList<>();

    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager)
            {
                // Only downward scrolls are checked.
                if (dy > 0)
                {  //向下滚动
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (hasMore && !isLoading)
                    {
                        // Example: 8 visible children, first visible position 12 and 20 total
                        // items give 20 >= 20, so the next page is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount)
                        {
                            //加载更多。
                            isLoading = true;
                            // isLoading is set before the 300 ms delay, so scroll events during
                            // the wait queue no extra requests; showPayRecordListView clears it.
                            new Handler().postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    mPrensenter.getMoreList();
                                }
                            },300);

                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResLayoutId()
    {
        return R.layout.activity_pay_record;
    }

    @Override
    public void initView()
    {
        mTvTitle.setText(getResources().getString(R.string.mine_record_pay));
        // The adapter receives this activity as its item listener, which covers item, sign and
        // invalid-book clicks.
        mAdapter = new PayRecordAdapter(mDatas, this, this);
        mRecyclerView.setAdapter(mAdapter);

        //下拉刷新
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this,R.color.main_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The scroll listener only acts for a LinearLayoutManager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        // Must follow adapter creation because the footer is attached through mAdapter.
        initViewFooter();
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        mPrensenter = new PayRecordPresenter(this);
        // The first load goes through the refresh path so isRefresh is set.
        onRefresh();
    }

    @Override
    public void onRefresh()
    {
        // Set before the request so the reply clears the old rows instead of appending.
        isRefresh = true;
        mPrensenter.getPayRecordList(UserInfoUtils.getUserToken(this));
    }

    private void initViewFooter()
    {
        LayoutInflater inflater = LayoutInflater.from(this);
        // The footer holds two children: a loading row shown while more pages exist and an end row
        // shown otherwise.
        mFooterView = inflater.inflate(R.layout.recyclerview_footer_view, null);
        mLoadingView = (RelativeLayout) mFooterView.findViewById(R.id.rly_loading);
        mEmptyView = (RelativeLayout) mFooterView.findViewById(R.id.rly_empty);
        //设置FooterView
        mAdapter.setFooterView(mFooterView);
    }

    @OnClick(R.id.ivBack)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(MyPayRecordListBean bean)
    {
        PayVoucherDetailActivity.start(this, bean.getVoucher_id());
    }

    @Override
    public void onSignClick(MyPayRecordListBean bean)
    {
        // Maps the record's agent id, voucher id and own id onto InformTheBookActivity.start's
        // requestUserId, requestId and paymentId.
        InformTheBookActivity.start(this,bean.getAgent_id(), bean.getVoucher_id(), bean.getId());
    }

    @Override
    public void onInvalidBookClick(MyPayRecordListBean bean)
    {
        InformInvalidActivity.start(this, String.valueOf(bean.getId()), bean.getVoucher_id());
    }

    @Override
    public void showNetErrorView(String showTips)
    {
        super.showNetErrorView(showTips);
        // Stops the pull-to-refresh spinner when the request fails.
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showPayRecordListView(BaseResponse result)
    {
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);

        if (result.getCode().equals("200"))
        {
            List<MyPayRecordListBean> list = new ArrayList<>();
            // Empty means null data or data whose string form is "[]"; either case ends paging.
            if (result.getData() == null || result.getData().toString().equals("[]"))
            {
                hasMore = false;
            } else
            {
                list = GsonUtils.fromJson(GsonUtils.toJson(result.getData(), true), new TypeToken<List<MyPayRecordListBean>>()
                {
                });

                // Example: a reply of 10 items sets hasMore, showing the loading footer; 7 items
                // clear it, showing the end footer.
                if (list.size() >= 10)
                {
                    hasMore = true;
                } else
                {
                    hasMore = false;

                }
            }

            if (hasMore)
            {
                mEmptyView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
            } else
            {
                mLoadingView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }

            // A refresh that returns nothing hides both footer rows.
            if ((result.getData() == null || result.getData().toString().equals("[]")) && isRefresh){
                mEmptyView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
            }

            // Rows are cleared only for a refresh reply; a load-more reply appends to what is
            // there.
            if (isRefresh)
            {
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                isRefresh = false;
            }
            if (list.size() > 0)
            {
                mDatas.addAll(list);
            }
            mAdapter.notifyDataSetChanged();
        }
        // Both flags reset for every code, including non-200, so a later scroll can request again.
        isRefresh = false;
        isLoading = false;
    }

    public static void start(Activity activity) {
        Intent intent=new Intent(activity,MyPayRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected Subscription subscriptionEvents()
    {
        // Reacts on the main thread only to RefreshCheckVoucherListEvent with a true flag and
        // reloads; other bus events are ignored.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>()
                {
                    @Override
                    public void call(Object event)
                    {
                        if (event instanceof RefreshCheckVoucherListEvent)
                        {
                            if (((RefreshCheckVoucherListEvent) event).getIsRefresh())
                            {
                                onRefresh();
                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }
}
