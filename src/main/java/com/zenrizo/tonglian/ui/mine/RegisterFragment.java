/*
 * Handles the first step of phone registration: the user enters a phone number, asks for an SMS
 * code, then moves on to RegisterFinishActivity with the number, the code and a token. The phone
 * field's watcher enables the get-code button only for an 11-character number that
 * CheckUtils.isMobileNO accepts. Tapping the button asks GetSmsCodePresenter for a code and starts
 * a 60-second CodeTimer, whose messages go to mCodeHandler, which repaints the button.
 * showGetCodeResultView stores the token from a successful reply, or stops the timer on failure.
 * initData must run before any click, since it is where mPresenter is created.
 */
package com.zenrizo.tonglian.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.CodeTimer;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.contract.mine.GetSmsContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.presenter.mine.GetSmsCodePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseFragment;
import com.google.gson.Gson;
import com.jasonxu.fuju.library.util.CheckUtils;

public class RegisterFragment extends BaseFragment implements GetSmsContract.View {
    @BindView(R.id.etPhone)
    EditText mEtPhoneNumber;
    @BindView(R.id.etSms)
    EditText mEtSms;
    @BindView(R.id.tvGetSms)
    TextView mTvGetSms;

    private GetSmsContract.Presenter mPresenter;
    private String mPhoneNumber;
    private String mToken;
    private CodeTimer mCodeTimer;
    private boolean mIsBack;
    /**
     * Repaints the button from messages sent through the CodeTimer created in onClick, on the
     * thread that built the fragment. A 1001 message shows msg.obj as grey, disabled text, and
     * END_RUNNING restores the main colour and enables the button. The null checks skip updates
     * once unbind has cleared mTvGetSms.
     */
    Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1001: countdown tick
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
    public void initView(View view) {
        setListener();
    }
    private void setListener(){
        mEtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every keystroke, so deleting one digit from a valid 11-digit number
                // disables the button again.
                if (s.length() == 11 && CheckUtils.isMobileNO(s.toString())) {
                    mTvGetSms.setTextColor(getResources().getColor(R.color.main_color));
                    mTvGetSms.setEnabled(true);
                } else {
                    mTvGetSms.setTextColor(getResources().getColor(R.color.gray));
                    mTvGetSms.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    @Override
    public int getResLayoutId() {
        return R.layout.fragment_register_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new GetSmsCodePresenter(this, getActivity());
        Bundle receiveBundle = getArguments();
        if (receiveBundle != null) {
            // Without arguments mIsBack stays false; the value is only forwarded to
            // RegisterFinishActivity.
            mIsBack = receiveBundle.getBoolean("is_back");
        }
    }

    @OnClick({R.id.tvGetSms, R.id.tvButton})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGetSms:
                mPhoneNumber = mEtPhoneNumber.getText().toString();
                if (StringUtils.isEmpty(mPhoneNumber)) {
                    ToastUtils.showShort(getActivity(), getResources().getString(R.string.login_phone_not_empty));
                    return;
                }
                if (!CheckUtils.isMobileNO(mPhoneNumber)) {
                    ToastUtils.showShort(getActivity(), getResources().getString(R.string.please_enter_correct_phone_number));
                    return;
                }
                // The request goes out before the countdown starts, and any earlier timer is
                // cancelled first so that only one timer feeds mCodeHandler.
                mPresenter.getSmsCode("add",mPhoneNumber);
                if (mCodeTimer != null) {
                    mCodeTimer.cancel();
                }
                // 60 * 1000 ms in total with a 1000 ms step gives a 60-second countdown that ticks
                // once a second.
                mCodeTimer = new CodeTimer(60 * 1000, 1000, mCodeHandler);
                mCodeTimer.start();

                break;
            case R.id.tvButton:
                // The number is read again here instead of reusing the one from the get-code step,
                // so editing it after requesting a code sends the new number.
                mPhoneNumber = mEtPhoneNumber.getText().toString();
                if (StringUtils.isEmpty(mPhoneNumber)) {
                    ToastUtils.showShort(getActivity(), getResources().getString(R.string.login_phone_not_empty));
                    return;
                }
                if (!CheckUtils.isMobileNO(mPhoneNumber)) {
                    ToastUtils.showShort(getActivity(), getResources().getString(R.string.please_enter_correct_phone_number));
                    return;
                }
                // An empty code only shows a toast. Valid input goes on to set the password.
                if (StringUtils.isEmpty(mEtSms.getText().toString())) {
                    ToastUtils.showLong(getActivity(), getResources().getString(R.string.register_sms_is_invalid));
                } else {
                    // mToken is still null if no successful code reply has arrived yet; it is
                    // passed on as it is, together with the fixed "add" type.
                    RegisterFinishActivity.start(getActivity(), mPhoneNumber, mEtSms.getText().toString(), mToken, "add", mIsBack);
                }
                break;

        }
    }
    @Override
    public void showNetErrorView(String message) {
        super.showNetErrorView(message);
        ToastUtils.showShort(getActivity(),message);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer holds mCodeHandler, which touches this fragment's views and resources, so it
        // is stopped when the fragment goes away.
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            mCodeTimer.onFinish();
        }
    }
    @Override
    public void showGetCodeResultView(BaseResponse response) {
        // Only the string code "200" counts as success; any other code ends the countdown early
        // and re-enables the button so the user can ask again.
        if (response.getCode().equals("200")) {
            Gson gson = new Gson();
            // The data's toString() is encoded as a JSON string and decoded back, so mToken ends
            // up equal to that text; for example, data abc gives the token abc.
            String json = gson.toJson(response.getData().toString());
            mToken = gson.fromJson(json, String.class);
        } else {
            if (mCodeTimer != null) {
                mCodeTimer.cancel();
                mCodeTimer.onFinish();
                mTvGetSms.setEnabled(true);
                mTvGetSms.setTextColor(ContextCompat.getColor(getActivity(),R.color.main_color));
            }

        }
        // The server message is shown in both cases.
        ToastUtils.showShort(getActivity(), response.getMsg());
    }

    @Override
    public void showGetOnlyIdResultView(BaseResponse<HXLoginInfo> response) {
    }

    @Override
    public void showCommitLogginResponse(BaseResponse response) {
    }

    @Override
    public void showGetVertifyPicResultView(BaseResponse response) {

    }
}
