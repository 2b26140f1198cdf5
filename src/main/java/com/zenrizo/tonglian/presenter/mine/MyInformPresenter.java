/*
 * Loads the user's inform list page by page and deletes single informs, all through MineModel.
 * getMyInformList stores the token and loads page 1, loadMore loads the next page with that same
 * token, and delete passes the list position back with its result. Requests run on an IO thread
 * and results reach the view on the main thread. All subscriptions sit in one composite that
 * unSubscribe clears. getMyInformList must be called before loadMore, since loadMore relies on the
 * stored token.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.AppApplication;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.MyInformContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyInformPresenter implements MyInformContract.Presenter {
    MineModel mModel;
    MyInformContract.View mView;
    private CompositeSubscription mSubscriptions;

    private String mAuthToken;
    private int mPageSize = 10;        //分页步长
    /**
     * Current page, sent together with the fixed size of 10 on each loadList call.
     */
    private int mPaseNo = 1;    //当前加载页数

    public MyInformPresenter(MyInformContract.View mView){
        this.mModel  = MineModel.getInstance();
        this.mView = mView;
        this.mSubscriptions = new CompositeSubscription();
    }
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void getMyInformList(String authToken){
        this.mAuthToken = authToken;
        // Resetting before loadList means a fresh load always asks for page 1, whatever pages were
        // loaded before.
        mPaseNo = 1;
        loadList();
    }

    private void loadList(){
        // Token and page are read when the request is built, so loadMore's increment takes effect
        // on this very call.
        Subscription subscription = mModel.getMyInformLists(mAuthToken,mPaseNo,mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error",""+NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("invited_result", "" + response);
                        mView.showMyInformListView(response);

                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadMore() {
        // Raises the page before loading: after a reset, the first loadMore asks for page 2.
        mPaseNo++;
        loadList();
    }

    @Override
    public void delete(int informId,final int position) {
        // The token comes from UserInfoUtils, not from the one stored by getMyInformList, so
        // delete does not depend on a prior list load.
        Subscription subscription = mModel.deleteInform(informId,UserInfoUtils.getUserToken(AppApplication.getInstance()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error",""+NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("invited_result", "" + response);
                        mView.showDeleteInformResultView(response,position);

                    }
                });
        mSubscriptions.add(subscription);
    }

}
