/*
 * Connects the office-details screen to several remote calls: building details, following a
 * building, viewing records, recommended agents, chat-account lookup and call logging. Each public
 * method builds one request from a model singleton, runs it on the io scheduler, and delivers the
 * result on the Android main thread, so every view callback runs on the UI thread. Each
 * subscription is added to one shared CompositeSubscription, which lets unSubscribe cancel all
 * pending requests at once. Responses with code "200" are mapped onto view callbacks, while other
 * codes go to an error view or are dropped. Transport failures are turned into a message by
 * NetErrorUtils and passed to showNetErrorView.
 */
package com.zenrizo.tonglian.presenter.office;

import android.content.SharedPreferences;

import com.zenrizo.tonglian.AppApplication;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.contract.office.OfficeDetailsContract;
import com.zenrizo.tonglian.model.data.HomeModel;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.data.OfficeModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.model.entity.office.OfficeDetailBean;
import com.zenrizo.tonglian.model.entity.shops.AgentsBean;
import com.zenrizo.tonglian.model.entity.shops.AttentionResultBean;
import com.zenrizo.tonglian.model.entity.shops.ProjectLookRecords;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OfficeDetailsPresenter implements OfficeDetailsContract.Presenter {
    
    private OfficeDetailsContract.View mView;
    
    /**
     * HomeModel singleton kept for the attention, viewing-record and call-record requests;
     * OfficeModel and MineModel are fetched through getInstance at each call instead.
     */
    private HomeModel mModel;
    
    /**
     * Holds every in-flight request started by this presenter so they can be cancelled together
     * when the view goes away.
     */
    private CompositeSubscription mSubscriptions;
    
    public OfficeDetailsPresenter(OfficeDetailsContract.View view) {
        mModel = HomeModel.getInstance();
        mView = view;
        mSubscriptions = new CompositeSubscription();
    }
    
    @Override
    public void unSubscribe() {
        // clear() unsubscribes everything added so far but leaves the composite usable, so the
        // same presenter can start new requests after this call.
        mSubscriptions.clear();
    }
    
    @Override
    public void subscribe() {
    }
    
    @Override
    public void getOfficeDetails(int officeId, String authToken) {
        // The detail endpoint returns an untyped BaseResponse, so onNext has to convert its data
        // into OfficeDetailBean itself.
        Subscription subscription = OfficeModel.getInstance().getDetails(officeId, authToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        // handleThrowable is called twice, once for the log and once for the view,
                        // and the same message goes to both.
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }
                    
                    @Override
                    public void onNext(BaseResponse officeBuildingListBeanBaseResponse) {
                        LogUtils.e("success", "" + officeBuildingListBeanBaseResponse);
                        // Codes are compared as strings: only the exact text "200" counts as
                        // success, and any other code sends the server's msg to the error view.
                        if (officeBuildingListBeanBaseResponse.getCode().equals("200")) {
                            // A success with null data shows nothing and reports no error, so the
                            // view keeps whatever it already displayed.
                            if (officeBuildingListBeanBaseResponse.getData() != null) {
                                // Round trip through JSON: the raw data object is serialized and
                                // then parsed back as OfficeDetailBean, which turns the untyped
                                // payload into the typed bean the view expects.
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(officeBuildingListBeanBaseResponse.getData());
                                OfficeDetailBean bean = gson.fromJson(jsonString, OfficeDetailBean.class);
                                mView.showProjectDetailsView(bean);
                            }
                        } else {
                            mView.showNetErrorView(officeBuildingListBeanBaseResponse.getMsg());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }
    
    @Override
    public void getAttention(String authToken, String userId, int houseId, String isDelAttention,
                             String type) {
        // Request parameters go into a map. The user and house ids are always present, and the
        // remaining keys depend on the arguments.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", userId);
        map.put("house_id", houseId);
        // A non-empty isDelAttention is sent as "id"; when it is null or empty the key is left out
        // entirely.
        if (!StringUtils.isEmpty(isDelAttention)) {
            map.put("id", isDelAttention);
        }
        // The token is sent as a map entry rather than a separate argument, and only when it is
        // non-empty.
        if (!StringUtils.isEmpty(authToken)) {
            map.put("AuthToken", authToken);
        }
        // type is put even when null, because HashMap accepts null values.
        map.put("type", type);
        Subscription subscription = mModel.getAttentionShop(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<Object>>() {
                    @Override
                    public void onCompleted() {
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }
                    
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        LogUtils.e("success------->getAttention:", "" + response);
                        // On success the data is re-parsed into AttentionResultBean the same way
                        // as the detail response, and a new Gson is created for each step. Failure
                        // codes use a dedicated attention error view instead of the network error
                        // view.
                        if (response.getCode().equals("200")) {
                            String jsonString = new Gson().toJson(response.getData());
                            AttentionResultBean result = new Gson().fromJson(jsonString, AttentionResultBean.class);
                            mView.showGetAttentionResultView(result);
                        } else {
                            mView.showGetAttentionErrorView(response.getMsg());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }
    
    @Override
    public void getRecordList(final int project_id, final int type, String authToken) {
        // The project id is sent as a string, and the page is fixed at page 1 with 10 rows, so
        // only the first ten records are ever requested here.
        Subscription subscription = mModel.getLookRecordsList(project_id + "", 1, 10, authToken, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<ProjectLookRecords>>() {
                    @Override
                    public void onCompleted() {
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }
                    
                    @Override
                    public void onNext(BaseResponse<ProjectLookRecords> response) {
                        LogUtils.e("success----->getRecordList:", "" + response);
                        // Responses with any code other than "200" are ignored without calling the
                        // view.
                        if (response.getCode().equals("200")) {
                            mView.showRecordResult(response);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }
    
    @Override
    public void getRecommendAgentList(int project_id, String authToken) {
        Subscription subscription = OfficeModel.getInstance().getAgentList(project_id, authToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<AgentsBean>>() {
                    @Override
                    public void onCompleted() {
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }
                    
                    @Override
                    public void onNext(BaseResponse<AgentsBean> BaseResponse) {
                        LogUtils.e("success", "" + BaseResponse);
                        if (BaseResponse.getCode().equals("200")) {
                            // Only the typed data is handed on. As with the record list, a code
                            // other than "200" reaches the view as nothing at all.
                            mView.showRecommnetAgentListView(BaseResponse.getData());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }
    
    @Override
    public void getHXLoginInfo(String phone, String password, String name, String agentId, String areaIds,
                               int mIdentity, String token, int regType) {
        // Every argument, including the push token and registration type, comes from the caller,
        // unlike getMyChatOnlyId, which fills them in itself.
        Subscription subscription = MineModel.getInstance()
                .getHxLoginInfo(phone, password, name, agentId, areaIds, mIdentity, token, regType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<HXLoginInfo>>() {
                    @Override
                    public void onCompleted() {
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }
                    
                    @Override
                    public void onNext(BaseResponse<HXLoginInfo> response) {
                        LogUtils.e("register_result", "" + response);
                        // The whole response is passed on whatever its code, so the view must
                        // check the code itself.
                        mView.showGetHXIdResultView(response);
                    }
                });
        mSubscriptions.add(subscription);
    }
    
    @Override
    public void getMyChatOnlyId(String phone, String password, String name, String loginAgentId,
                                String areaIds, final String agentId, final String agentPhone, int mIdentity) {
        // Same login endpoint as getHXLoginInfo, but the token is the device's MiPush registration
        // id and regType is fixed at 1. loginAgentId is what is sent, while agentId and agentPhone
        // are only carried through to the view.
        Subscription subscription = MineModel.getInstance()
                .getHxLoginInfo(phone, password, name, loginAgentId, areaIds, mIdentity, MiPushClient.getRegId(
                        AppApplication
                                .getInstance()), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseResponse<HXLoginInfo>>() {
                    @Override
                    public void call(BaseResponse<HXLoginInfo> bean) {
                        LogUtils.e("useLogin_result_doNext", "" + bean);
                        // Runs on the main thread because it follows observeOn. The id is stored
                        // before the subscriber's onNext runs, so the saved value is written by
                        // the time showGetMyOnlyIdView is called.
                        if (bean.getCode().equals("200")) {
                            SharedPreferences.Editor editor =
                                    AppApplication.getInstance().getSharedPreferences("user_info", 0).edit();
                            //保存环信id用于登陆
                            editor.putString("huanxin_login_id", bean.getData().getOnly_id());
                            // apply() writes to disk asynchronously but updates the in-memory
                            // preferences immediately, so later reads in the app see the new id.
                            editor.apply();
                        }
                    }
                })
                .subscribe(new Subscriber<BaseResponse<HXLoginInfo>>() {
                    @Override
                    public void onCompleted() {
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }
                    
                    @Override
                    public void onNext(BaseResponse<HXLoginInfo> response) {
                        LogUtils.e("register_result", "" + response);
                        // The final agentId and agentPhone captured from the method arguments let
                        // the view tell which agent this lookup was for.
                        mView.showGetMyOnlyIdView(response, agentId, agentPhone);
                    }
                });
        mSubscriptions.add(subscription);
    }
    
    @Override
    public void recordCall(final int agentId, String token) {
        Subscription subscription = mModel.recordCall(agentId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }
                    
                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("success", "" + response);
                        // agentId is returned alongside the response so the view can match the
                        // result to the agent that was called. The response's code is not checked
                        // here.
                        mView.showCallResult(response,agentId);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void recordPhoneCall(String authToken, String userId, String by_user_phone) {
        // Logs a call to a phone number. Success is only logged and the view is never told, but a
        // failure still reaches showNetErrorView.
        Subscription subscription = mModel.recordPhoneCall(authToken, userId, by_user_phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("record call error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }
                    
                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("record call success", "" + response);
                    }
                });
        mSubscriptions.add(subscription);
    }

}
