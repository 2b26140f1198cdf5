/*
 * Lists the house-viewing records for one house, with pull-to-refresh and paging on scroll.
 * initData creates the presenter and asks for the first page using the houseId extra, the fixed
 * value 2 and the user's token; the presenter answers through showRecordResult or
 * showNetErrorView. A header shows the weekly and monthly counts, and a footer shows either a
 * loading row or an end tip. The flags isRefresh, isLoading and hasMore, shared with the scroll
 * listener, decide whether a result replaces or extends mDatas and whether another page is
 * requested.
 */
package com.zenrizo.tonglian.ui.shop;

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
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.shop.ProjectLookRecordContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.shops.ProjectLookRecords;
import com.zenrizo.tonglian.presenter.shop.ProjectLookRecordPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：项目看房记录
 */

public class ProjectLookRecordsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ProjectLookRecordContract.View {
    private ProjectLookRecordContract.Presenter mPresenter;
    /**
     * Runs on every scroll; only downward scrolls (dy > 0) with a LinearLayoutManager are checked.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager && dy > 0) {
                int visibleItemCount = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();
                int firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                // 滑到列表底部时延迟加载下一页
                if (hasMore && !isLoading && visibleItemCount + firstVisiblePosition >= itemCount) {
                    // Set before the delay so that scroll events during the 300 ms wait do not
                    // queue more requests; for example, 5 visible rows starting at position 16 of
                    // 21 items gives 5 + 16 >= 21, so the next page loads.
                    isLoading = true;

                    // Handler() binds to the current thread's looper, which is the main thread
                    // because scroll callbacks run there.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mPresenter.getMoreList();
                        }


                    }, 300);
                }
            }

        }

    };
    private String mHouseId;
    private List<ProjectLookRecords.ListBean> mDatas = new ArrayList<>();
    private LookRecordAdapter mAdapter;
    /**
     * True when the last page held at least 10 entries.
     */
    private boolean hasMore = false;
    /**
     * Set by pull-to-refresh so the next result replaces the list instead of adding to it.
     */
    private boolean isRefresh = false;
    /**
     * Blocks new page requests until showRecordResult resets it.
     */
    private boolean isLoading = false;
    private View mFooterView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;
    private RelativeLayout mLoadingView;
    private RelativeLayout mEmptyView;
    private TextView mEmptyTipTv;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    TextView mTvLookMonth;
    TextView mTvLookweek;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mTvTitle.setText(getString(R.string.project_look_record));
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.main_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mAdapter = new LookRecordAdapter(mDatas, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        // The adapter must exist before these calls, because both attach their views to it.
        initViewHeader();
        initFooterView();

        // Both footer rows stay hidden until the first result decides which one to show.
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mEmptyTipTv.setTextColor(ContextCompat.getColor(this, R.color.font_house_gray2));
        mEmptyTipTv.setText(getString(R.string.shop_visit_record_end_tip2));
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_project_look_records;
    }

    private void initViewHeader() {
        // Inflated with a null parent because the adapter places it; as a result, layout params
        // from the XML root are not applied.
        View header_view = LayoutInflater.from(this).inflate(R.layout.layout_lookrecord_view_header, null);

        mTvLookweek = (TextView) header_view.findViewById(R.id.tv_looks_week);
        mTvLookMonth = (TextView) header_view.findViewById(R.id.tv_looks_month);

        mAdapter.setHeaderView(header_view);
    }

    /**
     * 初始化Footer View
     */
    private void initFooterView() {
        mFooterView = LayoutInflater.from(this).inflate(R.layout.recyclerview_footer_view, null);

        mLoadingView = (RelativeLayout) mFooterView.findViewById(R.id.rly_loading);
        mEmptyView = (RelativeLayout) mFooterView.findViewById(R.id.rly_empty);

        mEmptyTipTv = (TextView) mFooterView.findViewById(R.id.rv_with_footer_empty_title);


        mAdapter.setFooterView(mFooterView); // 设置FooterView
        // Paging is enabled here, once the footer it drives is in place.
        mRecyclerView.addOnScrollListener(mOnScrollListener); // 设置滚动监听
    }

    @Override
    public void initData(Bundle bundle) {
        mPresenter = new ProjectLookRecordPresenter(this);
        mHouseId = getIntent().getStringExtra("houseId");
        // The fixed value 2 is sent again unchanged on every refresh.
        mPresenter.getRecordList(mHouseId, 2, UserInfoUtils.getUserToken(this));
    }

    @OnClick(R.id.ivBack)
    void click(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The rows are not cleared here; showRecordResult clears them when the fresh result
        // arrives.
        isRefresh = true;
        mPresenter.getRecordList(mHouseId, 2, UserInfoUtils.getUserToken(this));
    }

    @Override
    public void showNetErrorView(String msg) {
        super.showNetErrorView(msg);
        // Stops the refresh spinner and hides both footer rows so that neither loading nor the end
        // tip is shown after a failure.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showRecordResult(BaseResponse<ProjectLookRecords> bResp) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        // Clearing before appending makes a refresh replace the rows rather than add to them.
        if (isRefresh) {
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            isRefresh = false;
        }
        if (bResp.getData() != null) {
            setDataView(bResp.getData());
            // A page of 10 or more entries is taken to mean another page may follow; 10 rows sets
            // hasMore, while 7 clears it and shows the end tip.
            if (bResp.getData().getList().size() >= 10) {

                hasMore = true;
            } else {
                hasMore = false;

            }

            if (bResp.getData().getList().size() > 0) {
                mDatas.addAll(bResp.getData().getList());

            }
        }


        // Passes the whole accumulated list and this response's image path to the adapter.
        mAdapter.updata(mDatas, bResp.getData().getImg_path());

        // With more pages to come the footer shows the loading row; otherwise it shows the end
        // tip.
        if (hasMore) {

            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);

        } else {

            mLoadingView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
        // Re-enables paging for the next time the list reaches the bottom.
        isLoading = false;


    }

    public void setDataView(ProjectLookRecords mRecords) {
        // The counts are turned into text by string concatenation before being shown.
        mTvLookweek.setText("" + mRecords.getWeek());
        mTvLookMonth.setText("" + mRecords.getMonth());
    }

    /**
     * The houseId extra is read back in initData.
     */
    public static void start(String houseId, Activity activity) {
        Intent intent = new Intent(activity, ProjectLookRecordsActivity.class);
        intent.putExtra("houseId", houseId);
        activity.startActivity(intent);
    }
}
