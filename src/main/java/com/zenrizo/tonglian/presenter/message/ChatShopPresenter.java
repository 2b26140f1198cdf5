/*
 * Fetches chat details for a shop, identified by shop id and user id, and forwards them to the
 * view. The request runs on the io scheduler and reports on the Android main thread. It is tracked
 * in a composite subscription that unSubscribe clears, which cancels a fetch still running when
 * the screen leaves.
 */
package com.zenrizo.tonglian.presenter.message;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.contract.message.ChatShopContract;
import com.zenrizo.tonglian.model.data.MessageModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.message.MessageBean;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatShopPresenter implements ChatShopContract.Presenter {
    private MessageModel mModel;
    private CompositeSubscription mSubscriptions;
    private ChatShopContract.View mView;

    public ChatShopPresenter(ChatShopContract.View view) {
        mModel = MessageModel.getInstance();
        mView = view;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() rather than unsubscribe() keeps the composite open, so getShopMessage can still
        // be called afterwards.
        mSubscriptions.clear();
    }

    @Override
    public void getShopMessage(String shopId, String userId) {
        // Unlike the office lookup, this one goes through the presenter's own MessageModel
        // instance.
        Subscription subscription = mModel.getChatShopInfo(shopId, userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<MessageBean.ChatShopBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(throwable));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(throwable));
                    }

                    @Override
                    public void onNext(BaseResponse<MessageBean.ChatShopBean> response) {
                        LogUtils.e("success", "" + response);
                        // Success is the exact string "200"; any other code shows the server's msg
                        // in place of shop data. Network exceptions take the separate net-error
                        // path.
                        if (response.getCode().equals("200")) {
                            mView.showGetShopResultView(response.getData());
                        } else {
                            mView.showGetShopErrorView(response.getMsg());
                        }
                    }

                });
        mSubscriptions.add(subscription);
    }


}
