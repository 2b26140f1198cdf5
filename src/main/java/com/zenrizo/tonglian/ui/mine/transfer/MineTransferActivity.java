/*
 * Shows the user's transfer list in a pull-to-refresh RecyclerView whose footer shows either a
 * loading indicator or an end tip. initData asks the presenter for the first page using the id and
 * token from UserInfoUtils, and the presenter answers through showGetListResultView and
 * showDeleteResultView. mTransfers is the one list shared with MyTransferAdapter, so the clearing,
 * appending and removing done here is exactly what the adapter shows. A swipe refresh sets
 * isRefresh so that the next result replaces the rows instead of adding to them. Scrolling to the
 * end calls getMoreList, guarded by hasMore and isLoading.
 */
package com.zenrizo.tonglian.ui.mine.transfer;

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
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.GetTransferListContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.TransferBean;
import com.zenrizo.tonglian.presenter.mine.GetTransferListPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MineTransferActivity extends BaseActivity implements GetTransferListContract.View, MyTransferAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.swipeRefreshLayout)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rcy_transfer_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.rlNoData)
    RelativeLayout mLayoutNoData;

    /**
     * Built in initView before initFooterView, because initFooterView hands the footer to this
     * adapter.
     */
    private MyTransferAdapter mAdapter;
    /**
     * Footer row views: mLoadingView is shown while more pages may exist, and mEmptyView with
     * mEmptyTipTv is shown once the list has ended.
     */
    private View mFooterView;
    private RelativeLayout mLoadingView;
    private RelativeLayout mEmptyView;
    private TextView mEmptyTipTv;
    /**
     * The same instance is given to the adapter, so changes made here are what it renders.
     */
    private List<TransferBean> mTransfers = new ArrayList<>();
    /**
     * Recomputed by every list result: true when that page returned 10 or more items.
     */
    private boolean hasMore = false;
    /**
     * Marks the next list result as coming from a pull-to-refresh, so it must replace the existing
     * rows.
     */
    private boolean isRefresh = false;
    GetTransferListContract.Presenter mPresenter;
    /**
     * Blocks further load-more requests from scrolling until showGetListResultView clears it.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_mine_transfer;
    }

    @Override
    public void initView() {
        mTvTitle.setText(getResources().getString(R.string.mine_transfer));
        mAdapter = new MyTransferAdapter(mTransfers, this, this);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.main_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner starts on and is switched off when the first result reaches
        // showGetListResultView.
        mSwipeRefreshLayout.setRefreshing(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Must come before the next lines, which use the footer views it looks up, and after
        // mAdapter exists.
        initFooterView();
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mEmptyTipTv.setTextColor(ContextCompat.getColor(this,R.color.font_house_gray2));
        mEmptyTipTv.setText(getString(R.string.shop_visit_record_end_tip2));
    }

    private void initFooterView(){
        // Inflated with no parent because the adapter supplies it as its own trailing row.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.recyclerview_footer_view, null);
        mLoadingView = mFooterView.findViewById(R.id.rly_loading);
        mEmptyView = mFooterView.findViewById(R.id.rly_empty);
        mEmptyTipTv = (TextView) mFooterView.findViewById(R.id.rv_with_footer_empty_title);
        mAdapter.setFooterView(mFooterView);
        // Attaches the load-more trigger defined in mOnScrollListener below.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter made here also serves refresh, delete and load-more.
        mPresenter = new GetTransferListPresenter(this);
        mPresenter.getTransferList(UserInfoUtils.getUserId(this), UserInfoUtils.getUserToken(this));

    }

    @Override
    public void onProjectItemClick(TransferBean bean) {

    }

    @Override
    public void onRefresh() {
        // Set before the request so the result handler knows to drop the old rows.
        isRefresh = true;
        mPresenter.getTransferList(UserInfoUtils.getUserId(this), UserInfoUtils.getUserToken(this));
    }

    /**
     * Handles every list result, whether from the first load, a refresh or a load-more.
     */
    @Override
    public void showGetListResultView(BaseResponse<List<TransferBean>> response) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        // Only a refresh clears the list; load-more pages are appended below the existing rows.
        if (isRefresh) {
            mTransfers.clear();
            mAdapter.notifyDataSetChanged();
            isRefresh = false;
        }

        // Example: a page of 10 rows keeps hasMore true so that scrolling can ask for more; a page
        // of 7 ends paging and switches the footer to the end tip.
        if (response.getData().size() >= 10) {
            hasMore = true;
        } else {
            hasMore = false;
        }

        if (null != response && response.getData().size() > 0) {
            mTransfers.addAll(response.getData());
        }

        // The same list is passed back, so this just forces a full redraw.
        mAdapter.updata(mTransfers);

        if (hasMore) {
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }

        // With no rows, the whole list area, including the refresh control, is hidden and the
        // no-data layout is shown.
        if (mTransfers.size() <= 0) {
            mLayoutNoData.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mLayoutNoData.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        // Lets the scroll listener request the next page again.
        isLoading = false;
    }

    @Override
    public void showDeleteResultView(BaseResponse response, final int position) {
        // Only the code "200" counts as success; any other code shows the server's message.
        if (response.getCode().equals("200")) {
            ToastUtils.showShort(this, "删除成功");
            // position indexes mTransfers directly, because the footer is always after the last
            // data row.
            mTransfers.remove(position);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort(this, response.getMsg());
        }

    }

    /**
     * Clicks reach this method through MineTransferActivity_ViewBinding's debouncing listeners.
     */
    @OnClick({R.id.ivBack, R.id.tvToTransfer})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                finish();
                break;
            case R.id.tvToTransfer:
                // This screen is closed after launching, so going back does not return to it.
                EntrustShopTransferActivity.start(this);
                finish();
                break;
        }
    }


    @Override
    public void onDeleteClick(int position) {
        // Sends the id of that row and passes position along so showDeleteResultView can remove
        // the same row.
        mPresenter.delete(mTransfers.get(position).getId(), position);
    }

    /**
     * RecyclerView的OnScrollListener
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //表示列表向下滚动
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // Only downward scrolls under a LinearLayoutManager can trigger loading more.
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();

                    // Example: 10 rows plus the footer give a total of 11; if the first visible
                    // position is 4 and 7 children are visible, then 4 + 7 = 11 reaches the total,
                    // so the footer is on screen and the next page is requested.
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    //当前显示的最后一个item的position 大于等于 整个adapter的数量时——>可以去加载更多了
                    if (hasMore && !isLoading && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                        // Set before the delayed post so that scroll events during the 300 ms wait
                        // don't queue more requests.
                        isLoading = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.getMoreList();
                            }
                        }, 300);
                    }
                }
            }
        }
    };

    /**
     * Launches this screen from any Context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MineTransferActivity.class);
        context.startActivity(starter);
    }
}
