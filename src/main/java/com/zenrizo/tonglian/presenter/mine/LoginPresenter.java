/*
 * Logs the user in and fetches a chat login id, caching both in the "user_info" preferences. In
 * login, doOnNext stores the token, id, phone and full user JSON before onNext passes a parsed
 * UserBean to the view. getChatId likewise stores "huanxin_login_id" before it forwards the
 * response. Requests run on the io scheduler, deliver on the main thread, and are tracked in
 * mSubscription so unSubscribe cancels them.
 */
package com.zenrizo.tonglian.presenter.mine;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.contract.mine.LoginContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.login.UserBean;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.google.gson.Gson;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View mView;
    private MineModel mModel;
    private String mPassword;
    private CompositeSubscription mSubscription;
    private Context mContext;

    public LoginPresenter(Context context, LoginContract.View mView) {
        this.mView = mView;
        mContext = context;
        mModel = MineModel.getInstance();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void unSubscribe() {
        mSubscription.clear();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void login(String account, String password) {
        mPassword = password;
        final Subscription subscription = mModel.login(account, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseResponse<Object>>() {
                    @Override
                    public void call(BaseResponse<Object> baseResponse) {
                        LogUtils.e("useLogin_result_doNext", ""+baseResponse);
                        // Only a "200" is cached. Four keys are written; unlike refreshUserInfo in
                        // GetUserPresenter, no "userHeader" avatar key is stored here.
                        if (baseResponse.getCode().equals("200")) {
                            Gson gson = new Gson();
                            // The data is typed Object, so it is turned back into JSON and parsed
                            // as a UserBean.
                            UserBean userBean = gson.fromJson(gson.toJson(baseResponse.getData()),UserBean.class);
                            SharedPreferences.Editor editor = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
                            editor.putString("userToken",userBean.getAuthToken());
                            editor.putString("userId",""+userBean.getId());
                            editor.putString("userPhone",userBean.getUser_phone());
                            editor.putString("userInfo",gson.toJson(baseResponse.getData()));
                            // apply changes the in-memory values at once and writes to disk in the
                            // background, keeping the main thread free.
                            editor.apply();
                        }
                    }
                })
                .subscribe(new Subscriber<BaseResponse<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error-message", e.getMessage());
                        mView.showNetErrorView(NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse<Object> baseResponse) {
                        LogUtils.e("useLogin_result", ""+baseResponse);
                        // A "200" sends the parsed user and the server message to the view. Any
                        // other code sends only the message to showLoginErrorView.
                        if (baseResponse.getCode().equals("200")) {
                            Gson gson = new Gson();
                            // Parses the data again, separately from doOnNext, which does not
                            // share its UserBean.
                            UserBean userBean = gson.fromJson(gson.toJson(baseResponse.getData()),UserBean.class);
                            mView.showLoginResultView(userBean,baseResponse.getMsg());
                        } else {
                            mView.showLoginErrorView(baseResponse.getMsg());
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void getChatId(String token, String type, String image, String id, String name, int param1, String isStore, int param2) {
        // All eight arguments go straight to getHxLoginInfo, in the same order.
        Subscription subscription = mModel.getHxLoginInfo(token, type, image, id, name, param1, isStore, param2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseResponse<HXLoginInfo>>() {
                    @Override
                    public void call(BaseResponse<HXLoginInfo> baseResponse) {
                        LogUtils.e("useLogin_result_doNext", ""+baseResponse);
                        // On "200", only the id from getOnly_id is stored, under
                        // "huanxin_login_id", next to the login keys.
                        if (baseResponse.getCode().equals("200")) {
                            SharedPreferences.Editor editor = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
                            editor.putString("huanxin_login_id",baseResponse.getData().getOnly_id());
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
                        mView.showNetErrorView(NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse<HXLoginInfo> response) {
                        LogUtils.e("register_result", ""+response);
                        // The whole response is forwarded, including non-200 ones, so the view
                        // must check the code itself.
                        mView.showGetOnlyIdResultView(response);
                    }
                });
        mSubscription.add(subscription);
    }

}
