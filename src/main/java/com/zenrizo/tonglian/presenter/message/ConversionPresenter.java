/*
 * Backs the conversation list. It loads conversations and unread counts, loads unread comment
 * notices and submits comment ids, and fetches the chat login id for the user. Every request runs
 * on the io scheduler, answers on the Android main thread and joins one composite that unSubscribe
 * clears. Most calls pass the raw response to the view without checking its code. getChatUserId
 * also writes state: on a "200" reply it saves the returned id to SharedPreferences before the
 * view sees the response.
 */
package com.zenrizo.tonglian.presenter.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.contract.message.ConversationContract;
import com.zenrizo.tonglian.model.data.MessageModel;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.message.ChatConversationBean;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ConversionPresenter implements ConversationContract.Presenter {
    private MessageModel mModel;
    private CompositeSubscription mSubscriptions;
    private ConversationContract.View mView;
    /**
     * Package-private Context, used only by getChatUserId to reach SharedPreferences; the
     * presenter holds this reference for its whole life.
     */
    Context mContext;

    public ConversionPresenter(ConversationContract.View view, Context context) {
        mModel = MessageModel.getInstance();
        mView = view;
        mContext = context;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() cancels all pending loads, including the preferences write of an unfinished
        // getChatUserId, yet leaves the composite reusable.
        mSubscriptions.clear();
    }

    @Override
    public void getUnReadCount(String uid, String target, String type) {
        // Unread counts come back as a list of conversation beans. The full response, code
        // included, goes to the view, which must check for success itself.
        Subscription subscription = mModel.getUnReadMsgCount(uid, target, type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<List<ChatConversationBean>>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(throwable));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(throwable));

                    }

                    @Override
                    public void onNext(BaseResponse<List<ChatConversationBean>> response) {
                        LogUtils.e("success", "" + response);
                        mView.showGetUnReadListView(response);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadCommentUnreadMsg(String uid) {
        // The comment unread payload is typed Object, so the view receives it unparsed.
        Subscription subscription = mModel.loadCommentUnreadMsg(uid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<Object>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(throwable));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(throwable));

                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        LogUtils.e("success", "" + response);
                        mView.showGetCommentUnReadListView(response);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void setUnReanCommentIds(String execption_ids) {
        // Passes the id string through unchanged to the model and hands the raw reply back to the
        // view.
        Subscription subscription = mModel.setUnReanCommentIds(execption_ids)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<Object>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(throwable));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(throwable));

                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        LogUtils.e("success", "" + response);
                        mView.showSetUnReanCommentIdsView(response);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadConversations(String uid, String target) {
        // Loads the conversation list for uid and target; the view receives the whole response
        // through showGetRelationListView.
        Subscription subscription = mModel.getConversations(uid, target)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<List<ChatConversationBean>>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(throwable));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(throwable));

                    }

                    @Override
                    public void onNext(BaseResponse<List<ChatConversationBean>> response) {
                        LogUtils.e("success", "" + response);
                        mView.showGetRelationListView(response);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getChatUserId(String targetType, String target, String isUser, String type, String message, int platform, String from, int pageNo) {
        // The login-info request carries the whole message payload (target, type, text, platform,
        // sender and page) through MineModel rather than MessageModel.
        Subscription subscription = MineModel.getInstance().getHxLoginInfo(targetType, target, isUser, type, message, platform, from, pageNo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(
                        new Action1<BaseResponse<HXLoginInfo>>() {
                            @Override
                            public void call(BaseResponse<HXLoginInfo> response) {
                                // doOnNext sits after observeOn, so this runs on the main thread
                                // and before the subscriber's onNext. The view can therefore read
                                // the stored id by the time showGetOnlyIdView is called.
                                LogUtils.e("useLogin_result_doNext", "" + response);
                                // Only a "200" reply saves the id, under huanxin_login_id in the
                                // private user_info preferences. apply() updates memory at once
                                // and writes to disk in the background. A different code leaves
                                // any earlier id in place.
                                if (response.getCode().equals("200")) {
                                    SharedPreferences.Editor editor = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
                                    editor.putString("huanxin_login_id", response.getData().getOnly_id());
                                    editor.apply();
                                }
                            }
                        }
                ).subscribe(new Subscriber<BaseResponse<HXLoginInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(throwable));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(throwable));
                    }

                    @Override
                    public void onNext(BaseResponse<HXLoginInfo> response) {
                        LogUtils.e("HXLoginInfo", "" + response);
                        // The view gets the reply for both success and failure codes; only
                        // exceptions take the net-error path.
                        mView.showGetOnlyIdView(response);
                    }
                });
        mSubscriptions.add(subscription);
    }


}
