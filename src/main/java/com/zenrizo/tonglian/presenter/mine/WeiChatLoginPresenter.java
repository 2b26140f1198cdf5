/*
 * Runs third-party login requests on the shared MineModel: submitting login info, binding an
 * account with a phone and password, and fetching HXLoginInfo. Each request runs on the io
 * scheduler, reports to WeiChatLoginContract.View on the main thread, and is added to one
 * CompositeSubscription that unSubscribe clears. getHxLoginInfo also saves the returned id into
 * the user_info SharedPreferences before the view hears about it, which is why the presenter keeps
 * a Context.
 */
package com.zenrizo.tonglian.presenter.mine;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.contract.mine.WeiChatLoginContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;

import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WeiChatLoginPresenter implements WeiChatLoginContract.Presenter {

    MineModel mModel;
    WeiChatLoginContract.View mView;
    Context mContext;
    private CompositeSubscription mSubscriptions;


    /**
     * The Context is used only by getHxLoginInfo to open SharedPreferences, and is held for the
     * presenter's lifetime.
     */
    public WeiChatLoginPresenter(WeiChatLoginContract.View view, Context context) {
        mModel = MineModel.getInstance();
        mView = view;
        mContext = context;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() cancels calls still in flight but leaves the composite usable, so later requests
        // on this presenter are not cancelled on arrival.
        mSubscriptions.clear();
    }


    @Override
    public void toCommit(Map<String, Object> map) {
        // The caller's map is passed to commitThirlLoginInfo as is; this presenter adds no keys
        // and does no validation.
        Subscription subscription = mModel.commitThirlLoginInfo(map)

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
                    public void onNext(BaseResponse BaseResponse) {
                        LogUtils.e("register_result", "" + BaseResponse);
                        // The full response goes to the view without a code check, so success and
                        // a server-side rejection both arrive here and the view must tell them
                        // apart; only thrown errors reach onError.
                        mView.showResultView(BaseResponse);

                    }
                });

        mSubscriptions.add(subscription);
    }


    @Override
    public void bindWeixin(String password, String phone, String loginId, String loginType) {
        // Same pattern as toCommit, with the raw result going to showBindResultView instead.
        Subscription subscription = mModel.bindWeixin(password, phone, loginId, loginType)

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
                    public void onNext(BaseResponse BaseResponse) {
                        LogUtils.e("register_result", "" + BaseResponse);
                        mView.showBindResultView(BaseResponse);

                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void getHxLoginInfo(String nickName, String sex, String avatar, String phone, String loginId, int source, String loginType, int sourceType) {
        Subscription subscription = mModel.getHxLoginInfo(nickName, sex, avatar, phone, loginId, source, loginType, sourceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseResponse<HXLoginInfo>>() {
                    @Override
                    public void call(BaseResponse<HXLoginInfo> hxLoginInfoBaseResponse) {
                        LogUtils.e("useLogin_result_doNext", "" + hxLoginInfoBaseResponse);
                        // This uses the same "200" test as onNext below, so the id is stored
                        // exactly when the view receives showGetHXLoginResultView; any other code
                        // stores nothing.
                        if (hxLoginInfoBaseResponse.getCode().equals("200")) {
                            // Mode 0 is Context.MODE_PRIVATE.
                            SharedPreferences config = mContext.getSharedPreferences("user_info", 0);
                            SharedPreferences.Editor edit = config.edit();
                            edit.putString("huanxin_login_id", hxLoginInfoBaseResponse.getData().getOnly_id());
                            // apply() updates the in-memory preferences at once and writes to disk
                            // in the background, so readers on the main thread see
                            // huanxin_login_id as soon as the view is called.
                            edit.apply();
                        }
                    }
                }).subscribe(new Subscriber<BaseResponse<HXLoginInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<HXLoginInfo> hxLoginInfoBaseResponse) {
                        LogUtils.e("register_result", "" + hxLoginInfoBaseResponse);
                        if (hxLoginInfoBaseResponse.getCode().equals("200")) {
                            mView.showGetHXLoginResultView(hxLoginInfoBaseResponse.getData());
                        } else {
                            // For a non-200 code only getMsg() is shown, and getData() is not
                            // read.
                            mView.showGetHXLoginResultErrorView(hxLoginInfoBaseResponse.getMsg());
                        }
                    }
                });

        mSubscriptions.add(subscription);
    }
}
