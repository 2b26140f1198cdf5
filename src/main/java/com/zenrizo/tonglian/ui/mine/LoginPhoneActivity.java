/*
 * Drives phone-number login by SMS code, either as a plain login or as binding a phone after a
 * third-party login, chosen by the "login_from" extra. Asking for a code first opens
 * WebViewActivity for a verification step. Its result triggers the presenter's SMS request and
 * starts a CodeTimer, whose messages drive mCodeHandler to update the get-code button. Submitting
 * sends phone, code, device and location data through the presenter, which answers through the
 * GetSmsContract.View callbacks here. A successful login may first fetch chat login info;
 * loginFinish then posts refresh events and either closes or opens MainActivity.
 */
package com.zenrizo.tonglian.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.AppUtils;
import com.zenrizo.tonglian.common.utils.CodeTimer;
import com.zenrizo.tonglian.common.utils.MD5Utils;
import com.zenrizo.tonglian.common.utils.SPUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.GetSmsContract;
import com.zenrizo.tonglian.event.MainTabSetEvent;
import com.zenrizo.tonglian.event.RefreshPersonalInfoEvent;
import com.zenrizo.tonglian.event.RegisterFinishEvent;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.presenter.mine.GetSmsCodePresenter;
import com.zenrizo.tonglian.ui.MainActivity;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.home.WebViewActivity;
import com.google.gson.Gson;
import com.jasonxu.fuju.library.util.CheckUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.Map;

public class LoginPhoneActivity extends BaseActivity implements GetSmsContract.View {
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.etPhone)
    EditText mEtPhoneNumber;
    @BindView(R.id.etSms)
    EditText mEtSms;
    @BindView(R.id.tvGetSms)
    TextView mTvGetSms;
    @BindView(R.id.etInvitePhone)
    EditText mEtInvitePhone;
    @BindView(R.id.tv_version)
    TextView mTvVersionName;
    /**
     * Created in initData; every request goes through it, and its results come back to the
     * show...View callbacks.
     */
    private GetSmsContract.Presenter mPresenter;
    /**
     * Replaced on each verification result. It is cancelled and finished on a failed code request,
     * a network error, any login response and destroy, so the get-code button is restored.
     */
    private CodeTimer mCodeTimer;
    /**
     * Set from the phone field on both the get-code and submit clicks; onActivityResult reuses the
     * value captured by the get-code click.
     */
    private String mPhoneNumber;
    private String mHXLoginId;
    private String mVertifyText;
    private WebView mWebView;
    private ImageView mIvVertify;
    private Dialog diaa;
    private KProgressHUD mProgressHud;
    private boolean mIsBack;

    @Override
    public int getResLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // The title, and whether the invite-phone field is visible, depend on the entry route; any
        // other "login_from" value keeps the layout's defaults.
        if (getIntent().getStringExtra("login_from").equals("fromNormalLogin")) {
            mTvTitle.setText(getString(R.string.login_normal));
        } else if (getIntent().getStringExtra("login_from").equals("fromThirdLogin")) {
            mTvTitle.setText(getString(R.string.login_thirld_bind_phone));
            mEtInvitePhone.setVisibility(View.VISIBLE);
        }

        // The spinner cannot be cancelled, so it stays until hideProgressbar runs from a response
        // or a network error.
        mProgressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false);
        setListener();
        mTvVersionName.setText("当前版本号："+AppUtils.getVersionName(this));
    }

    private void setListener() {
        mEtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the get-code button only for 11 characters that CheckUtils accepts as a
                // mobile number; a 10-digit entry keeps it gray and disabled.
                if (s.length() == 11 && CheckUtils.isMobileNO(s.toString())) {
                    mTvGetSms.setTextColor(ContextCompat.getColor(LoginPhoneActivity.this, R.color.main_color));
                    mTvGetSms.setEnabled(true);
                } else {
                    mTvGetSms.setTextColor(ContextCompat.getColor(LoginPhoneActivity.this, R.color.gray));
                    mTvGetSms.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new GetSmsCodePresenter(this, this);
        // Without the extra, mIsBack keeps its default of false; with the extra present,
        // getBooleanExtra falls back to true only if the value is not a boolean.
        if (getIntent().hasExtra("is_back")) {
            mIsBack = getIntent().getBooleanExtra("is_back", true);
        }
    }

    @OnClick({R.id.ivBack, R.id.tvButton, R.id.tvGetSms})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvButton:
                // Checks run in order: empty phone, invalid phone, empty code. The first failure
                // shows a toast and returns without sending a request.
                mPhoneNumber = mEtPhoneNumber.getText().toString();
                if (StringUtils.isEmpty(mPhoneNumber)) {
                    ToastUtils.showShort(this, getResources().getString(R.string.login_phone_not_empty));
                    return;
                }
                if (!CheckUtils.isMobileNO(mPhoneNumber)) {
                    ToastUtils.showShort(this, getResources().getString(R.string.please_enter_correct_phone_number));
                    return;
                }
                if (StringUtils.isEmpty(mEtSms.getText().toString())) {
                    ToastUtils.showLong(this, getResources().getString(R.string.register_sms_is_invalid));
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("phone", mPhoneNumber);
                map.put("device_id", AppUtils.getDeviceId(this));
                map.put("code", mEtSms.getText().toString());
                // Only the third-party route adds the stored union id, and it adds the referrer
                // phone only when the invite field is non-empty.
                if (getIntent().getStringExtra("login_from").equals("fromThirdLogin")) {
                    map.put("wx_union_id", UserInfoUtils.getWXUnionId(this));
                    if (!StringUtils.isEmpty(mEtInvitePhone.getText().toString())) {
                        map.put("referrer_phone", mEtInvitePhone.getText().toString());
                    }
                }
                map.put("device", Build.MODEL);
                map.put("longitude", UserInfoUtils.getLongtitude(this));
                map.put("latitude", UserInfoUtils.getLantitude(this));
                map.put("address", UserInfoUtils.getAddress(this));
                // The spinner is shown after the request goes to the presenter;
                // showCommitLogginResponse or showNetErrorView hides it.
                mPresenter.phoneCommit(map);
                showProgressbar();
                break;
            case R.id.tvGetSms:
                mPhoneNumber = mEtPhoneNumber.getText().toString();
                if (StringUtils.isEmpty(mPhoneNumber)) {
                    ToastUtils.showShort(LoginPhoneActivity.this, getResources().getString(R.string.login_phone_not_empty));
                    return;
                }
                if (!CheckUtils.isMobileNO(mPhoneNumber)) {
                    ToastUtils.showShort(LoginPhoneActivity.this, getResources().getString(R.string.please_enter_correct_phone_number));
                    return;
                }
                // No SMS code is requested here; the verification page returns its result through
                // onActivityResult with request code 0.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("type", "type_vertify");
                intent.putExtra("url", "https://api.login-service.example/app/dist/#/imageAuthentication?device_id=" + AppUtils.getDeviceId(this));
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    //验证码倒数60s
    Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1001 shows the text carried in msg.obj and keeps the button gray and
            // disabled; END_RUNNING re-enables it in the main colour with its final text. The null
            // checks skip messages once the bound view has been cleared.
            if (msg.what == 1001) {
                if (mTvGetSms != null) {
                    mTvGetSms.setText(msg.obj.toString());
                    mTvGetSms.setTextColor(getResources().getColor(R.color.gray));
                    mTvGetSms.setEnabled(false);
                }
            } else if (msg.what == CodeTimer.END_RUNNING) {
                if (mTvGetSms != null) {
                    mTvGetSms.setEnabled(true);
                    mTvGetSms.setTextColor(getResources().getColor(R.color.main_color));
                    mTvGetSms.setText(msg.obj.toString());
                }
            }
        }
    };

    @Override
    public void showGetCodeResultView(BaseResponse response) {
        // A response code of "200" counts as success. On any other code a running timer is stopped
        // and the get-code button is re-enabled so the user can retry. The server message is shown
        // as a toast in both cases.
        if (response.getCode().equals("200")) {
            String token = new Gson().fromJson(new Gson().toJson(response.getData().toString()), String.class);
        } else {
            if (mCodeTimer != null) {
                mCodeTimer.cancel();
                mCodeTimer.onFinish();
                mTvGetSms.setEnabled(true);
                mTvGetSms.setTextColor(ContextCompat.getColor(this, R.color.main_color));
            }
        }
        ToastUtils.showShort(LoginPhoneActivity.this, response.getMsg());
    }

    @Override
    public void showGetVertifyPicResultView(BaseResponse response) {

    }

    @Override
    public void showCommitLogginResponse(BaseResponse responses) {
        // The countdown is stopped whatever the login outcome.
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            mCodeTimer.onFinish();
        }
        if (responses.getCode().equals("200")) {
            // When no chat id is stored yet, login waits for getHxLoginInfo, whose callback calls
            // loginFinish; otherwise it finishes at once.
            if (StringUtils.isEmpty(UserInfoUtils.getChatOnlyId(this))) {
                // On MIUI the request carries the Xiaomi push registration id with 1 as the last
                // argument; elsewhere it passes null and -1.
                if (AppUtils.isMIUI()) {
                    mPresenter.getHxLoginInfo(UserInfoUtils.getUserId(this),
                            UserInfoUtils.getUserPhone(this), "2", AppUtils.getDeviceId(this), UserInfoUtils.getClientId(this),
                            1, MiPushClient.getRegId(this), 1);
                } else
                    mPresenter.getHxLoginInfo(UserInfoUtils.getUserId(this),
                            UserInfoUtils.getUserPhone(this), "2", AppUtils.getDeviceId(this), UserInfoUtils.getClientId(this),
                            1, null, -1);
            } else {
                loginFinish();
            }
        } else {
            hideProgressbar();
            ToastUtils.showShort(LoginPhoneActivity.this, responses.getMsg());
        }
    }

    @Override
    public void showGetOnlyIdResultView(BaseResponse<HXLoginInfo> response) {
        // loginFinish runs whatever the response holds, so a failed chat-info fetch still
        // completes the login.
        loginFinish();
    }

    @Override
    public void showNetErrorView(String msg) {
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            mCodeTimer.onFinish();
        }
        hideProgressbar();
        ToastUtils.showShort(LoginPhoneActivity.this, msg);
    }

    /**
     * The refresh and register-finish events are posted before leaving. If LoginActivity.mIsBack
     * is set, the screen just closes. Otherwise it opens MainActivity and, when a last tab tag is
     * saved, posts a MainTabSetEvent with that tag before finishing.
     */
    private void loginFinish() {
        hideProgressbar();
        RxBus.getInstance().post(new RefreshPersonalInfoEvent(true));
        RxBus.getInstance().post(new RegisterFinishEvent(true));
        if (LoginActivity.mIsBack) {
            finish();
        } else {
            startActivity(new Intent(LoginPhoneActivity.this, MainActivity.class));
            if (!StringUtils.isEmpty(SPUtils.getLastSelectTag())) {
                RxBus.getInstance().post(new MainTabSetEvent(true, SPUtils.getLastSelectTag()));
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with a "content" extra counts; returning without that extra starts
        // neither a request nor a timer.
        if (requestCode == 0 && null != data && data.hasExtra("content")) {
            // The returned content, with a fixed suffix appended, is MD5-hashed and sent with the
            // device id and the phone captured at the get-code click.
            mVertifyText = data.getStringExtra("content") + "abc";
            mPresenter.getSmsCode(AppUtils.getDeviceId(this), mPhoneNumber, MD5Utils.md5(mVertifyText));
            // Cancelling any previous timer keeps two countdowns from posting to the same handler.
            if (mCodeTimer != null) {
                mCodeTimer.cancel();
            }
            // 60 * 1000 and 1000 are passed as total and step, so each verification result
            // restarts a fresh countdown.
            mCodeTimer = new CodeTimer(60 * 1000, 1000, mCodeHandler);
            mCodeTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer so the countdown does not outlive the activity.
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            mCodeTimer.onFinish();
        }
    }

    /**
     * Both helpers check the current state first, so repeated calls show or dismiss the spinner
     * only once.
     */
    private void showProgressbar() {
        if (mProgressHud != null) {
            if (!mProgressHud.isShowing()) {
                mProgressHud.show();
            }
        }
    }

    private void hideProgressbar() {
        if (mProgressHud != null) {
            if (mProgressHud.isShowing()) {
                mProgressHud.dismiss();
            }
        }
    }

    /**
     * Callers pass the login route, which initView and onClick compare against "fromNormalLogin"
     * and "fromThirdLogin", and the is_back flag that initData reads.
     */
    public static void start(Activity context, String mLoginFrom, boolean isBack) {
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        intent.putExtra("login_from", mLoginFrom);
        intent.putExtra("is_back", isBack);
        context.startActivity(intent);
    }
}
