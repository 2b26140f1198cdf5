/*
 * Fetches one payment voucher by id and token through MineModel on an IO thread and hands the
 * response to the view on the main thread. A failure is logged twice, once as the raw message and
 * once as the NetErrorUtils text, and is shown through showNetErrorView. unSubscribe clears any
 * pending request.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.contract.mine.PayVoucherDetailContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PayVoucherDetailPresenter implements PayVoucherDetailContract.Presenter{
    private PayVoucherDetailContract.View mView;
    private MineModel mModel;
    private CompositeSubscription mSubscriptions;

    public PayVoucherDetailPresenter(PayVoucherDetailContract.View view){
        this.mView = view;
        this.mModel = MineModel.getInstance();
        this.mSubscriptions = new CompositeSubscription();
    }
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear stops pending requests but leaves the composite open, so getPayVoucherDetail can
        // still be called afterwards.
        mSubscriptions.clear();
    }

    @Override
    public void getPayVoucherDetail(int voucherId,String userToken) {
        // Each call starts a new request and an earlier pending one is not cancelled, so both
        // responses reach the view.
        Subscription subscription = mModel.getPayVoucherDetail(voucherId,userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error-message",e.getMessage());
                        LogUtils.e("error-message2",NetErrorUtils.handleThrowable(e)+"");
                        mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // The response is passed on without any check or logging.
                        mView.showPayVoucherDetailResultView(response);
                    }
                });
        mSubscriptions.add(subscription);
    }
}
