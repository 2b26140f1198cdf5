/*
 * Loads chat details for an office from a shop id and a user id and passes the outcome to the
 * view. getOfficeMessage builds an RxJava request that runs on the io scheduler and delivers on
 * the Android main thread. Its subscription is kept in a shared composite, so unSubscribe can
 * cancel any request still in flight.
 */
package com.zenrizo.tonglian.presenter.message;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.contract.message.ChatOfficeContract;
import com.zenrizo.tonglian.model.data.MessageModel;
import com.zenrizo.tonglian.model.data.OfficeModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.message.MessageBean;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatOfficePresenter implements ChatOfficeContract.Presenter {
    private MessageModel mModel;
    private CompositeSubscription mSubscriptions;
    private ChatOfficeContract.View mView;

    public ChatOfficePresenter(ChatOfficeContract.View view) {
        mModel = MessageModel.getInstance();
        mView = view;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes every pending request but leaves the composite usable, so later
        // calls can still add new subscriptions after unSubscribe.
        mSubscriptions.clear();
    }

    @Override
    public void getOfficeMessage(String shopId, String userId) {
        // The request goes through the OfficeModel singleton rather than the presenter's
        // MessageModel field.
        Subscription subscription = OfficeModel.getInstance().getChatOfficeInfo(shopId, userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<MessageBean.ChatOfficeBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(throwable));
                        // Transport failures go to the net-error view, while rejections from the
                        // server are routed separately in onNext.
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(throwable));

                    }

                    @Override
                    public void onNext(BaseResponse<MessageBean.ChatOfficeBean> response) {
                        LogUtils.e("success", "" + response);
                        // Only the exact string code "200" counts as success; any other code shows
                        // the server's message instead of data.
                        if (response.getCode().equals("200")) {
                            mView.showGetOfficeResultView(response.getData());
                        } else {
                            mView.showGetOfficeErrorView(response.getMsg());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }
}
