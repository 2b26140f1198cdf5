/*
 * Loads paged promotion lists and records promotion clicks through HomeModel, delivering results
 * to the View on the main thread. getPromotion starts a type's list at page 1, and getMoreList
 * asks for the next page. getPromotionList sends the current type and page, and if a later page
 * fails it steps the counter back. Subscriptions share one composite that unSubscribe clears.
 */
package com.zenrizo.tonglian.presenter.home;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.contract.home.PromotionContract;
import com.zenrizo.tonglian.model.data.HomeModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PromotionPresenter implements PromotionContract.Presenter {

    /**
     * Page of the newest request; getPromotion, getMoreList and the error rollback are the only
     * code that changes it.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    /**
     * Promotion type kept from getPromotion so later pages query the same type; it is 0 until
     * getPromotion is first called.
     */
    private int mType;

    private PromotionContract.View mView = null;
    private HomeModel mModel;
    private CompositeSubscription mSubscriptions;

    public PromotionPresenter(PromotionContract.View view) {
        mModel = HomeModel.getInstance();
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
    public void uploadPromotionClick(int id) {
        Subscription getCaseResult = mModel.clickPromotion(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error","" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        mView.showClickPromotionResultView(response);
                    }
                });
        mSubscriptions.add(getCaseResult);
    }

    @Override
    public void getPromotion(int type) {
        mPageNo = 1;
        mType = type;
        getPromotionList();
    }

    private void getPromotionList() {
        // Remembers the page this request asked for, so the error handler can tell whether mPageNo
        // has moved on since.
        final int pageNo = mPageNo;
        Subscription getCaseResult = mModel.getPromotion(mType, mPageNo,mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls back a failed later page so the next getMoreList asks for it
                        // again. If page 2 fails while mPageNo is still 2, it returns to 1. Page 1
                        // is never lowered. If getPromotion or getMoreList changed mPageNo in the
                        // meantime, the values differ and nothing changes.
                        if (pageNo > 1 && mPageNo == pageNo) mPageNo--;
                        LogUtils.e("error","" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        mView.showGetPromotionResultView(response);
                    }
                });
        mSubscriptions.add(getCaseResult);
    }

    @Override
    public void getMoreList() {
        // The page is raised before the request, so a failure relies on the rollback in
        // getPromotionList.
        mPageNo ++;
        getPromotionList();
    }
}
