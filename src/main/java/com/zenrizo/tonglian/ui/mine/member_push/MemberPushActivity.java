/*
 * Shows the signed-in user's list of member push records, with a pull-to-refresh list and a footer
 * that loads more pages. initView builds the list and footer, and each onResume calls onRefresh,
 * which asks the presenter for the first page. The presenter's list response arrives in
 * showPushListView, which merges it into mPushDatas, a list the adapter shares by reference. Three
 * flags link these steps: isRefresh decides between replacing and appending, hasMore decides
 * whether scrolling may load more, and isLoading stops repeat requests. Row clicks either request
 * a phone number to dial or open the shop's detail page.
 */
package com.zenrizo.tonglian.ui.mine.member_push;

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
import com.zenrizo.tonglian.common.utils.PhoneUtil;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.message.MemberPushListContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.MemberPushBean;
import com.zenrizo.tonglian.presenter.message.MemberPushListPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MemberPushActivity extends BaseActivity implements MemberPushListContract.View,
        SwipeRefreshLayout.OnRefreshListener, MemberPushAdapter.OnItemClickListener {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.srl)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rvLookRecord)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvNoData)
    TextView mTvNoData;

    /**
     * Built with the same list object as mPushDatas, so clearing or appending to mPushDatas
     * changes what the adapter shows once notifyDataSetChanged runs.
     */
    private MemberPushAdapter mAdapter;
    private MemberPushListContract.Presenter mPresenter;
    /**
     * Becomes true only when the last successful page held at least 10 items; the scroll listener
     * loads more only while this is true.
     */
    private boolean hasMore = false;
    /**
     * Set by onRefresh so that the next successful list response replaces mPushDatas instead of
     * appending to it; cleared once that response has been used.
     */
    private boolean isRefresh = false;//区分是否是刷新
    /**
     * Set when a load-more is scheduled and cleared only on a successful list response; while set,
     * the scroll listener schedules no further request.
     */
    private boolean isLoading = false;
    private List<MemberPushBean> mPushDatas = new ArrayList<>();

    /**
     * Added to the adapter as its last row; its loading view is shown while more pages may follow,
     * and its end tip is shown otherwise.
     */
    private View mFooterView;
    private RelativeLayout mLoadingView;
    private RelativeLayout mEmptyView;
    private TextView mEmptyTipTv;

    public static void start(Context context) {
        Intent intent = new Intent(context, MemberPushActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns the intent without starting it, so a caller such as a notification can launch it
     * later.
     */
    public static Intent launchNotificationIntent(Context context) {
        Intent intent = new Intent(context, MemberPushActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mTvTitle.setText(this.getResources().getString(R.string.member_push_record));
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.main_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        // Shows the spinner at once, because onResume will request the first page right after
        // setup.
        mSwipeRefreshLayout.setRefreshing(true);
        mAdapter = new MemberPushAdapter(mPushDatas, this, this);
        mRecyclerView.setAdapter(mAdapter);
        // Has to run after the adapter exists, since it calls setFooterView on it, and before the
        // following lines, which use the footer views it looks up.
        initFooterView();
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mEmptyTipTv.setTextColor(ContextCompat.getColor(this, R.color.font_house_gray2));
        mEmptyTipTv.setText(getString(R.string.shop_visit_record_end_tip2));
    }

    private void initFooterView() {
        mFooterView = LayoutInflater.from(this).inflate(R.layout.recyclerview_footer_view, null);
        mLoadingView = (RelativeLayout) mFooterView.findViewById(R.id.rly_loading);
        mEmptyView = (RelativeLayout) mFooterView.findViewById(R.id.rly_empty);
        mEmptyTipTv = (TextView) mFooterView.findViewById(R.id.rv_with_footer_empty_title);
        mAdapter.setFooterView(mFooterView);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPresenter = new MemberPushListPresenter(this);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_member_push;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads the first page, for example after coming back from a
        // call or from shop details.
        onRefresh();

    }


    @Override
    public void onRefresh() {
        isRefresh = true;
        // Always requests the first page; isRefresh makes the answer replace the current rows.
        mPresenter.getAppointmentList(UserInfoUtils.getUserId(this), UserInfoUtils.getUserToken(this));
    }

    @Override
    public void showPushListView(BaseResponse response) {
        // The spinner is stopped whatever the response code.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Only the code "200" counts as success; any other code shows the server message and
        // leaves the rows and flags unchanged.
        if (response.getCode().equals("200")) {
            // Null data, or data whose string form is "[]", counts as an empty page: it clears on
            // refresh and ends paging.
            if (response.getData() != null && !response.getData().toString().equals("[]")) {
                // Serialises the generic data back to JSON and parses it again to get typed
                // MemberPushBean objects.
                List<MemberPushBean> list = (List<MemberPushBean>) GsonUtils.fromJson(GsonUtils.toJson(response.getData(), true), new TypeToken<List<MemberPushBean>>() {
                });
                if (isRefresh) {
                    mPushDatas.clear();
                    isRefresh = false;
                }
                mPushDatas.addAll(list);
                // A full page means more may follow: 10 items sets hasMore, while 7 items sets it
                // false and the footer shows the end tip.
                if (list != null && list.size() >= 10) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            } else {
                if (isRefresh) {
                    mPushDatas.clear();
                    isRefresh = false;
                }
                hasMore = false;
            }
            mAdapter.notifyDataSetChanged();
            if (hasMore) {
                mEmptyView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
            }
            isLoading = false;
        } else {
            ToastUtils.showShort(this, "" + response.getMsg());
        }
    }

    @Override
    public void showBindPhoneResultView(BaseResponse response) {
        if (response.getCode().equals("200")) {
            // The data is read as a plain string, a phone number, and dialled only when it is
            // non-empty.
            String data = GsonUtils.fromJson(GsonUtils.toJson(response.getData(), true), new TypeToken<String>() {
            });
            if (!StringUtils.isEmpty(data)) {
                PhoneUtil.call(this, data);
            }
        } else {
            ToastUtils.showShort(this, response.getMsg());
        }
    }

    @OnClick(R.id.ivBack)
    void OnClick() {
        finish();
    }


    /**
     * 滑动监听
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // Only downward scrolls (dy > 0) can trigger a load-more.
                if (dy > 0) {
                    //完成的可见item总数
                    int lastViewsTotal = layoutManager.getChildCount();
                    //已经加载出的item（recyclerView滚动到上面但屏幕上看不到整个item）
                    int loadedViewTotal = layoutManager.getItemCount();
                    int firemPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // The item count includes the footer row. For example, 10 rows plus the footer
                    // give 11; with 8 children laid out and the first visible at position 3, 8 + 3
                    // >= 11, so the next page is scheduled.
                    if (hasMore && !isLoading && lastViewsTotal + firemPos >= loadedViewTotal) {
                        isLoading = true;

                        // Waits 300 ms on a main-thread Handler before asking the presenter for
                        // the next page. isRefresh stays false, so a list response handled by
                        // showPushListView is appended.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.getMoreList();
                            }
                        }, 300L);

                    }
                }
            }
        }
    };


    @Override
    public void onCallClick(int position) {
        // Sends the current user's id, the clicked record's user id and the token;
        // showBindPhoneResultView dials the number it gets back.
        mPresenter.bindPhone(UserInfoUtils.getUserId(this), mPushDatas.get(position).getUser_id(), UserInfoUtils.getUserToken(this));

    }

    @Override
    public void onProjectItemClick(int position) {
        // Opens the record's shop, passing house_id as a string together with the title.
        ShopDetailsActivity.startForVipItem(this, String.valueOf(mPushDatas.get(position).getHouse_id()), mPushDatas.get(position).getHouse_title(), false);
    }
}
