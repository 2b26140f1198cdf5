/*
 * Shows the signed-in user's browse records as a pull-to-refresh list that loads further pages as
 * the user scrolls down. A refresh runs once from initData at start-up and again on each swipe. It
 * asks the presenter for the first page using the stored user token, while scrolling near the end
 * asks it for the next page. Results come back through showBrowseRecordListView, which parses the
 * response data into records, appends them to mDatas (the same list the adapter displays) and
 * switches the footer rows. The flags isRefresh, isLoading and hasMore coordinate these calls, so
 * a refresh replaces the list and scrolling does not schedule another page while one is pending.
 */
package com.zenrizo.tonglian.ui.mine.browse_record;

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
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.BrowseRecordContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.BrowseRecordBean;
import com.zenrizo.tonglian.presenter.mine.BrowseRecordPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BrowseRecordActivity extends BaseActivity implements BrowseRecordAdapter.ItemClickListener, SwipeRefreshLayout.OnRefreshListener, BrowseRecordContract.View
{
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @BindView(R.id.swipeRefreshLayout)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.rcvList)
    RecyclerView mRecyclerView;

    /**
     * Footer row handed to the adapter as its last item; it holds the loading row and the end view
     * that showBrowseRecordListView switches between.
     */
    private View mFooterView;

    private RelativeLayout mLoadingView;

    private RelativeLayout mEmptyView;

    private BrowseRecordAdapter mAdapter;

    /**
     * Set from each successful page; gates the scroll-triggered load of the next
     * page.
     */
    private boolean hasMore = false;
    /**
     * Marks the pending response as a first-page reload, so showBrowseRecordListView clears the
     * existing records before appending the new ones.
     */
    private boolean isRefresh = false;
    /**
     * Set by the scroll listener when it schedules a next-page request and cleared when a list
     * response arrives; while true, further scrolling requests nothing.
     */
    private boolean isLoading = false;

    private BrowseRecordContract.Presenter mPrensenter;

    public static void start(Activity activity)
    {
        Intent intent = new Intent(activity, BrowseRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getResLayoutId()
    {
        return R.layout.activity_browse_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView()
    {
        mTvTitle.setText(getResources().getString(R.string.mine_look_record));
        // The adapter stores this very list, so later clear and addAll calls on mDatas change what
        // it shows once it is notified.
        mAdapter = new BrowseRecordAdapter(this, mDatas, this);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.main_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(BrowseRecordActivity.this));
        mRecyclerView.setHasFixedSize(true);
        // 设置适配器
        mRecyclerView.setAdapter(mAdapter);
        // 设置加载更多监听
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Needs mAdapter to exist already, because the footer is passed to it.
        initViewFooter();
    }

    @Override
    public void initData(Bundle bundle)
    {
        mPrensenter = new BrowseRecordPresenter(this);
        // The presenter must be created before this call, since onRefresh uses it immediately to
        // load the first page.
        onRefresh();
    }

    @Override
    public void onRefresh()
    {
        isRefresh = true;
        // The response arrives in showBrowseRecordListView, which sees isRefresh set and replaces
        // the list.
        mPrensenter.getBrowseRecordList(UserInfoUtils.getUserToken(BrowseRecordActivity.this));
    }

    /**
     * 初始化脚布局
     */
    private void initViewFooter()
    {
        mFooterView = LayoutInflater.from(this).inflate(R.layout.recyclerview_footer_view, null);
        mLoadingView = mFooterView.findViewById(R.id.rly_loading);
        mEmptyView = mFooterView.findViewById(R.id.rly_empty);
        mAdapter.setFooterView(mFooterView);
    }

    @OnClick({R.id.ivBack})
    void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void itemClick(BrowseRecordBean bean)
    {
        // Opens the shop details screen with the record's house id as a string and its house
        // title.
        ShopDetailsActivity.startForHomeItem(this, String.valueOf(bean.getHouse_id()), bean.getHouse_info().getExternal_title());
    }

    @Override
    public void showNetErrorView(String appCode)
    {
        super.showNetErrorView(appCode);
        // Stops the pull-to-refresh spinner so a failed request does not leave it running.
        if (mSwipeRefreshLayout.isRefreshing())
        {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private List<BrowseRecordBean> mDatas = new ArrayList<>();

    @Override
    public void showBrowseRecordListView(BaseResponse response)
    {
        if (mSwipeRefreshLayout.isRefreshing())
        {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (response.getCode().equals("200"))
        {
            List<BrowseRecordBean> lists = new ArrayList<>();
            // Data counts as empty when it is null or its string form is an empty array; otherwise
            // it is serialized back to JSON and parsed as a list of records.
            if (response.getData() != null && !response.getData().toString().equals("[]"))
            {
                String jsonData = GsonUtils.toJson(response.getData(), true);
                lists = GsonUtils.fromJson(jsonData, new TypeToken<List<BrowseRecordBean>>()
                {
                });
                // 返回满10条时认为还有下一页
                if (lists.size() >= 10)
                {
                    // Example: a page of 10 records sets hasMore, so scrolling may request another
                    // page; a page of 7 clears it and stops further loads.
                    hasMore = true;
                }
                else
                {
                    hasMore = false;
                }
            }
            else
            {
                hasMore = false;
            }
            // The footer shows the loading row while more pages are expected, otherwise the end
            // view. An empty page means no more pages.
            if (hasMore)
            {
                mEmptyView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
            }
            else
            {
                mLoadingView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
            // A refresh that returns no records hides both footer rows, so an empty list shows
            // neither the loading row nor the end view.
            if ((response.getData() == null || response.getData().toString().equals("[]")) && isRefresh)
            {
                mEmptyView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
            }
            if (isRefresh)
            {
                // Only a refresh clears the records; a next-page response keeps them and appends
                // the new page after them.
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                isRefresh = false;
            }
            if (lists.size() > 0)
            {
                mDatas.addAll(lists);
            }
            mAdapter.notifyDataSetChanged();
        }
        // Both flags are reset even when the code is not "200", so a later refresh or scroll can
        // request again.
        isRefresh = false;
        isLoading = false;
    }

    /**
     * Starts the next-page load when a downward scroll brings the last row into view, provided
     * more pages are expected and none is loading.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager;
            int lastVisibleItem;
            // dy > 0 表示向上滑动，根据可见条目判断是否已滑到底部
            RecyclerView.LayoutManager reachLayoutManager = recyclerView.getLayoutManager();
            if (reachLayoutManager instanceof LinearLayoutManager)
            {
                if (dy > 0)
                {
                    layoutManager = (LinearLayoutManager) reachLayoutManager;
                    // Example: 10 records plus the footer give a total of 11; with the first
                    // visible position at 5 and 6 rows attached, 6 + 5 >= 11 and a load starts.
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (hasMore && !isLoading)
                    {
                        // 滑到底部时加载更多
                        if (visibleItemCount + lastVisibleItem >= totalItemCount)
                        {
                            // Set before the delayed post, so scroll events during the 300 ms wait
                            // do not schedule more requests.
                            isLoading = true;
                            new Handler().postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    mPrensenter.getMoreList();
                                }
                            }, 300);
                        }
                    }
                }
            }
        }
    };
}
