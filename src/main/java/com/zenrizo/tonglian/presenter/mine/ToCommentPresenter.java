/*
 * Sends a rating and comment for an agent and fetches agent details, each as an RxJava call on the
 * shared MineModel that runs on the io scheduler and reports to CommentBrokerContract.View on the
 * Android main thread. Every call's Subscription goes into one CompositeSubscription, and
 * unSubscribe clears it so responses arriving after the view is gone are not delivered. toCommit
 * checks the server code itself, while getAgent hands the whole response to the view.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.contract.mine.CommentBrokerContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ToCommentPresenter implements CommentBrokerContract.Presenter {

    CommentBrokerContract.View mView;
    MineModel mModel;
    private CompositeSubscription mSubscription;


    public ToCommentPresenter(CommentBrokerContract.View view) {
        mView = view;
        mModel = MineModel.getInstance();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void toCommit(int houseId, int agentsId, String source, String evaluateGrade, String evaluateContent, String authToken, int recordId, int type) {
        // Every argument except authToken is always put in the map, so a null string such as a
        // missing evaluateContent is stored as a null value rather than left out.
        Map<String, Object> map = new HashMap<>();
        map.put("house_id", houseId);
        map.put("agents_id", agentsId);
        map.put("source", source);
        map.put("evaluate_grade", evaluateGrade);
        map.put("evaluate_content", evaluateContent);
        map.put("record_id", recordId);
        map.put("type", type);
        // A null or empty token leaves the AuthToken key out of the map entirely.
        if (!StringUtils.isEmpty(authToken))
            map.put("AuthToken", authToken);

        // subscribeOn moves the request onto an io thread and observeOn brings every callback back
        // to the main thread, which the view calls below depend on.
        Subscription subscription = mModel.toComment(map)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure here is logged and reported through showCommitErrorView,
                        // which re-enables the commit button.
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showCommitErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        LogUtils.e("success", "" + response);
                        // Only the exact string "200" counts as success; any other code, e.g.
                        // "500", shows the server's message through the same error view used for
                        // thrown errors.
                        if (response.getCode().equals("200")) {
                            mView.showResultView(response.getMsg());
                        } else {
                            mView.showCommitErrorView(response.getMsg());
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    @Override
    public void getAgent(int recordId, String token) {
        Subscription subscription = mModel.getAgentInfo(recordId, token)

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
                        LogUtils.e("success", "" + response);
                        // Unlike toCommit, no code check is made here: every response goes
                        // straight to showGetAgentResultView, so the view must inspect the code
                        // itself.
                        mView.showGetAgentResultView(response);
                    }
                });
        mSubscription.add(subscription);

    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes every pending call but keeps the CompositeSubscription open, so the
        // presenter can start new requests afterwards; unsubscribe() would instead make later
        // additions cancel at once.
        mSubscription.clear();
    }

    @Override
    public void subscribe() {

    }
}
