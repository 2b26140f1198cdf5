/*
 * Runs the last step of sign-up or password reset: the user enters and confirms a password, must
 * tick the protocol checkbox, and the presenter is then asked to register. For type "add", a
 * successful register requests chat login info, then logs in to the app, then logs in to the
 * EMClient chat SDK, and loginFinish ends the flow whether that chat login succeeds or fails. For
 * type "forget", success opens LoginActivity instead. The progress HUD shown before the request is
 * dismissed on each error callback and on each path that finishes the screen. start packs the
 * intent extras that initData reads back.
 */
package com.zenrizo.tonglian.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.AppUtils;
import com.zenrizo.tonglian.common.utils.EditTextUtils;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetWorkUtil;
import com.zenrizo.tonglian.common.utils.SPUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.RegisterContract;
import com.zenrizo.tonglian.event.MainTabSetEvent;
import com.zenrizo.tonglian.event.RefreshPersonalInfoEvent;
import com.zenrizo.tonglian.event.RegisterFinishEvent;
import com.zenrizo.tonglian.model.entity.login.RegisterResponseBean;
import com.zenrizo.tonglian.model.entity.login.UserBean;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.presenter.mine.RegisterPresenter;
import com.zenrizo.tonglian.ui.MainActivity;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.home.WebViewActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.xiaomi.mipush.sdk.MiPushClient;

public class RegisterFinishActivity extends BaseActivity implements RegisterContract.View {

    @BindView(R.id.etPassword)
    EditText mEtPsw;

    @BindView(R.id.etEnsurePassword)
    EditText mEtEnsurePsw;

    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @BindView(R.id.tvRegister)
    TextView mTvButtom;

    @BindView(R.id.viewLine)
    View mViewline;

    /**
     * Underline of the password field, turned red while the password is under 6 characters and
     * back to the divider colour otherwise.
     */
    @BindView(R.id.linePassword)
    View mLine;

    @BindView(R.id.cbProtoval)
    CheckBox mCheckBox;

    @BindView(R.id.tvProtocal)
    TextView mTvProtocal;

    private RegisterContract.Presenter mPresenter;

    private String mPhoneNumber;
    private String mSmsCode;
    private String mToken;
    /**
     * Updated on every keystroke by the text watcher and again in toRegister, and later reused by
     * the presenter's login call after registering.
     */
    private String mPassword;
    private String mEnsurePsw;
    /**
     * The "add" default is replaced in initData by the "type" extra.
     */
    private String registerType = "add";
    /**
     * Read only on the "add" path; stays false for "forget" because it is never assigned there.
     */
    private boolean mIsBack;

    private KProgressHUD mProgressHud;
    /**
     * Set only when the chat login info request succeeds; if that request fails it stays unset
     * when loginHX uses it.
     */
    private String mHuanxinId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListener();
    }

    private void setListener() {
        mEtPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text over 20 characters raises a toast on each change but stays as typed.
                // Example: "12345" (5 chars) paints the line red, "123456" (6 chars) paints it
                // gray.
                mPassword = mEtPsw.getText().toString();
                if (mPassword.length() > 20) {
                    ToastUtils.showShort(RegisterFinishActivity.this,getResources().getString(R.string.password_max_length_limit));
                }
                if(mPassword.length()>=6){
                    mLine.setBackgroundResource(R.color.gray_divider);
                }else{
                    mLine.setBackgroundResource(R.color.red2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtEnsurePsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the confirm field gains focus, a non-empty first password shorter than 6
                // characters triggers a warning; an empty one shows nothing.
                if(hasFocus){
                    if (StringUtils.isEmpty(mPassword)){
                        return;
                    }
                    if(mPassword.length()<6){
                        ToastUtils.showShort(RegisterFinishActivity.this,getResources().getString(R.string.password_min_length_limit));
                        mLine.setBackgroundResource(R.color.red2);
                    }
                }
            }
        });
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_register_finish;
    }

    @Override
    public void initView() {
        mViewline.setVisibility(View.GONE);
        EditTextUtils.setEditTextInputType(mEtPsw);
        EditTextUtils.setEditTextInputType(mEtEnsurePsw);

        // Built once and cancellable, so the user can dismiss it; toRegister shows it and the
        // result callbacks dismiss it.
        mProgressHud = KProgressHUD.create(RegisterFinishActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);

        // The underline flag applies to the whole view, but each span's updateDrawState turns
        // underline off and sets its own colour for the linked text.
        mTvProtocal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvProtocal.getPaint().setAntiAlias(true);

        String text=getResources().getString(R.string.register_protocal);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ClickableSpan protocalService = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#ff9419"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent webIntent = new Intent(RegisterFinishActivity.this,WebViewActivity.class);
                webIntent.putExtra("type","type_protocal");
                webIntent.putExtra("title","示例平台服务协议");
                webIntent.putExtra("url","https://api.bizapp.example/app.php/app/agreement_app.html");

                startActivity(webIntent);
            }
        };
        // Offsets 7 to 17 open the service agreement and 17 to the end open the privacy policy.
        // They depend on the exact register_protocal string, and a text shorter than 17 characters
        // makes setSpan throw.
        builder.setSpan(protocalService, 7, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan protocalSecret = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#ff9419"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent webIntent = new Intent(RegisterFinishActivity.this,WebViewActivity.class);
                webIntent.putExtra("type","type_protocal");
                webIntent.putExtra("title","示例平台隐私政策");
                webIntent.putExtra("url","https://api.bizapp.example/app/dist/#/privacyAgreement");
                startActivity(webIntent);

            }
        };
        builder.setSpan(protocalSecret, 17, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the text never reach the ClickableSpan onClick
        // handlers.
        mTvProtocal.setMovementMethod(LinkMovementMethod.getInstance());
        mTvProtocal.setText(builder);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPhoneNumber  = getIntent().getStringExtra("phoneNumber");
        mSmsCode = getIntent().getStringExtra("code");
        mToken = getIntent().getStringExtra("token");
        // "add" and "forget" each pick a title; any other value leaves the title as laid out.
        registerType = getIntent().getStringExtra("type");

        if(registerType.equals("add")){
            mTvTitle.setText(getResources().getString(R.string.set_register_password));
            // Defaults to true if the extra is absent, though start always supplies it.
            mIsBack = getIntent().getBooleanExtra("is_back",true);
        }else if(registerType.equals("forget")){
            mTvTitle.setText(getResources().getString(R.string.forget_psw));
        }

        mPresenter = new RegisterPresenter(this,this);
    }

    @OnClick({R.id.tvRegister,R.id.ivBack})
    void OnClick(View view){
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvRegister:
                toRegister();
                break;
        }
    }

    /**
     * Checks run in this order and stop at the first failure: protocol ticked, both fields
     * non-empty, length at least 6, fields equal, network connected.
     */
    private void toRegister(){

        mPassword = mEtPsw.getText().toString();
        mEnsurePsw = mEtEnsurePsw.getText().toString();

        if(!mCheckBox.isChecked()){
            ToastUtils.showShort(RegisterFinishActivity.this,getResources().getString(R.string.register_protocal_not_check));
            return;
        }

        if(StringUtils.isEmpty(mPassword)||StringUtils.isEmpty(mEnsurePsw)){
            ToastUtils.showShort(RegisterFinishActivity.this,getResources().getString(R.string.login_password_not_empty));
            return;
        }
        if(mPassword.length()<6){
            ToastUtils.showShort(RegisterFinishActivity.this,getResources().getString(R.string.password_min_length_limit));
            mLine.setBackgroundResource(R.color.red2);
            return;
        }

        if(!mEnsurePsw.equals(mPassword)){
            ToastUtils.showShort(RegisterFinishActivity.this,getResources().getString(R.string.password_not_same));
            return;
        }

        if (NetWorkUtil.isNetConnected(this)) {
            if (mProgressHud != null) {
                mProgressHud.show();
            }

            // The HUD appears first and the register request runs 500 ms later on this thread's
            // looper.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mPresenter.refister(mPhoneNumber, mPassword, mSmsCode, mToken,registerType);
                }
            }, 500);

        } else {
            ToastUtils.showShort(this, getString(R.string.net_not_connected));
        }
    }

    @Override
    public void showRegisterResultView(RegisterResponseBean bean) {
        // On MIUI devices the MiPush registration id is passed with flag 1; elsewhere null with
        // -1. Other arguments are the same on both paths.
        if(registerType.equals("add")){
            //注册成功后，获取环信登录信息
            if (AppUtils.isMIUI()) {
                mPresenter.getHXLoginInfo(bean.getId(), mPhoneNumber,"2", AppUtils.getDeviceId(this), UserInfoUtils.getClientId(this), 1, MiPushClient.getRegId(this),1);
            } else {
                mPresenter.getHXLoginInfo(bean.getId(), mPhoneNumber, "2", AppUtils.getDeviceId(this), UserInfoUtils.getClientId(this), 1, null,-1);
            }
        }else{
            // Reset path: no login happens here, and LoginActivity is opened before this screen
            // finishes.
            if (mProgressHud != null && mProgressHud.isShowing()) {
                mProgressHud.dismiss();
            }
            //重置密码成功，跳转到登录
            LoginActivity.start(RegisterFinishActivity.this, true,"from_mine_fragment");
            finish();
        }
    }

    @Override
    public void showRegisterErrorView(String msg) {
        if (mProgressHud != null && mProgressHud.isShowing()) {
            mProgressHud.dismiss();
        }
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void showLoginResultView(UserBean bean, String psw) {
        // The returned bean and password are not used; chat login uses the stored chat id with the
        // phone number as its password.
        loginHX(mHuanxinId,mPhoneNumber);
    }

    @Override
    public void showLoginErrorView(String msg) {
        if (mProgressHud != null && mProgressHud.isShowing()) {
            mProgressHud.dismiss();
        }
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void showGetHXLoginResultView(HXLoginInfo info) {
        // Success and failure of this request both lead to the app login; only success records the
        // chat id.
        mHuanxinId = info.getOnly_id();
        mPresenter.login(mPhoneNumber, mPassword);
    }

    @Override
    public void showGetHXLoginResultErrorView(String msg) {
        mPresenter.login(mPhoneNumber, mPassword);
    }

    @Override
    public void showNetErrorView(String msg) {
        if (mProgressHud != null && mProgressHud.isShowing()) {
            mProgressHud.dismiss();
        }
        super.showNetErrorView(msg);
    }

    private void loginHX(String id, String pwd) {
        EMClient.getInstance().login(id, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                LogUtils.e("---------------->登录环信聊天服务器成功！");

                loginFinish();
            }

            @Override
            public void onProgress(int i, String s) {

            }

            // A failed chat login is only logged and still calls loginFinish, so it never blocks
            // the user from leaving this screen.
            @Override
            public void onError(int i, String s) {
                LogUtils.e("--------------->登录环信聊天服务器失败！");

                loginFinish();
            }
        });
    }

    private void loginFinish() {
        if (mProgressHud != null && mProgressHud.isShowing()) {
            mProgressHud.dismiss();
        }
        // Posted on both branches so listeners refresh personal info either way.
        RxBus.getInstance().post(new RefreshPersonalInfoEvent(true));

        // With mIsBack set, the caller is told through RegisterFinishEvent and this screen just
        // closes. Otherwise MainActivity is opened and, if a last-selected tab tag is saved, a
        // MainTabSetEvent asks for that tab.
        if(mIsBack){
            RxBus.getInstance().post(new RegisterFinishEvent(true));
        }else{
            startActivity(new Intent(RegisterFinishActivity.this, MainActivity.class));
            if (!StringUtils.isEmpty(SPUtils.getLastSelectTag())) {
                RxBus.getInstance().post(new MainTabSetEvent(true, SPUtils.getLastSelectTag()));
            }
        }

        finish();
    }

    /**
     * type should be "add" or "forget" to match initData; isBack matters only for "add".
     */
    public static void start(Context context,String phoneNumber,String code,String token,String type,boolean isBack){
        Intent intent = new Intent(context,RegisterFinishActivity.class);
        intent.putExtra("phoneNumber",phoneNumber);
        intent.putExtra("code",code);
        intent.putExtra("token",token);
        intent.putExtra("type",type);
        intent.putExtra("is_back",isBack);
        context.startActivity(intent);
    }
}
