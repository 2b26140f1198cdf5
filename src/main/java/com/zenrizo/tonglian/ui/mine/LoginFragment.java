/*
 * Handles phone-and-password login, the WeChat authorization request and the forgot-password link.
 * A valid entry shows a blocking spinner and calls LoginPresenter.login. Its success reaches
 * showLoginResultView, which requests the chat account id, and that answer reaches
 * showGetOnlyIdResultView, which completes the login. Login and network errors close the spinner
 * and show a toast.
 */
package com.zenrizo.tonglian.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jasonxu.fuju.library.util.CheckUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.AppUtils;
import com.zenrizo.tonglian.common.utils.SPUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.LoginContract;
import com.zenrizo.tonglian.event.MainTabSetEvent;
import com.zenrizo.tonglian.event.RefreshPersonalInfoEvent;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.login.UserBean;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.presenter.mine.LoginPresenter;
import com.zenrizo.tonglian.ui.MainActivity;
import com.zenrizo.tonglian.ui.common.base.BaseFragment;

import butterknife.BindView;

/**
 * 账号密码登录。登录成功后获取聊天账号，再回到来源页或主页。
 */
public class LoginFragment extends BaseFragment implements LoginContract.View {

    private static final String APP_WXID = "YOUR_WECHAT_APP_ID";

    @BindView(R.id.etPhone)
    EditText mEtPhoneNumber;
    @BindView(R.id.etPassword)
    EditText mEtPsw;
    @BindView(R.id.tvVersion)
    TextView mTvVersion;

    private LoginContract.Presenter mPresenter;
    private KProgressHUD mProgressHud;

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initView(View rootView) {
        // The spinner is not cancellable, so the user waits until a result or error callback
        // dismisses it.
        mProgressHud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false);
        mTvVersion.setText("当前版本号：" + AppUtils.getVersionName(getActivity()));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new LoginPresenter(getActivity(), this);
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvButton:
                String phone = mEtPhoneNumber.getText().toString();
                // The checks run in order: empty phone, phone format, then empty password. Each
                // stops at the first failure with a toast, so the presenter is only called with a
                // well-formed phone and a non-empty password.
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showShort(getActivity(), getString(R.string.login_phone_not_empty));
                    return;
                }
                if (!CheckUtils.isMobileNO(phone)) {
                    ToastUtils.showShort(getActivity(), getString(R.string.please_enter_correct_phone_number));
                    return;
                }
                if (StringUtils.isEmpty(mEtPsw.getText().toString())) {
                    ToastUtils.showShort(getActivity(), getString(R.string.login_password_not_empty));
                    return;
                }
                // The spinner stays up through both the login and the chat-id requests until
                // showGetOnlyIdResultView or an error callback closes it.
                mProgressHud.show();
                mPresenter.login(phone, mEtPsw.getText().toString());
                break;
            case R.id.tvForgetPsw:
                ForgetPswActivity.start(getActivity());
                break;
            case R.id.tvWeixin:
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(getActivity(), APP_WXID, false);
                // The app is registered before WeChat is checked for; if WeChat is not installed,
                // no request is sent.
                iwxapi.registerApp(APP_WXID);
                if (!iwxapi.isWXAppInstalled()) {
                    ToastUtils.showShort(getActivity(), getString(R.string.weixin_noinstalled));
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "tonglianshangye";
                iwxapi.sendReq(req);
                break;
        }
    }

    @Override
    public void showLoginResultView(UserBean result, String msg) {
        // result is not read; the user id and phone come from stored user info, which the login
        // must have saved before this callback. The arguments match ConversationFragment's
        // getChatUserId call.
        mPresenter.getChatId(UserInfoUtils.getUserId(getActivity()), UserInfoUtils.getUserPhone(getActivity()), "2",
                AppUtils.getDeviceId(getActivity()), UserInfoUtils.getClientId(getActivity()), 1, null, -1);
    }

    @Override
    public void showLoginErrorView(String msg) {
        mProgressHud.dismiss();
        ToastUtils.showShort(getActivity(), msg);
    }

    @Override
    public void showGetOnlyIdResultView(BaseResponse<HXLoginInfo> mBaseResponse) {
        // 聊天账号获取与否都完成登录；获取到时登录聊天服务器，手机号作为聊天密码（同注册流程）
        if (mBaseResponse.getCode().equals("200")) {
            // The chat login runs asynchronously and its outcome is ignored; the code below runs
            // without waiting for it.
            EMClient.getInstance().login(mBaseResponse.getData().getOnly_id(), UserInfoUtils.getUserPhone(getActivity()), new EMCallBack() {
                @Override
                public void onSuccess() {
                    // After a chat login succeeds, the stored conversations are loaded into memory
                    // for the chat screens.
                    EMClient.getInstance().chatManager().loadAllConversations();
                }

                @Override
                public void onError(int code, String error) {
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
        mProgressHud.dismiss();
        // Tells other screens to refresh the user info.
        RxBus.getInstance().post(new RefreshPersonalInfoEvent(true));
        // When not returning to the caller, the main screen opens. If a last tab tag was saved, an
        // event then asks the main screen to select that tab.
        if (!LoginActivity.mIsBack) {
            startActivity(new Intent(getActivity(), MainActivity.class));
            if (!StringUtils.isEmpty(SPUtils.getLastSelectTag())) {
                RxBus.getInstance().post(new MainTabSetEvent(true, SPUtils.getLastSelectTag()));
            }
        }
        // The host activity closes in both cases.
        getActivity().finish();
    }

    @Override
    public void showNetErrorView(String msg) {
        super.showNetErrorView(msg);
        mProgressHud.dismiss();
        ToastUtils.showShort(getActivity(), msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is created in initData, so this expects initData to have run.
        mPresenter.unSubscribe();
    }
}
