/*
 * Loads one building's details by id from the shared OfficeModel and passes the response to
 * BuildingDetailsContract.View. The request runs on the io scheduler and its callbacks on the main
 * thread. Its Subscription is kept in a CompositeSubscription that unSubscribe clears, so a
 * response arriving after the screen is gone is not delivered.
 */
package com.zenrizo.tonglian.presenter.office;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.contract.office.BuildingDetailsContract;
import com.zenrizo.tonglian.model.data.OfficeModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BuildingDetailsPresenter implements BuildingDetailsContract.Presenter {


    private OfficeModel mModel;
    private BuildingDetailsContract.View mView;
    private CompositeSubscription mSubscriptions;

    public BuildingDetailsPresenter(BuildingDetailsContract.View view) {
        mModel = OfficeModel.getInstance();
        mView = view;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void getBuildingDetail(int id, String token) {

        // id and token are passed to the model unchanged.
        Subscription subscription = mModel.getBuildingDetails(id, token)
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
                        LogUtils.e("success", "" + BaseResponse);
                        // The whole response goes to the view with no code check, so the view
                        // decides what counts as success; thrown errors go to showNetErrorView as
                        // text from NetErrorUtils.
                        mView.showBuildingDetailsView(BaseResponse);
                    }
                });
        mSubscriptions.add(subscription);
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() cancels a pending detail request while leaving the composite open for a later
        // getBuildingDetail call.
        mSubscriptions.clear();
    }
}
