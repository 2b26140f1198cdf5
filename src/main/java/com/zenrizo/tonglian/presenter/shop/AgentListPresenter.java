/*
 * Presents consultant lists and chat and call actions for a house listing. Each public method
 * starts one RxJava request from HomeModel, OfficeModel or MineModel, runs it on the IO scheduler,
 * and hands the result or a network-error message to the view on the Android main thread. Every
 * subscription goes into one CompositeSubscription, which unSubscribe cancels together.
 * getCounselList stores the house id and token in fields before loadAgentsList reads them. Chat
 * setup also saves the returned chat id to SharedPreferences before the view sees the response.
 */
package com.zenrizo.tonglian.presenter.shop;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrizo.tonglian.AppApplication;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.shop.GetCounselContract;
import com.zenrizo.tonglian.model.data.HomeModel;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.data.OfficeModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.model.entity.shops.AgentsBean;
import com.xiaomi.mipush.sdk.MiPushClient;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AgentListPresenter implements GetCounselContract.Presenter {

    /**
     * Every callback reaches this view on the main thread, because each chain uses
     * observeOn(AndroidSchedulers.mainThread()) before subscribing.
     */
    GetCounselContract.View mView;
    HomeModel mModel = HomeModel.getInstance();
    Context mContext;

    /**
     * Holds every in-flight request so unSubscribe can cancel them together; clear() leaves the
     * composite usable, so the presenter can start new requests afterwards.
     */
    private CompositeSubscription mSubscriptions;
    private int mHouseId;
    private String mAuthToken;

    public AgentListPresenter(GetCounselContract.View view, Context context) {
        mView = view;
        mContext = context;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void getCounselList(int houseId, String authToken, String flag) {
        // These fields must be set before loadAgentsList runs, because it reads them instead of
        // taking parameters.
        mHouseId = houseId;
        mAuthToken = authToken;
        loadAgentsList(flag);
    }

    private void loadAgentsList(String flag) {
        // Builds the default request, which sends the house id as a String plus the city site id
        // taken from the application instance.
        Observable<BaseResponse<AgentsBean>> observable = mModel.getAgentList(String.valueOf(mHouseId), UserInfoUtils.getCitySiteId(AppApplication.getInstance()), mAuthToken);

        // flag must be non-null, or equals throws NullPointerException; for "office" the request
        // is replaced by one that sends the int house id and token with no city site id.
        if (flag.equals("office")) {
            observable = OfficeModel.getInstance().getAgentList(mHouseId, mAuthToken);
        }

        // Only the chosen observable is subscribed, so only one of the two requests is actually
        // carried out.
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<AgentsBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The same throwable is turned into a message twice, once for the log and
                        // once for the view; the + "" makes both Strings even if the message is
                        // null.
                        LogUtils.e("error", NetErrorUtils.handleThrowable(e) + "");

                        mView.showNetErrorView(NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse<AgentsBean> response) {
                        LogUtils.e("success", response + "");

                        // Only code "200" delivers data to the view. Any other code hands the view
                        // null, which only stops the refresh spinner.
                        if (response.getCode().equals("200")) {
                            mView.showCounselListView(response.getData());
                        } else {
                            mView.showCounselListView(null);
                        }
                    }
                });

        mSubscriptions.add(subscription);
    }

    //获取环信的登录账户
    @Override
    public void getHXLoginInfo(int user_id, String phone, String email, String avatar, String real_name,
                               int gender, String registrationID, int type) {

        Subscription subscription = MineModel.getInstance().getHxLoginInfo(String.valueOf(user_id), phone, email, avatar, real_name, gender, registrationID, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<HXLoginInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", NetErrorUtils.handleThrowable(e) + "");

                        mView.showNetErrorView(NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse<HXLoginInfo> response) {
                        LogUtils.e("register_result", response + "");

                        // The response goes to the view whatever its code, so the view must check
                        // for success itself.
                        mView.showGetHXIdResultView(response);
                    }
                });
        mSubscriptions.add(subscription);
    }

    //与顾问聊一聊
    @Override
    public void getMyChatOnlyId(String user_id, String phone, String email,
                                String avatar, String real_name, int agentId, String agentPhone,
                                int gender) {
        // Unlike getHXLoginInfo, the registration id comes from MiPushClient and the type is fixed
        // at 1.
        Subscription subscription = MineModel.getInstance().getHxLoginInfo(user_id, phone, email, avatar, real_name, gender, MiPushClient.getRegId(AppApplication.getInstance()), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseResponse<HXLoginInfo>>() {
                    @Override
                    public void call(BaseResponse<HXLoginInfo> response) {
                        LogUtils.e("useLogin_result_doNext", response + "");

                        // Only code "200" saves the id; getData() is trusted to be non-null in
                        // that case.
                        if (response.getCode().equals("200")) {
                            //保存环信的id
                            SharedPreferences sp = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("huanxin_login_id", response.getData().getOnly_id());
                            // apply() updates the in-memory preferences at once and writes to disk
                            // in the background, so the id can be read by the time the view
                            // receives the response.
                            editor.apply();
                        }
                    }
                }).subscribe(new Subscriber<BaseResponse<HXLoginInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", NetErrorUtils.handleThrowable(e) + "");

                        mView.showNetErrorView(NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse<HXLoginInfo> response) {
                        LogUtils.e("register_result", response + "");

                        // agentId and agentPhone are not sent to the server; the closure carries
                        // them through to the view unchanged.
                        mView.showGetMyOnlyIdView(response, agentId, agentPhone);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void recordCall(int id, String type) {
        Subscription subscription = mModel.recordCall(id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", NetErrorUtils.handleThrowable(e) + "");

                        mView.showNetErrorView(NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("success", response + "");

                        // The id is passed back with the response so the view can tell which
                        // record the result belongs to.
                        mView.showRecordResult(response, id);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void recordPhoneCall(int user_id, String phone, String record_json) {
        Subscription subscription = mModel.recordPhoneCall(String.valueOf(user_id), phone, record_json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("record call error", NetErrorUtils.handleThrowable(e) + "");

                        mView.showNetErrorView(NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // On success it only logs, so the view hears from this request only when
                        // it fails.
                        LogUtils.e("record call success", response + "");
                    }
                });
        mSubscriptions.add(subscription);
    }
}
