/*
 * Sends a password change through MineModel's editUserInfo request and tells the view whether the
 * server accepted it. The new password, its confirmation, the token when present, and a fixed type
 * "edit" go into a fresh map on each call. A response code of "200" means success; any other code
 * shows the server's message; a transport error shows a network message.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.contract.mine.EditPasswordContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EditPasswordPresenter implements EditPasswordContract.Presenter {
    MineModel mModel;
    EditPasswordContract.View mView;
    /**
     * Cleared by unSubscribe so a pending password request can be cancelled.
     */
    private CompositeSubscription mSubscriptions;
    String mPassword;

    public EditPasswordPresenter(EditPasswordContract.View view) {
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
    public void editPassword(String authToken, String confirmPwd, String pwd) {
        mPassword = pwd;
        // A new map per call, so nothing from an earlier attempt is sent again.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("pwd", pwd);
        // The confirmation is sent as pwd2, leaving the server to compare it with pwd.
        requestMap.put("pwd2", confirmPwd);
        if (!StringUtils.isEmpty(authToken)) {
            requestMap.put("AuthToken", authToken);
        }
        // Uses the same request type as profile edits; only the pwd and pwd2 keys mark this as a
        // password change.
        requestMap.put("type", "edit");
        Subscription subscription = mModel.editUserInfo(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<Object> baseResponse) {
                        LogUtils.e("register_result", "" + baseResponse);
                        // Only the exact string "200" counts as success; any other code sends the
                        // server's msg to showEditErrorView.
                        if(baseResponse.getCode().equals("200")){
                            mView.showEditResultView();
                        }else{
                            mView.showEditErrorView(baseResponse.getMsg());
                        }

                    }
                });

        mSubscriptions.add(subscription);
    }
}
