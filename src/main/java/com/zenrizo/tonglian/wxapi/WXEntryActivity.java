/*
 * Receives the WeChat SDK's callbacks and turns a granted SendAuth authorization into either a
 * WeChat binding or a login. initData and onNewIntent pass the current intent to
 * IWXAPI.handleIntent, which calls onReq or onResp. onResp sends the authorization code to the
 * presenter's toCommit, whose answer reaches showResultView. That method picks one of three paths:
 * bindWeixin (answered in showBindResultView), a hand-off to LoginPhoneActivity, or storing the
 * session and calling getHxLoginInfo (answered in either HX callback, which both lead to
 * loginFinish). Each branch of these callbacks ends with finish().
 */
package com.zenrizo.tonglian.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.AppUtils;
import com.zenrizo.tonglian.common.utils.SPUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.WeiChatLoginContract;
import com.zenrizo.tonglian.event.MainTabSetEvent;
import com.zenrizo.tonglian.event.RefreshPersonalInfoEvent;
import com.zenrizo.tonglian.event.RegisterFinishEvent;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.login.UserBean;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.presenter.mine.WeiChatLoginPresenter;
import com.zenrizo.tonglian.ui.MainActivity;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.mine.LoginPhoneActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信回调页：收到 SendAuth 授权结果后交给后台（api/saveWxInfo），得到微信账号。
 * 个人信息页发起的授权（is_bind）把微信绑定到当前账号；否则为微信登录：已有手机号的账号直接登录并获取聊天账号，
 * 没有的转到 LoginPhoneActivity（fromThirdLogin）绑定手机。
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler, WeiChatLoginContract.View {

    private static final String APP_WXID = "YOUR_WECHAT_APP_ID";

    private IWXAPI mWxApi;
    private WeiChatLoginContract.Presenter mPresenter;

    @Override
    public int getResLayoutId() {
        return R.layout.activity_wx_entry;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new WeiChatLoginPresenter(this, this);
        // The last argument is false, so the SDK does not check WeChat's signature for this app
        // id.
        mWxApi = WXAPIFactory.createWXAPI(this, APP_WXID, false);
        mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the intent now being handled, because this
        // activity can be reused and receive a new WeChat answer.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that WeChat starts are not handled here; the screen closes at once.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // 取消或拒绝授权时直接返回
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || !(resp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        // The loader stays up until a later callback hides it, either in the bind-phone branch, in
        // showBindResultView or in loginFinish.
        showLoading("");
        Map<String, Object> map = new HashMap<>();
        map.put("code", ((SendAuth.Resp) resp).code);
        mPresenter.toCommit(map);
    }

    @Override
    public void showResultView(BaseResponse baseResponse) {
        // Any code other than the string "200", such as "500", goes to showNetErrorView, which
        // shows a toast with the message and finishes.
        if (!baseResponse.getCode().equals("200")) {
            showNetErrorView(baseResponse.getMsg());
            return;
        }
        Gson gson = new Gson();
        // getData() is an untyped object, so Gson turns it into a JSON tree and then maps that
        // tree to UserBean. getAsJsonObject throws if the data is not a JSON object.
        JsonObject data = gson.toJsonTree(baseResponse.getData()).getAsJsonObject();
        UserBean userBean = gson.fromJson(data, UserBean.class);
        // data.get returns null when wx_union_id is absent, and calling getAsString on it then
        // throws.
        String unionId = data.get("wx_union_id").getAsString();
        // The union id is only put into this one editor; it is written when one of the three
        // branches below calls apply().
        SharedPreferences.Editor editor = getSharedPreferences("user_info", MODE_PRIVATE).edit();
        editor.putString("weixin_union_id", unionId);
        if (UserInfoUtils.isToBindPhone(this)) {
            // The is_bind flag is reset before the bind request, and that apply() also writes the
            // union id.
            editor.putBoolean("is_bind", false).apply();
            mPresenter.bindWeixin(UserInfoUtils.getUserPhone(this), unionId, UserInfoUtils.getUserToken(this), UserInfoUtils.getUserId(this));
        } else if (StringUtils.isEmpty(userBean.getUser_phone())) {
            // 微信账号还没有手机号：先绑定手机
            editor.apply();
            hideLoading();
            // LoginActivity.mIsBack is passed on, so the phone screen can decide where to go after
            // it binds the phone.
            LoginPhoneActivity.start(this, "fromThirdLogin", LoginActivity.mIsBack);
            finish();
        } else {
            // Only this branch stores the token, id, phone and full user JSON. apply() updates the
            // in-memory preferences at once, so the reads just below run after the new values are
            // saved.
            editor.putString("userToken", userBean.getAuthToken());
            editor.putString("userId", "" + userBean.getId());
            editor.putString("userPhone", userBean.getUser_phone());
            editor.putString("userInfo", gson.toJson(data));
            editor.apply();
            // The arguments "2", 1, null and -1 are passed to the presenter unchanged.
            mPresenter.getHxLoginInfo(UserInfoUtils.getUserId(this), UserInfoUtils.getUserPhone(this), "2",
                    AppUtils.getDeviceId(this), UserInfoUtils.getClientId(this), 1, null, -1);
        }
    }

    @Override
    public void showBindResultView(BaseResponse baseResponse) {
        hideLoading();
        ToastUtils.showShort(this, baseResponse.getMsg());
        if (baseResponse.getCode().equals("200")) {
            SharedPreferences.Editor editor = getSharedPreferences("user_info", MODE_PRIVATE).edit();
            // After a successful bind, the stored userInfo is replaced with the bind answer's
            // data, and the event below makes the personal-info screen refresh.
            editor.putString("userInfo", new Gson().toJson(baseResponse.getData()));
            editor.apply();
            RxBus.getInstance().post(new RefreshPersonalInfoEvent(true));
        }
        finish();
    }

    @Override
    public void showGetHXLoginResultView(HXLoginInfo hXLoginInfo) {
        // The login is already stored when this answer arrives, so success and failure of the chat
        // login both finish the same way.
        loginFinish();
    }

    @Override
    public void showGetHXLoginResultErrorView(String s) {
        loginFinish();
    }

    /**
     * 与短信登录相同：刷新我的页面、关闭登录页，回到来源页或主页
     */
    private void loginFinish() {
        hideLoading();
        RxBus.getInstance().post(new RefreshPersonalInfoEvent(true));
        RxBus.getInstance().post(new RegisterFinishEvent(true));
        // When mIsBack is false, MainActivity is started. If a last-selected tab tag is saved, an
        // event asks the main screen to reselect it.
        if (!LoginActivity.mIsBack) {
            startActivity(new Intent(this, MainActivity.class));
            if (!StringUtils.isEmpty(SPUtils.getLastSelectTag())) {
                RxBus.getInstance().post(new MainTabSetEvent(true, SPUtils.getLastSelectTag()));
            }
        }
        finish();
    }

    @Override
    public void showNetErrorView(String msg) {
        // Calls the base class handler first, then shows the message as a toast and closes the
        // screen.
        super.showNetErrorView(msg);
        ToastUtils.showShort(this, msg);
        finish();
    }
}
