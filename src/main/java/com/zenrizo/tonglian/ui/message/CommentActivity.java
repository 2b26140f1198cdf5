/*
 * Shows the user's appointment records for one fixed status in a pull-to-refresh RecyclerView,
 * with a no-data text when there are none. Taps open a web rating page, agent detail, shop detail
 * or the dialer. initView prepares the list and spinner, and initData creates the adapter over
 * mAppoinments and the presenter. Every onResume and every pull calls onRefresh, which asks the
 * presenter for records, and the reply arrives in showAppoinmentListView. That method replaces the
 * rows when isRefresh is set and appends them otherwise. An RxBus subscription marks a record as
 * evaluated when a refresh-comment event names its id, and redraws only that row.
 */
package com.zenrizo.tonglian.ui.message;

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
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.home.WebViewActivity;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.mine.agent_detail.AgentDetailActivity;
import com.zenrizo.tonglian.ui.mine.lookrecord.LookRecordAdapter;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CommentActivity extends BaseActivity implements GetAppointListContract.View, SwipeRefreshLayout.OnRefreshListener,LookRecordAdapter.ItemClickListener{


    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.rvLookRecord)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tvNoData)
    TextView mTvNoData;
    private LookRecordAdapter mAdapter;

    private GetAppointListContract.Presenter mPresenter;

    /**
     * Passed to the adapter only when it is built; Strings are immutable, so reassigning this
     * field later does not reach the adapter.
     */
    private String mType = "already_see";
    /**
     * Sent with every list request; itemClick acts only when this is 2, so with any other value
     * taps on items do nothing.
     */
    private int mStatus = 2;
    /**
     * Set by each onRefresh and consumed by the next successful response, which clears the old
     * rows before adding the new ones.
     */
    private boolean isRefresh = false;

    /**
     * Handed to the adapter and only changed in place (clear, addAll, setIs_evaluate) before the
     * adapter is notified.
     */
    private List<AppointmentBean> mAppoinments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, CommentActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int getResLayoutId() {
        return R.layout.activity_comment;
    }


    @Override
    public void initView() {

        mTvTitle.setText(getResources().getString(R.string.invite_comment));
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.main_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager((this)));
        mRecyclerView.setHasFixedSize(true);
        // Starts the spinner at once because onResume triggers the first load;
        // showAppoinmentListView turns it off whatever the reply is.
        mSwipeRefreshLayout.setRefreshing(true);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // this serves as both the context and the ItemClickListener, so commentClick, itemClick
        // and callAgent come back to this activity.
        mAdapter = new LookRecordAdapter(this,mType, mAppoinments, this);
        mRecyclerView.setAdapter(mAdapter);
        // onRefresh dereferences mPresenter, so this must have run before the first onResume.
        mPresenter = new GetAppointListPresenter(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so a rating made on another screen shows up on
        // coming back.
        onRefresh();
    }



    @Override
    public void onRefresh() {
        isRefresh = true;
        // The id, token and phone come from stored user info; the reply is delivered to
        // showAppoinmentListView.
        mPresenter.getAppointmentList(mStatus,UserInfoUtils.getUserId(this),UserInfoUtils.getUserToken(this),UserInfoUtils.getUserPhone(this));
    }


    @Override
    public void showAppoinmentListView(BaseResponse mAppointmentList) {
        if (mSwipeRefreshLayout.isRefreshing()){
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Code "200" fills the list, "300" shows a login dialog, and any other code shows the
        // server's message as a long toast.
        if (mAppointmentList.getCode().equals("200")) {
            List<AppointmentBean> list = new ArrayList<>();
            // If data prints as "[]", parsing is skipped and list stays empty, so the no-data text
            // shows. Otherwise the untyped data is written back to JSON and read as a typed
            // AppointmentBean list.
            if (!mAppointmentList.getData().toString().equals("[]")) {
                Object data = mAppointmentList.getData();
                String json = GsonUtils.toJson(data,true);

                list = GsonUtils.fromJson(json, new TypeToken<List<AppointmentBean>>() {});
            }
            // The clear happens only on a "200" reply; after an error the old rows stay and
            // isRefresh stays true, so the next success clears them.
            if (isRefresh){
                mAppoinments.clear();
                isRefresh=false;
            }

            if (list != null && list.size() > 0){
                mAppoinments.addAll(list);
                mTvNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }else {
                mTvNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }

            // Runs on both branches so the adapter reflects the cleared or extended list.
            mAdapter.notifyDataSetChanged();

        } else if (mAppointmentList.getCode().equals("300")) {
            DialogUtils.loginDialog(this, true,"from_mine_fragment").show();
        }else {
            ToastUtils.showLong(this, mAppointmentList.getMsg());
        }
    }

    @OnClick(R.id.ivBack)
    void OnClick() {
        finish();
    }

    @Override
    public void commentClick(AppointmentBean appointmentBean) {
        // An is_evaluate of 0 or 1 opens the web rating page, whose query carries the agent,
        // record and house ids, the is_evaluate value as type, and the user token. Any other
        // value, for example the 2 set by the event handler, opens agent detail instead.
        if (appointmentBean.getIs_evaluate()==0 ||appointmentBean.getIs_evaluate() == 1){
            Intent intent = new Intent();
            intent.setClass(this,WebViewActivity.class);
            intent.putExtra("type", "type_comment_agent");
            intent.putExtra("title","评价经纪人");
            intent.putExtra("url","https://api.company.example/app/dist/#/agent_Scall?agent_id="+appointmentBean.getAgents_id()+"&record_id="+appointmentBean.getId()+"&source=10"+"&house_id="+appointmentBean.getHouse_id()+"&type="+appointmentBean.getIs_evaluate()+"&token="+ UserInfoUtils.getUserToken(this));
            startActivity(intent);
        }else {
            Intent intent1 = new Intent(this, AgentDetailActivity.class);
            intent1.putExtra("comment_agent_id",appointmentBean.getAgents_id());
            intent1.putExtra("real_name",appointmentBean.getAgent_name());
            startActivity(intent1);
        }
    }

    @Override
    public void itemClick(AppointmentBean item) {
        // Within status 2, an item with status 2 shows a toast and opens nothing. An item with
        // is_show 0 opens shop detail for a logged-in user and the login screen otherwise. Any
        // other is_show shows a different toast.
        if (mStatus ==2){

            if (item.getStatus() == 2){
                ToastUtils.showShort(this,"该商铺已下架，无法查看");
            }else {
                if (item.getIs_show() ==0){
                    if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(this))) {
                        if (item.getImages() !=null && item.getImages().size() >0){
                            // The picture URL is api_path concatenated with the first image's
                            // img_name; items with no images use the variant without a picture.
                            ShopDetailsActivity.startForHomeItemContainPic(this,String.valueOf(item.getHouse_id()),
                                    item.getHouse_title(),item.getApi_path()+item.getImages().get(0).getImg_name());
                        }else {
                            ShopDetailsActivity.startForHomeItem(this,String.valueOf(item.getHouse_id()),
                                    item.getHouse_title());
                        }
                    } else {
                        LoginActivity.start(this,true,"from_mine_fragment");
                    }

                }else {
                    ToastUtils.showShort(this,"该商铺详情暂未对商户开放");
                }
            }
        }
    }

    @Override
    public void callAgent(String phone) {
        PhoneUtil.call(this,phone);
    }

    @Override
    protected Subscription subscriptionEvents() {

        // Events are observed on the main thread because the handler changes adapter data and
        // notifies the RecyclerView.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {

                        if (event instanceof RefreshCommentEvent){
                            RefreshCommentEvent event1 = (RefreshCommentEvent) event;
                            if (event1.ismIsRefresh()){
                                // The loop does not stop at the first match, so every row with the
                                // event's id is set to 2. notifyItemChanged carries the "refresh"
                                // payload so the adapter can redraw just that row.
                                for (int i = 0;i<mAppoinments.size();i++){
                                    if (mAppoinments.get(i).getId() == event1.getmId()){
                                        mAppoinments.get(i).setIs_evaluate(2);
                                        mAdapter.notifyItemChanged(i,"refresh");
                                    }
                                }

                            }
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }
}
