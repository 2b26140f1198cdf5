/*
 * Shows the logged-in user's signed deal records in a pull-to-refresh list. initData builds the
 * adapter around mAppoinments and asks the presenter for the list using the user id, token and
 * phone, while initView starts the refresh spinner so the first load appears busy. Results come
 * back through showTranscationListView. It stops the spinner, clears old rows only when the load
 * came from a pull-to-refresh, appends the new rows and switches between the list and the
 * empty-state text. Row callbacks from the adapter open the comment, shop detail or sublet
 * screens.
 */
package com.zenrizo.tonglian.ui.mine.transcation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.GetTranscationListContract;
import com.zenrizo.tonglian.model.entity.mine.TranscationRecordBean;
import com.zenrizo.tonglian.presenter.mine.GetTranscationListPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.mine.lookrecord.CommentBokerActivity;
import com.zenrizo.tonglian.ui.mine.transfer.EntrustShopTransferActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/*
 *成交管理界面
 */
public class TranscationRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        TranscationRecordAdapter.ItemClickListener,GetTranscationListContract.View{

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.srl)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rvLookRecord)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvNoData)
    TextView mTvNoData;
    @BindView(R.id.tvRecord)
    TextView mTvRecord;
    /**
     * Set by onRefresh and cleared by showTranscationListView, it tells the next result to replace
     * the current rows rather than append to them.
     */
    private boolean isRefresh = false;

    private TranscationRecordAdapter mAdapter;

    /**
     * The adapter shares this list, so rows are changed here in place and the adapter is then
     * notified.
     */
    private List<TranscationRecordBean> mAppoinments = new ArrayList<>();
    private GetTranscationListContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_transcation_record;
    }

    @Override
    public void initView() {
        mTvTitle.setText(getResources().getString(R.string.mine_record_transaction));
        mTvRecord.setText(getResources().getString(R.string.transcation_record_has_singed));
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.main_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        // Shows the spinner for the initial load started in initData; showTranscationListView
        // turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
    }
    @OnClick(R.id.ivBack)
    void onClick() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mAdapter = new TranscationRecordAdapter(this, mAppoinments, this);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new GetTranscationListPresenter(this);
        mPresenter.getTranscationList(UserInfoUtils.getUserId(this), UserInfoUtils.getUserToken(this),
                UserInfoUtils.getUserPhone(this));
    }

    @Override
    public void onRefresh() {
        // This relies on mPresenter, which is assigned in initData.
        isRefresh = true;
        mPresenter.getTranscationList(UserInfoUtils.getUserId(this), UserInfoUtils.getUserToken(this),
                UserInfoUtils.getUserPhone(this));
    }

    @Override
    public void commentClick(TranscationRecordBean bean) {
        Intent intent = new Intent(this, CommentBokerActivity.class);
        // The house, agent and record ids must be decimal integer strings, because
        // Integer.parseInt throws NumberFormatException on anything else.
        intent.putExtra("comment_type", "20");
        intent.putExtra("comment_house_id",Integer.parseInt(bean.getHouse_id()));
        intent.putExtra("comment_agent_id",Integer.parseInt(bean.getAgent_id()));
        intent.putExtra("comment_record_id",Integer.parseInt(bean.getId()));
        startActivity(intent);
    }

    @Override
    public void itemClick(TranscationRecordBean bean) {
        // Opening details needs a stored token; without one, the user is sent to login instead.
        // When the record has images, the first one's URL (api_path plus image name) is passed to
        // the detail screen.
        if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(this))) {
            if (bean.getImages() != null && bean.getImages().size() > 0) {
                    ShopDetailsActivity.startForHomeItemContainPic(this,
                            bean.getHouse_id(),bean.getTitle(), bean.getApi_path() + bean.getImages().get(0).getImagename());
            } else {
                ShopDetailsActivity.startForHomeItem(this, bean.getHouse_id(),bean.getTitle());
            }
        } else {
            LoginActivity.start(this, true,"from_mine_fragment");
        }
    }

    @Override
    public void sublet(TranscationRecordBean bean) {
        EntrustShopTransferActivity.startSublet(this,bean,bean.getHouse_id());
    }

    @Override
    public void showTranscationListView(List<TranscationRecordBean> appoinments) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Clearing before appending makes a refresh replace the rows, while the initial load just
        // fills the empty list.
        if (isRefresh) {
            mAppoinments.clear();
            mAdapter.notifyDataSetChanged();
            isRefresh = false;
        }
        if (appoinments != null && appoinments.size() > 0) {
            mTvNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAppoinments.addAll(appoinments);
            mAdapter.notifyDataSetChanged();
        } else {
            // The adapter is notified even for an empty result, so a refresh that cleared the rows
            // is reflected before the empty-state text replaces the list.
            mAdapter.notifyDataSetChanged();
            mTvNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }
    /**
     * Entry point for other screens; no extras are needed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TranscationRecordActivity.class);
        context.startActivity(intent);
    }
}
