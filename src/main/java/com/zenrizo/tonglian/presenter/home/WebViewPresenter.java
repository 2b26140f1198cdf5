/*
 * Sends a click record for an id through HomeModel.uploadClick on the io scheduler. It logs the
 * response on the main thread and shows a network error in the View when the request fails. The
 * subscription joins a CompositeSubscription that unSubscribe clears, so no callback arrives after
 * that.
 */
package com.zenrizo.tonglian.presenter.home;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.contract.home.WebViewContract;
import com.zenrizo.tonglian.model.data.HomeModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WebViewPresenter implements WebViewContract.Presenter {

    private int mPage = 1;
    private int mPageSize = 10;
    private int siteArea = 7;
    private int mCarefullyChosen = 1; // 是否精选
    private int mSearchPage = 1;

    private WebViewContract.View mView = null;
    private boolean mIsSearch = false;
    private String mCity;
    private HomeModel mModel;

    private CompositeSubscription mSubscriptions;
    private int mBannerType = 1;

    public WebViewPresenter(WebViewContract.View view) {
        mModel = HomeModel.getInstance();

        mView = view;
        mSubscriptions = new CompositeSubscription();
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // Unsubscribes pending click uploads; the composite still accepts later ones.
        mSubscriptions.clear();
    }

    @Override
    public void uploadClick(String id) {
        Subscription bannerListResponseT = mModel.uploadClick(id)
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
                        LogUtils.e("uploadClick", response.toString());
                    }
                });
        mSubscriptions.add(bannerListResponseT);
    }

}
