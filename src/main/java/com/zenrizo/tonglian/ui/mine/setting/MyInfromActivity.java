/*
 * Shows the user's reports in a pull-to-refresh list whose footer shows either a loading row or an
 * end-of-list tip. initData and onRefresh request the list, and scrolling to the end calls
 * loadMore. Results arrive in showMyInformListView, which uses the page size to decide whether
 * more pages exist and appends rows to mDatas, the list the adapter reads. isRefresh makes the
 * next successful result replace the list, and isLoading blocks a second load-more until a result
 * or a network error arrives. Delete taps go to the presenter with the row position, and a
 * successful result removes that row.
 */
package com.zenrizo.tonglian.ui.mine.setting;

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
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.MyInformContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.MyInformBean;
import com.zenrizo.tonglian.presenter.mine.MyInformPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own refresh listener, delete listener and presenter view, so every callback
 * arrives at this one instance.
 */
public class MyInfromActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MyInformAdapter.OnItemClickListener, MyInformContract.View {

    @BindView(R.id.tvTitle)
    TextView                                mTvTitle;
    @BindView(R.id.rcvList)
    RecyclerView                            mRecyclerView;
    @BindView(R.id.tv_data_empty)
    TextView                                mTvDataEmpty;
    @BindView(R.id.swipeRefreshLayout)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;

    private MyInformAdapter        mAdapter;
    private MyInformContract.Presenter mPrensenter;

    /**
     * Set from the size of the last page; while it is false, the scroll listener never requests
     * another page.
     */
    private boolean                 hasMore = false;
    private RelativeLayout          mLoadingView;
    private RelativeLayout          mEmptyView;
    private TextView                mEmptyTipTv;
    private View                    mFooterView;
    /**
     * True from a pull-to-refresh until its successful response clears the old rows.
     */
    private boolean                 isRefresh = false;
    /**
     * Prevents overlapping load-more requests; set in the scroll listener and cleared by either
     * response callback.
     */
    private boolean                 isLoading = false;
    /**
     * The same list instance the adapter holds, so changes here need only a notify call.
     */
    private List<MyInformBean>      mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_my_infrom;
    }

    @Override
    public void initView() {
        mTvTitle.setText(getResources().getString(R.string.setting_my_inform));
        mAdapter = new MyInformAdapter(mDatas, this, this);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.main_color));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Must run after mAdapter is created, because it hands the footer to the adapter.
        initFooterView();
        // Both footer states start hidden until the first response picks one.
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        // Shows the spinner for the initial request; showMyInformListView or showNetErrorView
        // turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mEmptyTipTv.setTextColor(ContextCompat.getColor(this, R.color.font_house_gray2));
        mEmptyTipTv.setText(this.getString(R.string.shop_visit_record_end_tip2));
    }

    private void initFooterView() {
        mFooterView = LayoutInflater.from(this).inflate(R.layout.recyclerview_footer_view, null);
        mLoadingView = mFooterView.findViewById(R.id.rly_loading);
        mEmptyView = mFooterView.findViewById(R.id.rly_empty);
        mEmptyTipTv = mFooterView.findViewById(R.id.rv_with_footer_empty_title);
        mAdapter.setFooterView(mFooterView);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPrensenter = new MyInformPresenter(this);
        // The first request leaves isRefresh false, so its rows are appended to the still-empty
        // list.
        mPrensenter.getMyInformList(UserInfoUtils.getUserToken(this));
    }

    @Override
    public void onRefresh() {
        // Marks the next successful response to clear the existing rows before adding the new
        // page.
        isRefresh = true;
        mPrensenter.getMyInformList(UserInfoUtils.getUserToken(this));
    }

    @OnClick(R.id.ivBack)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeleteItemClick(int position) {
        // Sends the item id to the presenter and passes the position through, so
        // showDeleteInformResultView knows which row to remove.
        mPrensenter.delete(mDatas.get(position).getId(),position);
    }

    @Override
    public void showNetErrorView(String msg) {
        super.showNetErrorView(msg);
        // Clearing both flags lets a later scroll or pull retry after a failed request.
        isLoading = false;
        isRefresh = false;
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showMyInformListView(BaseResponse response) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Only code "200" updates the list; any other code just clears isLoading at the end.
        if (response.getCode().equals("200")) {
            List<MyInformBean> dataList = new ArrayList<>();
            // An empty page is detected by its string form "[]"; in that case hasMore is
            // cleared.
            if (response.getData() != null && !response.getData().toString().equals("[]")) {
                mTvDataEmpty.setVisibility(View.GONE);
                // Converts the untyped data to JSON and back to get a list of MyInformBean
                // objects.
                dataList = GsonUtils.fromJson(GsonUtils.toJson(response.getData(), true), new TypeToken<List<MyInformBean>>() {
                });
                // A full page of 10 or more items means more may follow: 10 items sets hasMore,
                // while 9 clears it and shows the end tip.
                if (!(dataList.size() < 10)) {
                    hasMore = true;
                } else {
                    hasMore = false;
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
            // When a refresh returns no data, the centred empty text replaces both footer states.
            if (response.getData() == null || response.getData().toString().equals("[]")) {
                if (isRefresh) {
                    mTvDataEmpty.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.GONE);
                }
            }
            // Clears before appending, so a refresh leaves exactly the new page in the list.
            if (isRefresh) {
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                isRefresh = false;
            }
            if (dataList.size() > 0) {
                mDatas.addAll(dataList);
            }
            mAdapter.notifyDataSetChanged();
        }
        // Runs for any response code, so a failed page does not block later load-more attempts.
        isLoading = false;
    }

    @Override
    public void showDeleteInformResultView(BaseResponse response,int position) {
        if (response.getCode().equals("200")) {
            ToastUtils.showShort(MyInfromActivity.this, "删除成功" );
            // Removes the row at the position captured at bind time, then redraws all rows.
            mDatas.remove(position);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort(this, response.getMsg());
        }
    }

    /**
     * Requests the next page when the user scrolls down and the visible range reaches the item
     * count, which includes the footer row.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                if (dy > 0) {     //向下滚动
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // Example: 5 children visible from position 6 gives 11; with 10 data rows plus
                    // the footer, the total is also 11, so the next page loads.
                    if (hasMore && !isLoading && (visibleItemCount + pastVisibleItems) >= totalItemCount) { //是否还有更多
                        isLoading = true;
                        // isLoading is set before the 300 ms delay, so scroll events during the
                        // wait do not queue more requests.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPrensenter.loadMore();
                            }
                        }, 300);
                    }
                }
            }
        }
    };


    /**
     * Opens the screen with no extras; the list is then fetched using the stored user token.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyInfromActivity.class);
        context.startActivity(starter);
    }

    /**
     * Builds the same intent without starting it, leaving the caller to decide how to launch it.
     */
    public static Intent launchNotificationIntent(Context context) {
        Intent intent = new Intent(context, MyInfromActivity.class);
        return intent;
    }
}
