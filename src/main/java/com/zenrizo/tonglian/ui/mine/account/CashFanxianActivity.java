/*
 * Lists FanXianRedPacketBean items fetched with the user's token. initView sets up the adapter
 * over mDatas and makes the first request through CashFanXianPresenter. A pull-to-refresh repeats
 * that request with isRefresh set. showRedPacketListView stops the spinner, replaces the list on a
 * "200" response and toggles the no-data text; showNetErrorView only stops the spinner. Adapter
 * row callbacks come back here to show a rule dialog, or to post a MainTabSetShopEvent on RxBus
 * and close.
 */
package com.zenrizo.tonglian.ui.mine.account;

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
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.CanFanXianContract;
import com.zenrizo.tonglian.event.MainTabSetShopEvent;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.FanXianRedPacketBean;
import com.zenrizo.tonglian.presenter.mine.CashFanXianPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.mine.InviteFriendsActivity;
import com.zenrizo.tonglian.ui.mine.dialog.RedPacketFanxianRuleDialog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CashFanxianActivity extends BaseActivity implements FanXianRedPacketAdapter.OnItemClickListener, CanFanXianContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.rcy_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvNoData)
    TextView mTvNoData;
    @BindView(R.id.swipeRefreshLayout)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;

    private RedPacketFanxianRuleDialog mRedPacketFanxianRuleDialog;

    private FanXianRedPacketAdapter mAdapter;
    /**
     * Starts empty and is handed to the adapter. Each load with data replaces this reference with
     * a new list and passes it to mAdapter.updata, so the field and the adapter end up holding the
     * same list.
     */
    private List<FanXianRedPacketBean> mDatas = new ArrayList<>();

    private CanFanXianContract.Presenter mPresenter;
    /**
     * Set by onRefresh and cleared only when a refresh returns data. The first load in initView
     * runs with it false.
     */
    private boolean isRefresh = false;

    @Override
    public int getResLayoutId() {
        return R.layout.activity_cash_fanxian;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mTvTitle.setText(getResources().getString(R.string.mine_cash_back));
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.main_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new FanXianRedPacketAdapter(mDatas, this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        mPresenter = new CashFanXianPresenter(this);
        // Needs mAdapter and mDatas already in place, because the response callback updates them.
        mPresenter.getRedPacketList(UserInfoUtils.getUserToken(this));
    }


    @Override
    public void onRefresh() {
        isRefresh = true;
        mPresenter.getRedPacketList(UserInfoUtils.getUserToken(this));
    }

    @OnClick({R.id.ivBack, R.id.iv_get_more_red_packet})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack://返回
                finish();
                break;
            case R.id.iv_get_more_red_packet://赚取红包
                InviteFriendsActivity.start(this);
                // Unlike the same click in CashAccountActivity, this screen also closes after
                // opening the invite screen.
                finish();
                break;
        }
    }

    @Override
    public void onFanxianRuleLookClick(String activity_rule) {
        // The dialog is built on each tap, with the rule text of the tapped red packet.
        mRedPacketFanxianRuleDialog = RedPacketFanxianRuleDialog.newInstance(activity_rule);
        mRedPacketFanxianRuleDialog.show(getSupportFragmentManager(), "redPacketFanxianDialog");
    }

    @Override
    public void onFindShopClick() {
        //进入商城红包
        RxBus.getInstance().post(new MainTabSetShopEvent("shop_fragment"));
        finish();
    }

    @Override
    public void showRedPacketListView(BaseResponse response) {
        // The spinner stops before the code is checked, so any response, a non-200 one included,
        // ends the refresh animation.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (response.getCode().equals("200")) {
            // "[]" shows the no-data text and empties mDatas and the adapter.
            if (!response.getData().toString().equals("[]")) {
                // The flag matters only when data arrived. The empty branch below replaces the
                // list anyway and leaves the flag set until a later result that has data.
                if (isRefresh) {
                    mDatas.clear();
                    isRefresh = false;
                }
                // The generic data goes through a JSON round trip into List<FanXianRedPacketBean>.
                // The new list replaces mDatas rather than being appended to it.
                mDatas = GsonUtils.fromJson(GsonUtils.toJson(response.getData(), true),
                        new TypeToken<List<FanXianRedPacketBean>>() {
                        });
                // If parsing yields null, mDatas becomes null while the adapter keeps its previous
                // list and the no-data text keeps its state.
                if (mDatas != null) {
                    mAdapter.updata(mDatas);
                    mTvNoData.setVisibility(View.GONE);
                }
            } else {
                mDatas = new ArrayList<>();
                mAdapter.updata(mDatas);
                mTvNoData.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void showNetErrorView(String msg) {
        super.showNetErrorView(msg);
        // A failed request also stops the pull-to-refresh spinner.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, CashFanxianActivity.class);
        context.startActivity(starter);
    }

    /**
     * 点击通知消息的启动
     */
    public static Intent launchNotificationIntent(Context context) {
        // Returns the intent unstarted, so the caller decides how it is launched.
        Intent starter = new Intent(context, CashFanxianActivity.class);
        return starter;
    }
}
