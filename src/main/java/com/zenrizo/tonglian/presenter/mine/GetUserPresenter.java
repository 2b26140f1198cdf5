/*
 * Fetches the signed-in user's profile, caches it, and loads two server lists for the view.
 * getUserInfo reads the cached profile without going to the network. refreshUserInfo fetches the
 * profile, writes it into the "user_info" preferences, and then gives a parsed UserBean to the
 * view. Each request runs on the io scheduler, delivers on the main thread and is held in one
 * CompositeSubscription, so unSubscribe cancels every pending call. loadRecShop and loadMore share
 * the page counter, so loadRecShop must run first for paging to start at page 1.
 */
package com.zenrizo.tonglian.presenter.mine;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.GetUserContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.login.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetUserPresenter implements GetUserContract.Presenter{
    GetUserContract.View mView;
    MineModel mModel;
    /**
     * Holds every request this presenter starts. clear() unsubscribes them but leaves the
     * composite usable, so requests can start again after unSubscribe.
     */
    private CompositeSubscription mSubscription;
    private int mPageNo = 1;    //精选商家当前的页数
    private int mPageSize = 10; //精选商家每页的数量
    private Context mContext;

    /**
     * The context has to stay valid while requests run, because the refresh callback opens
     * SharedPreferences through it.
     */
    public GetUserPresenter(Context context, GetUserContract.View mView) {
        this.mView = mView;
        mContext = context;
        mModel = MineModel.getInstance();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void unSubscribe() {
        mSubscription.clear();
    }

    /**
     * Nothing starts here; each request begins from its own method.
     */
    @Override
    public void subscribe() {
    }

    @Override
    public void getUserInfo() {
        Gson gson = new Gson();
        // The stored string is parsed as UserBean JSON. When nothing is stored, the view gets no
        // callback at all.
        String userInfo = UserInfoUtils.getUserInfo(mContext);
        if (!StringUtils.isEmpty(userInfo)) {
            // Malformed JSON makes Gson throw JsonSyntaxException here, on the caller's thread.
            UserBean userBean = gson.fromJson(userInfo,UserBean.class);
            mView.showUserInfoResultView(userBean);

        }
    }

    @Override
    public void refreshUserInfo(String authToken, String phone) {
        // The chain has three stages: an io fetch, a doOnNext that caches, and an onNext that
        // updates the view. Because doOnNext comes after observeOn, it runs on the main thread and
        // before onNext for the same response. The cache is therefore already updated when
        // refreshUserInfoView is called.
        final Subscription subscription = mModel.getUserInfo(authToken,phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseResponse<Object>>() {
                    @Override
                    public void call(BaseResponse<Object> baseResponse) {
                        LogUtils.e("refresh_result_doNext", ""+baseResponse);
                        // The code is compared as a string. Only "200" is cached; any other code
                        // leaves the stored values as they were.
                        if (baseResponse.getCode().equals("200")) {
                            Gson gson = new Gson();

                            if (baseResponse.getData() != null && !StringUtils.isEmpty(baseResponse.getData().toString())) {
                                // The data is typed Object, so it is turned back into JSON and
                                // parsed again to get a UserBean.
                                UserBean userBean = gson.fromJson(new Gson().toJson(baseResponse.getData()),UserBean.class);
                                // Writes the token, the id as text (for example, an id of 42
                                // becomes "42"), the phone, the avatar, and the whole data JSON
                                // under "userInfo".
                                SharedPreferences.Editor editor = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
                                editor.putString("userToken",userBean.getAuthToken());
                                editor.putString("userId",""+userBean.getId());
                                editor.putString("userPhone",userBean.getUser_phone());
                                editor.putString("userHeader",userBean.getUser_pic());
                                editor.putString("userInfo",gson.toJson(baseResponse.getData()));
                                // apply updates the in-memory values at once and writes to disk in
                                // the background, so it does not block the main thread this runs
                                // on.
                                editor.apply();
                            }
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
                        LogUtils.e("error-message2", "" + NetErrorUtils.handleThrowable(e));
                        // The result of NetErrorUtils.handleThrowable is turned into a string for
                        // the view. The call is repeated above only for logging.
                        mView.showNetErrorView(NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse<Object> userInfoResult) {
                        LogUtils.e("user_info_refresh_result", ""+userInfoResult);
                        // A non-200 code and a 200 with null data both end in
                        // showGetUserInfoErrorView, carrying the server's message.
                        if (userInfoResult.getCode().equals("200")) {
                            if (userInfoResult.getData() != null) {
                                // Uses the same JSON round trip as doOnNext, but through GsonUtils
                                // with a TypeToken instead of a plain Gson.
                                UserBean userBean = GsonUtils.fromJson(GsonUtils.toJson(userInfoResult.getData(),true),
                                        new TypeToken<UserBean>(){});
                                mView.refreshUserInfoView(userBean);
                            } else {
                                mView.showGetUserInfoErrorView(userInfoResult.getMsg());
                            }
                        } else {
                            mView.showGetUserInfoErrorView(userInfoResult.getMsg());
                        }
                    }
                });
        // Registering the request lets unSubscribe cancel it.
        mSubscription.add(subscription);
    }

    @Override
    public void getMyEntrust(String token, String userId) {
        Subscription subscription = mModel.getMyEntrust(token, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error","" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView(NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse cashAccountBaseResponse) {
                        LogUtils.e("cash_account_result", "" + cashAccountBaseResponse);
                        // The raw response goes to the view unparsed, so the view reads its code
                        // and data.
                        mView.showGetMyEntrustView(cashAccountBaseResponse);
                    }
                });
        mSubscription.add(subscription);
    }


    @Override
    public void loadRecShop(String token) {
        // Resets paging to the first page before fetching. For example, after three loadMore calls
        // mPageNo is 4, and this sets it back to 1.
        mPageNo = 1;
        getShopDate(token);
    }

    @Override
    public void loadMore(String token) {
        // The counter advances before the request is sent, for example from 1 to 2. It stays
        // advanced even if the request fails, so a later loadMore asks for the page after that.
        mPageNo +=1;
        getShopDate(token);
    }

    /**
     * 分页获取精选商家
     * @param token
     */
    private void getShopDate(String token) {
        // The keys pageNo, pageSize and AuthToken are sent as the request parameters. pageSize is
        // always mPageSize, which is 10 here.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", mPageNo);
        params.put("pageSize", mPageSize);
        params.put("AuthToken", token);
        Subscription subscription = mModel.getExclusiveShopList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error","" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView(NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse cashAccountBaseResponse) {
                        LogUtils.e("cash_account_result", "" + cashAccountBaseResponse);
                        // The view gets the raw response without the page number. From this call
                        // alone it cannot tell a first page from a later one.
                        mView.showGetShopView(cashAccountBaseResponse);
                    }
                });
        mSubscription.add(subscription);
    }
}
