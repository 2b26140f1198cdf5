/*
 * Lets a user who forgot the password request an SMS code for a phone number, then move on to
 * RegisterFinishActivity with the number, the typed code and a token. Typing in the phone field
 * enables or greys out the send-code button. A click sends the request through GetSmsCodePresenter
 * in "forget" mode and starts a 60-second CodeTimer, whose messages drive mCodeHandler to show the
 * countdown and restore the button. The presenter answers in showGetCodeResultView, which stores
 * the token on success, or stops the countdown and shows the server message on failure. mCodeTimer
 * and mToken are shared by these callbacks, and onDestroy cancels the timer.
 */
package com.zenrizo.tonglian.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.google.gson.Gson;
import com.jasonxu.fuju.library.util.CheckUtils;

/**
 * 忘记密码
 */
public class ForgetPswActivity extends BaseActivity implements GetSmsContract.View {

    /**
     * Holds the one running countdown and stays null until the first send; each new send cancels
     * the old timer before replacing it.
     */
    private CodeTimer mCodeTimer;//验证码计时器




    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.viewLine)
    View mViewline;
    @BindView(R.id.etPhone)
    EditText mEtPhoneNumber;

    @BindView(R.id.etSms)
    EditText mEtSms;
    @BindView(R.id.tvGetSms)
    TextView mTvGetSms;


    // 电话号码
    private String mPhoneNumber;

    /**
     * Token from the last send-code response whose code was "200"; it stays null until such a
     * response arrives and is passed unchanged to the next screen.
     */
    private String mToken ;

    /**
     * Created in initData, so clicks on the send button rely on initData having run first.
     */
    private GetSmsContract.Presenter mPresenter;




    /**
     * Handles CodeTimer's messages: msg.obj holds the text to show, the button is greyed and
     * disabled while counting, and END_RUNNING re-enables it in the main colour. The null checks
     * skip updates once unbind has cleared the views.
     */
    Handler mCodeHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 1001：倒计时进行中
            if(msg.what== 1001){
                if(mTvGetSms!=null){
                    mTvGetSms.setText(msg.obj.toString());
                    mTvGetSms.setTextColor(getResources().getColor(R.color.gray));
                    mTvGetSms.setEnabled(false);
                }
            }else if(msg.what==CodeTimer.END_RUNNING){
                if(mTvGetSms!=null){
                    mTvGetSms.setEnabled(true);
                    mTvGetSms.setTextColor(getResources().getColor(R.color.main_color));
                    mTvGetSms.setText(msg.obj.toString());
                }
            }

        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setListener dereferences mEtPhoneNumber and mTvGetSms, so the views must already be
        // bound when super.onCreate returns.
        setListener();
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_forget_psw;
    }

    @Override
    public void initView() {
        mIvBack.setImageResource(R.drawable.ic_back_yellow);
        mTvTitle.setText(getResources().getString(R.string.forget_psw));
        mViewline.setVisibility(View.GONE);
    }
    private void setListener(){
        mEtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the send button only for exactly 11 characters that CheckUtils also
                // accepts as a mobile number; typing a 12th digit, or deleting one to leave 10,
                // greys it out again.
                if(s.length()==11 && CheckUtils.isMobileNO(s.toString())){
                    mTvGetSms.setTextColor(getResources().getColor(R.color.main_color));
                    mTvGetSms.setEnabled(true);
                }else{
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
    public void initData(Bundle savedInstanceState) {
        //获取验证码
        mPresenter=new GetSmsCodePresenter(this,this);
    }





    @OnClick({R.id.ivBack,R.id.tvGetSms,R.id.tvButton})
    void onClick(View view) {
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvGetSms:
                mPhoneNumber = mEtPhoneNumber.getText().toString();
                if (StringUtils.isEmpty(mPhoneNumber)) {
                    ToastUtils.showShort(this, getResources().getString(R.string.login_phone_not_empty));
                } else {
                    if(!CheckUtils.isMobileNO(mPhoneNumber)){
                        ToastUtils.showShort(this, getResources().getString(R.string.please_enter_correct_phone_number));
                    }else{
                        // The request is sent and the countdown started at once, before any
                        // response; a failed response later stops the countdown in
                        // showGetCodeResultView.
                        mPresenter.getSmsCode("forget",mPhoneNumber);
                        // Cancelling the previous timer keeps two timers from posting to the same
                        // handler and mixing their countdown text.
                        if (mCodeTimer != null) {
                            mCodeTimer.cancel();
                        }
                        // 60,000 ms in total with a 1,000 ms interval, so the countdown updates
                        // about once per second for a minute.
                        mCodeTimer = new CodeTimer(1000 * 60, 1000, mCodeHandler);
                        mCodeTimer.start();
                    }
                }
                break;
            case R.id.tvButton:
                mPhoneNumber = mEtPhoneNumber.getText().toString();
                if (StringUtils.isEmpty(mPhoneNumber)) {
                    ToastUtils.showShort(this, getResources().getString(R.string.login_phone_not_empty));
                } else {
                    if(!CheckUtils.isMobileNO(mPhoneNumber)){
                        ToastUtils.showShort(this, getResources().getString(R.string.please_enter_correct_phone_number));
                    }else{
                        // Only checks that some code was typed; the code is passed on with the
                        // phone number and mToken, which is still null if no send succeeded.
                        if (StringUtils.isEmpty(mEtSms.getText().toString())) {
                            ToastUtils.showLong(this, getResources().getString(R.string.register_sms_is_invalid));
                        } else {
                            RegisterFinishActivity.start(this, mPhoneNumber, mEtSms.getText().toString(), mToken, "forget", false);
                        }
                    }
                }
                break;

        }

    }


    @Override
    public void showGetCodeResultView(BaseResponse baseResponse) {
        if (baseResponse.getCode().equals("200")) {
            // Serialising the data's string form to a JSON string literal and parsing it back
            // yields the same text: for data abc, toJson gives abc in quotes and fromJson returns
            // abc, which becomes mToken.
            String json = new Gson().toJson(baseResponse.getData().toString());
            mToken = new Gson().fromJson(json, String.class);
        } else {
            // The countdown began before the response arrived, so on failure it is stopped early
            // and the button re-enabled here; the server message is shown whether or not a timer
            // existed.
            if (mCodeTimer != null) {
                mCodeTimer.cancel();
                mCodeTimer.onFinish();

                mTvGetSms.setEnabled(true);

                mTvGetSms.setTextColor(ContextCompat.getColor(this, R.color.main_color));
            }
            ToastUtils.showShort(this, baseResponse.getMsg());
        }
    }

    @Override
    public void showGetVertifyPicResultView(BaseResponse baseResponse) {

    }

    @Override
    public void showCommitLogginResponse(BaseResponse response) {

    }

    @Override
    public void showGetOnlyIdResultView(BaseResponse<HXLoginInfo> response) {

    }

    @Override
    public void showNetErrorView(String message) {
        super.showNetErrorView(message);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so the timer stops posting to mCodeHandler after the activity is
        // destroyed.
        if(mCodeTimer!=null){
            mCodeTimer.cancel();
            mCodeTimer.onFinish();
        }
    }

    /**
     * Launches the screen with no extras, so every field starts empty.
     */
    public static void start(Context context){
        Intent intent=new Intent(context, ForgetPswActivity.class);

        context.startActivity(intent);
    }






}
