/*
 * Edits one profile field (phone, nickname or sex), chosen by a type string, through MineModel's
 * editUserInfo request. A fresh request map gets the chosen field, the token when present, and a
 * fixed type "edit". On code "200", the response data is converted into a RegisterResponseBean for
 * the view; other codes show the server message, and transport errors show a network message.
 * Pending requests are tracked in a CompositeSubscription that unSubscribe clears.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.contract.mine.EditUserInfoContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.login.RegisterResponseBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EditUserInfoPresenter implements EditUserInfoContract.Presenter {
    MineModel mModel;
    EditUserInfoContract.View mView;
    private CompositeSubscription mSubscriptions;

    public EditUserInfoPresenter(EditUserInfoContract.View view) {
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
    public void editUserInfo(String type, String authToken, String userNick, String phone, String sex) {
        Map<String, Object> requestMap = new HashMap<>();
        // Only the field that matches type is sent and the other arguments are ignored. Example:
        // type "edit_nick" with userNick "Li" sends user_nick=Li, AuthToken and type=edit. An
        // unrecognised type sends no field at all.
        if(type.equals("edit_phone")){
            requestMap.put("phone", phone);
        }else if(type.equals("edit_nick")){
            requestMap.put("user_nick", userNick);
        }else if(type.equals("edit_sex")){
            // An empty sex value is left out, so that request carries only the token and type.
            if(!StringUtils.isEmpty(sex)){
                requestMap.put("sex", sex);
            }
        }

        if (!StringUtils.isEmpty(authToken)) {
            requestMap.put("AuthToken", authToken);
        }
        // This fixed "type" key is separate from the type parameter, which is never sent itself.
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
                        if(baseResponse.getCode().equals("200")){
                            // The data arrives as an untyped Object, so Gson serialises it to JSON
                            // and parses it back as RegisterResponseBean.
                            RegisterResponseBean bean = new Gson().fromJson(new Gson().toJson(baseResponse.getData()), RegisterResponseBean.class);
                            mView.showEditResultView(bean);
                        }else{
                            // Any code other than "200" shows the server's message rather than the
                            // parsed bean.
                            mView.showEditErrorView(baseResponse.getMsg());
                        }

                    }
                });
        mSubscriptions.add(subscription);
    }
}
