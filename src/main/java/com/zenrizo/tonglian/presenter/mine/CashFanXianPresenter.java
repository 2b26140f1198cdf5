/*
 * Loads the red packet list in pages of 20 and hands each page or an error message to the view.
 * getRedPacketList saves the token and restarts at page 1, and loadMore fetches the following page
 * with the same token. Requests run on the io scheduler, report on the main thread, and are
 * tracked in a CompositeSubscription cleared by unSubscribe.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.contract.mine.CanFanXianContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CashFanXianPresenter implements CanFanXianContract.Presenter {

    MineModel mModel;
    CanFanXianContract.View mView;
    private CompositeSubscription mSubscriptions;
    /**
     * Twenty items per page, twice the size some other lists here use.
     */
    private int mPageSize = 20;
    private int mPaseNo = 1;
    private String mAuthToken;

    public CashFanXianPresenter(CanFanXianContract.View view){
        mModel = MineModel.getInstance();
        mView = view;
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
    public void getRedPacketList(String authToken) {
        mAuthToken = authToken;
        // Starting again at page 1 lets a refresh replace any pages loaded before.
        mPaseNo = 1;
        loadList();
    }

    private void loadList() {
        // Token, page and size go to the model as separate arguments.
        Subscription subscribe = mModel.getRedPacketList(mAuthToken,mPaseNo,mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        LogUtils.e("invited_result", "" + baseResponse);
                        mView.showRedPacketListView(baseResponse);

                    }
                });
        mSubscriptions.add(subscribe);
    }

    @Override
    public void loadMore() {
        // Example: after getRedPacketList, two loadMore calls request pages 2 and 3, each of 20
        // items.
        mPaseNo ++;
        loadList();
    }
}
