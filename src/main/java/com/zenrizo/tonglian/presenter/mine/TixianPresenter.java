/*
 * Presenter for the TixianContract screen that holds its view, the shared MineModel instance, a
 * Context and a CompositeSubscription. unSubscribe clears that subscription set, which
 * unsubscribes any work added to it while keeping the set usable for later additions.
 */
package com.zenrizo.tonglian.presenter.mine;

import android.content.Context;

import com.zenrizo.tonglian.contract.mine.TixianContract;
import com.zenrizo.tonglian.model.data.MineModel;

import rx.subscriptions.CompositeSubscription;

public class TixianPresenter implements TixianContract.Presenter {
    TixianContract.View mView;
    MineModel mModel;
    Context mContext;
    private CompositeSubscription mSubscription;
    public TixianPresenter(TixianContract.View view, Context context) {
        this.mView = view;
        this.mModel = MineModel.getInstance();
        this.mContext = context;
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void getSmsCode(String phone, String sign) {
        return;
    }

    @Override
    public void tixian(String getJson) {
        return;
    }

    @Override
    public void unSubscribe() {
        mSubscription.clear();
    }

    @Override
    public void subscribe() {

    }
}
