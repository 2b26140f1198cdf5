/*
 * Shows one tab of the user's shop-viewing appointments, chosen by the "see_type" argument:
 * "not_see" asks the presenter for status 1, any other type for status 2. The list reloads on
 * every resume and on swipe, and the presenter answers through showAppoinmentListView, which
 * refills the mAppoinments list that the adapter shares. The fragment also serves as the adapter's
 * click listener, opening evaluation or agent pages, shop details or a phone call. It listens on
 * the RxBus for evaluation events so a rated row switches to the evaluated state without a reload.
 * onRefresh needs the presenter created in initData.
 */
package com.zenrizo.tonglian.ui.mine.lookrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.DialogUtils;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.PhoneUtil;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.GetAppointListContract;
import com.zenrizo.tonglian.event.RefreshCommentEvent;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.AppointmentBean;
import com.zenrizo.tonglian.presenter.mine.GetAppointListPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseFragment;
import com.zenrizo.tonglian.ui.home.WebViewActivity;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SeeShopsRecordFragment extends BaseFragment implements GetAppointListContract.View,
        SwipeRefreshLayout.OnRefreshListener, LookRecordAdapter.ItemClickListener {
    @BindView(R.id.srl)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rvLookRecord)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvNoData)
    TextView mTvNoData;
    private LookRecordAdapter mAdapter;
    /**
     * Stays 0 when no see_type argument is given, while mType keeps "not_see".
     */
    private int mStatus;
    private GetAppointListContract.Presenter mPresenter;
    private String mType = "not_see";
    /**
     * Set by each refresh and consumed by the next successful response, which then clears the list
     * before adding to it.
     */
    private boolean isRefresh = false;
    /**
     * The same instance the adapter holds, so it is changed in place and never replaced.
     */
    private List<AppointmentBean> mAppoinments = new ArrayList<>();


    @Override
    protected Subscription subscribeEvents() {
        // Observed on the main thread because the handler edits the list and notifies the adapter.
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof RefreshCommentEvent) {
                            RefreshCommentEvent event = (RefreshCommentEvent) o;
                            // For a refresh event, every record whose id matches is marked
                            // is_evaluate 2 and redrawn through the adapter's payload bind with
                            // "refresh".
                            if (event.ismIsRefresh()) {
                                for (int i = 0; i < mAppoinments.size(); i++) {
                                    if (mAppoinments.get(i).getId() == event.getmId()) {
                                        mAppoinments.get(i).setIs_evaluate(2);
                                        mAdapter.notifyItemChanged(i, "refresh");
                                    }
                                }
                            }
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_see_shops_record;
    }

    @Override
    public void initView(View rootView) {
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.main_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        // The spinner starts on so the first load shows progress; the response turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments().containsKey("see_type")) {
            mType = getArguments().getString("see_type");
            // Only "not_see" maps to status 1; any other see_type maps to 2.
            if (mType.equals("not_see"))
                mStatus = 1;
            else
                mStatus = 2;
        }
        mAdapter = new LookRecordAdapter(getActivity(), mType, mAppoinments, this);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new GetAppointListPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment returns to the foreground, not only on first show.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        mPresenter.getAppointmentList(mStatus, UserInfoUtils.getUserId(getActivity()),
                UserInfoUtils.getUserToken(getActivity()), UserInfoUtils.getUserPhone(getActivity()));
    }

    @Override
    public void showAppoinmentListView(BaseResponse response) {
        // The spinner is stopped before the code is checked, so it clears on every response.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Code "200" updates the list, "300" opens a login dialog, and any other code toasts the
        // server message.
        if (response.getCode().equals("200")) {
            List<AppointmentBean> appointments = new ArrayList<>();
            // An empty array is recognised by its string form "[]" and skipped; otherwise the data
            // is turned back into JSON and parsed as a list of AppointmentBean.
            if (!response.getData().toString().equals("[]")) {

                appointments = GsonUtils.fromJson(GsonUtils.toJson(response.getData(), true),
                        new TypeToken<List<AppointmentBean>>() {
                        });
            }
            // On refresh the list is cleared only once data arrives, so old rows stay visible
            // while loading; a response without the flag appends.
            if (isRefresh) {
                mAppoinments.clear();
                isRefresh = false;
            }
            // A null or empty result shows the no-data text and hides the list, even after the
            // list was just cleared.
            if (appointments != null && appointments.size() > 0) {
                mAppoinments.addAll(appointments);
                mTvNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mTvNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
            mAdapter.notifyDataSetChanged();
        } else if (response.getCode().equals("300")) {
            DialogUtils.loginDialog(getActivity(), true, "from_mine_fragment").show();
        } else {
            ToastUtils.showLong(getActivity(), response.getMsg());
        }
    }

    @Override
    public void commentClick(AppointmentBean bean) {
        // is_evaluate 0 or 1 opens the evaluation page, passing that value as type together with
        // the agent, record and house ids and the user token; 2 or any other value opens the agent
        // detail page.
        if (bean.getIs_evaluate() == 0 || bean.getIs_evaluate() == 1) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebViewActivity.class);
            intent.putExtra("type", "type_comment_agent");
            intent.putExtra("title", "评价经纪人");
            intent.putExtra("url", "https://api.shop-portal.example/app/dist/#/agent_Scall" +
                    "?agent_id=" + bean.getAgents_id() +
                    "&record_id=" + bean.getId() +
                    "&source=10" +
                    "&house_id=" + bean.getHouse_id() +
                    "&type=" + bean.getIs_evaluate() +
                    "&token=" + UserInfoUtils.getUserToken(getActivity()));
            getActivity().startActivity(intent);
        } else {
            String agentUrl = "https://api.shop-portal.example"
                    + "/app.php/app/agent_detail?agentId=" + bean.getAgents_id()
                    + "&token=" + UserInfoUtils.getUserToken(getActivity());
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("type", "type_counsel_detail");
            intent.putExtra("title", "");
            intent.putExtra("url", agentUrl);
            intent.putExtra("id", bean.getAgents_id());
            startActivity(intent);
        }
    }

    @Override
    public void itemClick(AppointmentBean bean) {
        // Only the status-2 tab opens shop details; taps in the status-1 tab do nothing here.
        if (mStatus == 2) {
            if (bean.getStatus() == 2) {
                ToastUtils.showShort(getActivity(), "该商铺已下架，无法查看");
            } else {
                // Details open only for is_show 0 with a non-empty token, using the picture
                // variant when an image exists; with no token, login starts instead.
                if(bean.getIs_show() == 0) {
                    if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
                        if ( null != bean.getImages() && bean.getImages().size() > 0) {
                            ShopDetailsActivity.startForHomeItemContainPic(getActivity(),
                                    String.valueOf(bean.getHouse_id()), bean.getHouse_title(), bean.getApi_path() + bean.getImages().get(0).getImg_name());
                        } else {
                            ShopDetailsActivity.startForHomeItem(getActivity(),
                                    String.valueOf(bean.getHouse_id()), bean.getHouse_title());
                        }
                    } else {
                        LoginActivity.start(getActivity(), true, "from_mine_fragment");
                    }
                } else {
                    ToastUtils.showShort(getActivity(), "该商铺详情暂未对商户开放");
                }
            }
        }
    }

    @Override
    public void callAgent(String phone) {
        // Dialing is left to PhoneUtil with the fragment's activity as context.
        PhoneUtil.call(getActivity(), phone);
    }
}
