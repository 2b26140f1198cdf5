/*
 * Lets the user submit a request through the presenter's tixian call after proving ownership of
 * the phone number shown on screen with an SMS code. Clicks arrive in onClick. The SMS button
 * validates the number, asks the presenter for a code and starts a CodeTimer whose messages reach
 * mCodeHandler, which greys out and later restores that button. The submit button validates the
 * number and the code, calls the presenter and shows a non-cancellable progress HUD.
 * showTiXianResultView and showNetErrorView stop the timer and toast the message; mPresenter is
 * assigned in initData, and the timer is stopped again in onDestroy.
 */
package com.zenrizo.tonglian.ui.mine.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.AppUtils;
import com.zenrizo.tonglian.common.utils.CodeTimer;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.TixianContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.presenter.mine.TixianPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.google.gson.Gson;
import com.jasonxu.fuju.library.util.CheckUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalActivity extends BaseActivity implements TixianContract.View {
    @BindView(R.id.tvTitle) TextView mTvTitle;
    @BindView(R.id.tvPhone) TextView mTvPhoneNumber;
    @BindView(R.id.etSms) EditText mEtSms;
    @BindView(R.id.tvGetSms) TextView mTvGetSms;

    private KProgressHUD mProgressHud;

    /**
     * Read again from mTvPhoneNumber on every click rather than cached when the screen opens.
     */
    private String mPhoneNumber;
    private TixianContract.Presenter mPresenter;

    /**
     * Null until the first SMS request, which is why every place that stops it checks for null
     * first.
     */
    private CodeTimer mCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mTvTitle.setText(getString(R.string.tixian_sms));
        // setCancellable(false) keeps the HUD on screen until hideProgressbar dismisses it, so
        // back cannot close it.
        mProgressHud = KProgressHUD.create(this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setCancellable(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // mPresenter is assigned only here, and both click branches that call it depend on this
        // having run first.
        mPresenter = new TixianPresenter(this, this);
    }

    @OnClick({R.id.ivBack, R.id.tvButton, R.id.tvGetSms})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack: {
                finish();
                break;
            }
            case R.id.tvButton: {
                mPhoneNumber = mTvPhoneNumber.getText().toString();
                // Empty is checked before format so each case gets its own toast; either failure
                // returns before the presenter is used.
                if (StringUtils.isEmpty(mPhoneNumber)) {
                    ToastUtils.showShort(this, getResources().getString(R.string.login_phone_not_empty));
                    return;
                }
                if (!CheckUtils.isMobileNO(mPhoneNumber)) {
                    ToastUtils.showShort(this, getResources().getString(R.string.please_enter_correct_phone_number));
                    return;
                }
                // Only the submit path requires the code field to be filled; the SMS path never
                // reads it.
                if (StringUtils.isEmpty(mEtSms.getText().toString())) {
                    ToastUtils.showLong(this, getResources().getString(R.string.register_sms_is_invalid));
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("phone", mPhoneNumber);
                params.put("device_id", AppUtils.getDeviceId(this));
                params.put("code", mEtSms.getText().toString());
                // The literal comes first, so a missing extra (null) just compares false; start()
                // below adds no extras, so a launch through it never takes this branch.
                if ("fromThirdLogin".equals(getIntent().getStringExtra("login_from"))) {
                    params.put("wx_union_id", UserInfoUtils.getWXUnionId(this));
                }
                mPresenter.tixian(mPhoneNumber);
                // The HUD is shown after the call is issued; showNetErrorView is the place that
                // hides it.
                showProgressbar();
                break;
            }
            case R.id.tvGetSms: {
                mPhoneNumber = mTvPhoneNumber.getText().toString();
                if (StringUtils.isEmpty(mPhoneNumber)) {
                    ToastUtils.showShort(this, getResources().getString(R.string.login_phone_not_empty));
                    return;
                }
                if (!CheckUtils.isMobileNO(mPhoneNumber)) {
                    ToastUtils.showShort(this, getResources().getString(R.string.please_enter_correct_phone_number));
                    return;
                }
                mPresenter.getSmsCode(AppUtils.getDeviceId(this), mPhoneNumber);
                // The timer is given 60*1000 = 60000, 1000 and mCodeHandler, so its messages reach
                // the handler below, which disables and re-enables mTvGetSms.
                mCodeTimer = new CodeTimer(60*1000, 1000, mCodeHandler);
                mCodeTimer.start();
                break;
            }
        }
    }

    // 提现结果
    @Override
    public void showTiXianResultView(BaseResponse baseResponse) {
        // Any code other than the string "200" counts as failure; the toast at the end runs in
        // both branches.
        if (baseResponse.getCode().equals("200")) {
            Gson gson = new Gson();
            // The toString() text of data is encoded as a JSON string and decoded back, so bean
            // equals that text: abc becomes "abc" and then abc again.
            String innerJson = gson.toJson(baseResponse.getData().toString());
            String bean = gson.fromJson(innerJson, String.class);
        } else {
            // On failure the countdown is stopped, onFinish() is called by hand, and the button is
            // re-enabled and recoloured here so a new code can be requested at once.
            if (mCodeTimer != null) {
                mCodeTimer.cancel();
                mCodeTimer.onFinish();
                mTvGetSms.setEnabled(true);
                mTvGetSms.setTextColor(ContextCompat.getColor(this, R.color.main_color));
            }
        }
        ToastUtils.showShort(this, baseResponse.getMsg());
    }

    // 网络错误
    @Override
    public void showNetErrorView(String errorMsg) {
        // Unlike the failure branch above, this path does not touch mTvGetSms itself; it is also
        // the only method that dismisses the HUD.
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            mCodeTimer.onFinish();
        }
        hideProgressbar();
        ToastUtils.showShort(this, errorMsg);
    }

    // 验证码倒计时
    Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For what 1001 the button shows the text in msg.obj, turns grey and is disabled; for
            // CodeTimer.END_RUNNING it is re-enabled in the main colour with that text. The null
            // checks matter because the binding's unbind() sets mTvGetSms to null.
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
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so it does not keep using mCodeHandler after the screen is gone.
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            mCodeTimer.onFinish();
        }
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_tixian_phone;
    }

    /**
     * The isShowing() guards make show and hide have no effect when the HUD is already in that
     * state.
     */
    private void showProgressbar() {
        if (mProgressHud != null && !mProgressHud.isShowing()) {
            mProgressHud.show();
        }
    }

    private void hideProgressbar() {
        if (mProgressHud != null && mProgressHud.isShowing()) {
            mProgressHud.dismiss();
        }
    }

    /**
     * Launches with a bare intent and no login_from extra, so the wx_union_id branch in onClick
     * stays off.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WithdrawalActivity.class);
        activity.startActivity(intent);
    }
}
