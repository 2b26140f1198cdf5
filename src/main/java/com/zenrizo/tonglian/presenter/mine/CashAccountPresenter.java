/*
 * Runs two independent requests through MineModel: loading a user's cash account, and submitting a
 * tixian request with an amount and bank details. There is no paging or stored query state, so
 * each call sends its arguments straight to the model. Both requests share the io/main-thread
 * scheduling, the error handling that shows a network message, and one CompositeSubscription
 * cleared by unSubscribe.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.contract.mine.CashAccountContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CashAccountPresenter implements CashAccountContract.Presenter {

    MineModel mModel;
    CashAccountContract.View mView;
    /**
     * Collects the subscriptions of both request types so unSubscribe cancels any still running.
     */
    private CompositeSubscription mSubscriptions;

    public CashAccountPresenter(CashAccountContract.View view){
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
    public void getCashAccount(String userId, String authToken) {
        // The user id and token go to the model unchanged; the result is delivered on the main
        // thread.
        Subscription subscription = mModel.getCashAccount(userId,authToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        // The throwable is converted to text by NetErrorUtils and shown through
                        // the view's error state.
                        mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        LogUtils.e("cash_account_result", "" + baseResponse);
                        // The whole response goes to the view without its code being checked, so
                        // the view decides how to treat a failure code.
                        mView.showCashAccountView(baseResponse);

                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void tixian(String authToken, String cash_num, String bank_name, String account, String bank_account_name) {
        // The five strings are passed in the order received, so callers must give the amount, bank
        // name, account and account name in the order of the model's tixian parameters.
        Subscription subscription = mModel.tixian(authToken,cash_num,bank_name,account,bank_account_name)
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
                        LogUtils.e("cash_account_result", "" + baseResponse);
                        // The view gets the raw response; this presenter draws no line between
                        // success and rejection.
                        mView.showTixianResultView(baseResponse);

                    }
                });
        mSubscriptions.add(subscription);
    }
}
