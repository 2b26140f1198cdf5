/*
 * Shows the signed-in user's followed office buildings in a swipe-to-refresh list whose footer
 * reads either "loading" or "no more data". initData asks the presenter for the first page using
 * the stored user id and token. Pull-to-refresh repeats that request with isRefresh set, and
 * scrolling near the end asks the presenter for the next page. Every result comes back through
 * showAttentionListView, which merges it into mAttentions, decides from the page size whether more
 * pages exist, and switches the footer and the empty page. Tapping a row opens the building
 * details, or the login screen when no token is stored.
 */
package com.zenrizo.tonglian.ui.mine.attention;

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
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.GetAttentionOfficeListContract;
import com.zenrizo.tonglian.event.MainTabSetShopEvent;
import com.zenrizo.tonglian.model.entity.office.OfficeBuildingListBean;
import com.zenrizo.tonglian.presenter.mine.GetAttentionOfficeListPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseFragment;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.office.OfficeDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 我的关注--写字楼
 */
public class MyAttentionOfficeFragment extends BaseFragment implements GetAttentionOfficeListContract.View, MyAttentionOfficeAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefreshLayout)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rcy_attention_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.rlNoData)
    RelativeLayout mLayoutNoData;

    /**
     * Created in initData; onRefresh and the scroll listener both call through it, so they depend
     * on initData having run.
     */
    GetAttentionOfficeListContract.Presenter mPresenter;

    private MyAttentionOfficeAdapter mAdapter;
    /**
     * Holds every page received since the last refresh; its size after each merge decides whether
     * the empty page replaces the list.
     */
    private List<OfficeBuildingListBean> mAttentions = new ArrayList<>();

    //recyclerView底部布局
    private View mFooterView;
    /**
     * The footer views below are not bound from the fragment layout; initFooterView finds them
     * inside the inflated footer.
     */
    private TextView mEmptyTipTv;
    private RelativeLayout mEmptyView;
    private RelativeLayout mLoadingView;
    /**
     * True when the last page had at least 10 items; it decides which footer state is shown and
     * whether scrolling may request another page.
     */
    private boolean hasMore = false;
    /**
     * Starts true, so the very first result also clears the list before appending, the same as a
     * pull-to-refresh.
     */
    private boolean isRefresh = true; //是否下拉刷新
    /**
     * Set by the scroll listener before it posts a page request and cleared when a result arrives,
     * so further scroll events post nothing meanwhile.
     */
    private boolean isLoading = false;

    @Override
    public void initView(View view) {
        // The adapter must exist before initFooterView, which attaches the footer to it.
        mAdapter = new MyAttentionOfficeAdapter(mAttentions, getActivity(), this);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.main_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Assigns mLoadingView, mEmptyView and mEmptyTipTv, so it has to run before the lines
        // below that use them.
        initFooterView();

        // 是否显示加载中或无更多数据了
        mLoadingView.setVisibility(View.GONE);
        // Both footer states stay hidden until the first result decides which one applies.
        mEmptyView.setVisibility(View.GONE);
        //  异步下拉刷新
        mSwipeRefreshLayout.setRefreshing(true);

        // Styles the footer's no-more-data text, which becomes visible once a page shorter than 10
        // items arrives.
        mEmptyTipTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_house_gray2));
        mEmptyTipTv.setText(getString(R.string.shop_visit_record_end_tip2));
    }

    private void initFooterView() {
        // Inflated without a parent because the adapter, not a layout, hosts the footer.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_footer_view, null);

        mLoadingView = mFooterView.findViewById(R.id.rly_loading);
        mEmptyView = mFooterView.findViewById(R.id.rly_empty);
        mEmptyTipTv = mFooterView.findViewById(R.id.rv_with_footer_empty_title);
        mAdapter.setFooterView(mFooterView);

        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_my_attention;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new GetAttentionOfficeListPresenter(this);
        // First page request; the spinner started in initView stays on until showAttentionListView
        // answers.
        mPresenter.getAttentionOfficeList(UserInfoUtils.getUserId(getActivity()),
                UserInfoUtils.getUserToken(getActivity()));
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        isRefresh = true;
        // Same request as initData; the isRefresh flag set just before makes the answer replace
        // the old items instead of appending to them.
        mPresenter.getAttentionOfficeList(UserInfoUtils.getUserId(getActivity()),
                UserInfoUtils.getUserToken(getActivity()));
    }

    @Override
    public void showAttentionListView(List<OfficeBuildingListBean> attentions) {
        // Stops the spinner whether it came from initView or from a pull gesture.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Only a refresh answer clears the list; a load-more answer is appended to what is already
        // shown.
        if (isRefresh) {
            mAttentions.clear();
            mAdapter.notifyDataSetChanged();
            isRefresh = false;
        }
        //还有更多数据
        if (attentions != null && attentions.size() >= 10) {
            // Page size decides paging: 10 items gives hasMore true and shows the loading footer,
            // while 7 items, an empty list or null gives false and shows the no-more-data footer.
            hasMore = true;
        } else {
            hasMore = false;
        }
        // A null or empty page leaves the collected items unchanged.
        if (attentions != null && attentions.size() > 0) {
            mAttentions.addAll(attentions);
        }
        mAdapter.updata(mAttentions);
        //  上拉加载数据
        if (hasMore) {
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            //显示没有更多数据了
            mLoadingView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }

        // 是否显示空页面
        if (mAttentions.size() <= 0) {
            // Shown only when nothing has been collected, for example when a refresh returns an
            // empty page; the list and refresh layout are hidden in its place.
            mLayoutNoData.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mLayoutNoData.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // Allows the scroll listener to request the next page again.
        isLoading = false;
    }

    @Override
    public void onProjectItemClick(OfficeBuildingListBean collectsBean) {
        // A stored token opens the details by id and title; without one the login screen opens
        // instead.
        if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
            OfficeDetailsActivity.startForHomeItem(getActivity(), collectsBean.getId(), collectsBean.getTitle());
        } else {
            LoginActivity.start(getActivity(), true, "from_mine_fragment");
        }
    }


    /**
     * Requests the next page when a downward scroll reaches the end. For example, 6 rows on screen
     * starting at position 15 with 21 items in the adapter gives 6 + 15 = 21, which triggers a
     * load. Upward scrolls (dy <= 0) are ignored. The request is posted 300 ms later on a Handler
     * created on the scrolling thread. Since getMoreList takes no arguments, the presenter decides
     * which page comes next.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if ((layoutManager instanceof LinearLayoutManager) && dy > 0) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                if (hasMore && !isLoading && visibleItemCount + firstVisibleItem >= totalItemCount) {
                    isLoading = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //加载更多数据
                            mPresenter.getMoreList();
                        }
                    }, 300);
                }
            }
        }
    };

    @OnClick({R.id.tvToAttention})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvToAttention:
                // Asks the main screen, through RxBus, to switch to its shop tab, then closes the
                // host activity so that screen becomes visible.
                RxBus.getInstance().post(new MainTabSetShopEvent("shop_fragment"));
                getActivity().finish();
                break;
            default:
                break;
        }
    }

}
