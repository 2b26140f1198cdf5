/*
 * Shows a pull-to-refresh list of agents for the house id carried in the launching intent, and
 * lets the user open an agent's detail page, start a chat or place a call. initData builds the
 * presenter and requests the list; the presenter answers through showCounselListView or
 * showNetErrorView, and both stop the refresh spinner. A chat takes one or two presenter round
 * trips: toComment stores the tapped agent in mAgentInfo, fetches the user's own chat id first
 * when none is stored, and then requests login info whose result opens ChatActivity for that
 * agent. A call dials, then reports after 100 ms, and a successful report caches the agent id and
 * time in the "record" preferences.
 */
package com.zenrizo.tonglian.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.AppApplication;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.AppUtils;
import com.zenrizo.tonglian.common.utils.DialogUtils;
import com.zenrizo.tonglian.common.utils.PermissionUtils;
import com.zenrizo.tonglian.common.utils.PhoneUtil;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.shop.GetCounselContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.model.entity.shops.AgentsBean;
import com.zenrizo.tonglian.presenter.shop.AgentListPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.message.ChatActivity;
import com.zenrizo.tonglian.ui.mine.agent_detail.AgentDetailActivity;
import com.jasonxu.fuju.library.util.TimeUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

public class CounselActivity extends BaseActivity implements GetCounselContract.View,
        SwipeRefreshLayout.OnRefreshListener, RecommendAgentAdapter.OnItemListener {

    /**
     * Close transition resource ids read from the theme in onCreate and passed to
     * overridePendingTransition on both the close button and back press; each is 0 when the theme
     * defines none, since getResourceId falls back to its second argument.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    @BindView(R.id.rcy_agent_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tvNoData)
    TextView mTvNoData;

    /**
     * Starts empty so the adapter can be built in initView before any data arrives;
     * showCounselListView later replaces this reference with the server's list.
     */
    private List<AgentsBean.ListBean> mAgents = new ArrayList<>();
    private GetCounselContract.Presenter mPresenter;
    private RecommendAgentAdapter mAdapter;
    /**
     * Stays 0 when the intent has no "id" extra.
     */
    private int mHouseId;
    private String mTagFrom;
    /**
     * Number of the last dial attempt, also shown by the permission callback's call dialog.
     */
    private String mCallPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*Activity close transition style*/
        TypedArray curTypedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        // The close animations live inside the window animation style, not directly in the theme,
        // so that style's id is read first.
        int style = curTypedArray.getResourceId(0, 0);
        // Returns the array to the framework's pool; it must not be read after this.
        curTypedArray.recycle();
        TypedArray closeTypedArray = getTheme().obtainStyledAttributes(style, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = closeTypedArray.getResourceId(0, 0);
        activityCloseExitAnimation = closeTypedArray.getResourceId(1, 0);
        closeTypedArray.recycle();
    }

    @Override
    public void initView() {
        // The activity is passed as the item listener, so itemClick, toComment and toCall on each
        // row land here.
        mAdapter = new RecommendAgentAdapter(this, mAgents, this);
        mRecyclerView.setAdapter(mAdapter);

        //初始化下拉刷新控件,设置下拉刷新颜色
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.main_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        /*init RecyclerView*/
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick(R.id.ivClose)
    void onClick() {
        finish();
        // Applied right after finish so the theme's close animations run for this exit.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new AgentListPresenter(this, this);
        // Same extra keys that start() writes; onRefresh reuses both values unchanged.
        mHouseId = getIntent().getIntExtra("id", 0);
        mTagFrom = getIntent().getStringExtra("tag_from");
        mPresenter.getCounselList(mHouseId, UserInfoUtils.getUserToken(this), mTagFrom);
    }

    @Override
    public void showCounselListView(AgentsBean bean) {
        // The spinner is stopped before the null check, so even a null response ends a refresh,
        // though it leaves the list and empty label as they were.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (bean != null) {
            // A non-empty list shows the list views and hides the empty label, and an empty list
            // does the reverse; the adapter gets both the new list and the response URL.
            if (bean.getList().size() > 0) {
                mTvNoData.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mAgents = bean.getList();
                mAdapter.updata(mAgents, bean.getUrl());
            } else {
                mTvNoData.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.getCounselList(mHouseId, UserInfoUtils.getUserToken(this), mTagFrom);
    }

    @Override
    public void showNetErrorView(String msg) {
        super.showNetErrorView(msg);
        // A refresh that fails stops the spinner too, so the list can be pulled again.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showGetHXIdResultView(BaseResponse<HXLoginInfo> response) {
        // The response code is compared as the string "200"; any other code shows the server
        // message as a toast instead of opening the chat.
        if (response.getCode().equals("200")) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("userId", response.getData().getOnly_id());
            intent.putExtra("fromUserId", UserInfoUtils.getChatOnlyId(this));
            intent.putExtra("chatType", 1);
            // mAgentInfo is the agent last passed to toComment, so this result depends on that
            // call having run first.
            intent.putExtra("targetUserId", Integer.valueOf(mAgentInfo.getId()));
            intent.putExtra("userNick", mAgentInfo.getName());
            // Avatar and phone extras are added only when non-empty, so the chat screen sees them
            // absent rather than empty.
            if (!StringUtils.isEmpty(mAgentInfo.getHead_portrait())) {
                intent.putExtra("userAvator", mAgentInfo.getHead_portrait());
            }
            if (!StringUtils.isEmpty(mAgentInfo.getPhone())) {
                intent.putExtra("userPhone", mAgentInfo.getPhone());
            }
            // House id and source tag are forwarded so the chat keeps the same context as this
            // list.
            intent.putExtra("id", mHouseId);
            intent.putExtra("tag_from", mTagFrom);
            startActivity(intent);
        } else {
            ToastUtils.showShort(this, response.getMsg());
        }
    }

    @Override
    public void showRecordResult(BaseResponse response, int agentId) {
        // Only a successful report updates the cache that toCall checks for the two-minute rule.
        if (response.getCode().equals("200")) {
            cacheCallRecord(agentId);
        }
    }

    @Override
    public void showGetMyOnlyIdView(BaseResponse<HXLoginInfo> response, int id, String phone) {
        // Once the user's own chat id is obtained, continues with the same login-info request
        // toComment makes, using the agent id and phone carried back through the presenter.
        if (response.getCode().equals("200")) {
            // On MIUI the MiPush registration id and 1 are sent; other devices send null and -1.
            if (AppUtils.isMIUI()) {
                mPresenter.getHXLoginInfo(id, phone, "1",
                        AppUtils.getDeviceId(this), UserInfoUtils.getClientId(this), 2,
                        MiPushClient.getRegId(this), 1);
            } else {
                mPresenter.getHXLoginInfo(id, phone, "1",
                        AppUtils.getDeviceId(this), UserInfoUtils.getClientId(this),
                        2, null, -1);
            }
        }
    }

    /**
     * 保存最后一次上报给后台的拨打电话记录
     *
     * @param agentId
     */
    private void cacheCallRecord(int agentId) {
        // Private "record" preferences; apply writes in the background, so the values are visible
        // in memory right away.
        SharedPreferences preference = getSharedPreferences("record", MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        // The agent id is stored as a string.
        edit.putString("latest_call_agent_id", agentId + "");
        edit.putLong("last_call_time", TimeUtils.getNowMills());
        edit.apply();
    }

    @Override
    public void itemClick(AgentsBean.ListBean agentsBean) {
        /*to check agent info detail*/
        Intent agentDetailIntent = new Intent(this, AgentDetailActivity.class);
        agentDetailIntent.putExtra("comment_agent_id", agentsBean.getId());
        agentDetailIntent.putExtra("real_name", agentsBean.getName());
        startActivity(agentDetailIntent);
    }

    private AgentsBean.ListBean mAgentInfo;

    @Override
    public void toComment(AgentsBean.ListBean bean) {
        /*to chat with agent*/
        mAgentInfo = bean;
        // Without a token or stored chat id, the user's own chat id is fetched first and
        // showGetMyOnlyIdView makes the login-info request; otherwise it is made directly.
        if (StringUtils.isEmpty(UserInfoUtils.getUserToken(this)) || StringUtils.isEmpty(UserInfoUtils.getChatOnlyId(this))) {
            mPresenter.getMyChatOnlyId(UserInfoUtils.getUserId(this), UserInfoUtils.getUserPhone(this),
                    "2", AppUtils.getDeviceId(this), UserInfoUtils.getClientId(this),
                    bean.getId(), bean.getPhone(), 1);
        } else {
            if (AppUtils.isMIUI()) {
                mPresenter.getHXLoginInfo(bean.getId(), bean.getPhone(), "1",
                        AppUtils.getDeviceId(this), UserInfoUtils.getClientId(this), 2,
                        MiPushClient.getRegId(this), 1);
            } else {
                mPresenter.getHXLoginInfo(bean.getId(), bean.getPhone(), "1",
                        AppUtils.getDeviceId(this), UserInfoUtils.getClientId(this),
                        2, null, -1);
            }
        }
    }


    @Override
    public void toCall(AgentsBean.ListBean bean) {
        /*to call agent*/
        if (StringUtils.isEmpty(bean.getPhone())) {
            ToastUtils.showShort(this, getString(R.string.message_phone_empty));
            return;
        }

        mCallPhone = bean.getPhone();
        if (StringUtils.isEmpty(mCallPhone)) {
            return;
        }
        // The reporting runs in PhoneUtil's callback, not right after this call.
        PhoneUtil.call(this, mCallPhone, new PhoneUtil.DialCallBack() {
            @Override
            public void onCallBack() {
                // The Handler posts to the current thread's looper, running the reports 100 ms
                // after the callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This report is sent on every dial, whatever the repeat check below
                        // decides.
                        mPresenter.recordPhoneCall(bean.getId(), UserInfoUtils.getUserId(AppApplication.getInstance()),
                                UserInfoUtils.getUserToken(AppApplication.getInstance()));

                        //判断是否和上次拨打的经纪人相同
                        if (!UserInfoUtils.getLastestCallAgentId(CounselActivity.this).equals(String.valueOf(bean.getId()))) {
                            //上报记录
                            mPresenter.recordCall(bean.getId(), UserInfoUtils.getUserToken(CounselActivity.this));
                        } else {
                            //相同，则判断2分钟间隔时间
                            long mins = (TimeUtils.getNowMills() - UserInfoUtils.getLastestCallTime(CounselActivity.this)) / (1000 * 60);
                            // Minutes are truncated by integer division: 119 s since the last
                            // cached call gives 1 and skips recordCall, while 120 s gives 2 and
                            // sends it.
                            if (mins >= 2) {
                                //上报记录
                                mPresenter.recordCall(bean.getId(), UserInfoUtils.getUserToken(CounselActivity.this));
                            }
                        }

                    }
                }, 100);
            }
        });
    }

    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // Only request code 3 reacts, showing a call dialog for mCallPhone.
            if (requestCode == 3) {
                DialogUtils.phoneCallDialog(CounselActivity.this, mCallPhone).show();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // mPermissionGrant is passed along so a granted request can reach onPermissionGranted.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    /**
     * Writes the "id" and "tag_from" extras that initData reads back.
     */
    public static void start(Context context, int houseId, String tagFrom) {
        Intent intent = new Intent(context, CounselActivity.class);
        intent.putExtra("id", houseId);
        intent.putExtra("tag_from", tagFrom);
        context.startActivity(intent);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_counsel;
    }
}
