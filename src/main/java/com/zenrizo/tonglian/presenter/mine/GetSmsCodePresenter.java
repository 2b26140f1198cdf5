/*
 * Drives a phone-verification flow against MineModel: requesting SMS codes, requesting a picture
 * check, submitting the phone login and fetching an only_id through getHxLoginInfo. Each call runs
 * on the io scheduler, is observed on the Android main thread and is added to one composite that
 * unSubscribe clears. phoneCommit and getHxLoginInfo also write to the private "user_info"
 * SharedPreferences in a doOnNext step. That step runs before the subscriber hands the same
 * response to the view, so the stored values are already readable when the view's callback fires.
 * Failures are logged, and only getHxLoginInfo also reports them to the view.
 */
package com.zenrizo.tonglian.presenter.mine;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.contract.mine.GetSmsContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.login.UserBean;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.google.gson.Gson;

import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetSmsCodePresenter implements GetSmsContract.Presenter {
    GetSmsContract.View mView;
    MineModel mModel;
    /**
     * Used only to open the "user_info" preferences where login results are saved.
     */
    Context mContext;
    /**
     * Holds every request from all methods, so one clear() cancels them together.
     */
    private CompositeSubscription mSubscription;

    public GetSmsCodePresenter(GetSmsContract.View view, Context context) {
        super();
        mView = view;
        mModel = MineModel.getInstance();
        mContext = context;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mSubscription.clear();
    }

    @Override
    public void getSmsCode(String phone, String login_type, String random_code) {
        // The model takes login_type before phone, which is the reverse of this method's parameter
        // order; random_code is passed last.
        Subscription subscription = mModel.getSmsCodeAdd(login_type, phone, random_code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both the raw exception message and the NetErrorUtils reading are logged,
                        // and the view gets no error callback.
                        LogUtils.e("get_sms_error-message", e.getMessage());
                        LogUtils.e("get_sms_error-message2", "" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse result) {
                        LogUtils.e("register_result", "" + result);
                        // Forwarded without a code check, so the view must read the result code
                        // itself.
                        mView.showGetCodeResultView(result);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void getSmsCode(String phone, String login_type) {
        // Same request without random_code, using the two-argument model call with login_type
        // again placed first.
        Subscription subscription = mModel.getSmsCodeAdd(login_type, phone).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("get_sms_error-message", e.getMessage());
                        LogUtils.e("get_sms_error-message2", "" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse result) {
                        LogUtils.e("register_result", "" + result);
                        mView.showGetCodeResultView(result);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void phoneCommit(Map<String, Object> map) {
        Subscription subscription = mModel.phoneCommit(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        LogUtils.e("refresh_result_doNext", "" + response);
                        // Saving happens only for code "200" with a non-empty string form of the
                        // data; otherwise the preferences are left untouched but the response is
                        // still forwarded.
                        if (response.getCode().equals("200")) {
                            Gson gson = new Gson();
                            if (!StringUtils.isEmpty(response.getData().toString())) {
                                // The data is serialized with Gson and parsed back, which turns
                                // whatever object getData returns into a UserBean.
                                UserBean userBean = gson.fromJson(new Gson().toJson(response.getData()), UserBean.class);
                                SharedPreferences.Editor user_info = mContext.getSharedPreferences("user_info",
                                        Context.MODE_PRIVATE).edit();
                                user_info.putString("userToken", userBean.getAuthToken());
                                // Adding "" turns the id into a string, e.g. 42 is stored as "42".
                                user_info.putString("userId", userBean.getId()+"");
                                user_info.putString("userPhone", userBean.getUser_phone());
                                // Besides the extracted fields, the full data object is kept as
                                // JSON under userInfo.
                                user_info.putString("userInfo", gson.toJson(response.getData()));
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background, so reads in the view's callback see the
                                // new values.
                                user_info.apply();
                            }
                        }
                    }
                }).subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("get_sms_error-message", e.getMessage());
                        LogUtils.e("get_sms_error-message2", "" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("register_result", "" + response);
                        // Every response reaches the view, including non-200 ones that were not
                        // saved.
                        mView.showCommitLogginResponse(response);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void getHxLoginInfo(String user_phone, String code, String reg_mode,
                               String careers_id, String address, int account_type,
                               String invite_phone, int user_source) {
        // All eight arguments are passed to the model in the same order.
        Subscription subscription = mModel.getHxLoginInfo(user_phone, code, reg_mode, careers_id, address, account_type, invite_phone, user_source).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseResponse<HXLoginInfo>>() {
                    @Override
                    public void call(BaseResponse<HXLoginInfo> response) {
                        LogUtils.e("useLogin_result_doNext", "" + response);
                        // only_id is stored under huanxin_login_id only when the code is "200".
                        if (response.getCode().equals("200")) {

                            SharedPreferences.Editor user_info = mContext.getSharedPreferences("user_info",
                                    Context.MODE_PRIVATE).edit();
                            user_info.putString("huanxin_login_id", response.getData().getOnly_id());
                            user_info.apply();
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
                        // Unlike the other calls here, this error is also passed to the view as
                        // the NetErrorUtils text.
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<HXLoginInfo> result) {
                        LogUtils.e("register_result", "" + result);
                        // A non-200 result is only logged, and the view gets neither a success
                        // callback nor an error callback.
                        if (result.getCode().equals("200")) {
                            mView.showGetOnlyIdResultView(result);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void getVertifyPic(String phone, int type) {
        // Requests a picture check for the phone and an integer type; the result is forwarded
        // without filtering.
        Subscription subscription = mModel.getVertifyPic(phone, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("get_sms_error-message", e.getMessage());
                        LogUtils.e("get_sms_error-message2", "" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse responseBodyBaseResponse) {
                        LogUtils.e("register_result", "" + responseBodyBaseResponse);
                        mView.showGetVertifyPicResultView(responseBodyBaseResponse);
                    }
                });
        mSubscription.add(subscription);
    }
}
