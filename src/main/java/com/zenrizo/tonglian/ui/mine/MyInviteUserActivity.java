/*
 * Shows the current user's inviter and, if none is recorded yet, lets the user submit an inviter's
 * phone number. initData creates the presenter and requests the inviter. The presenter answers
 * through showGetMyInviteUserView, which either shows the inviter with a call button or shows the
 * input field and the submit button. A successful submission through showSetMyInviteUserView asks
 * for the inviter again, so the screen switches to the display state.
 */
package com.zenrizo.tonglian.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.PhoneUtil;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.MyInviteUserContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.MyInviteUser;
import com.zenrizo.tonglian.presenter.mine.MyInviteUserPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.google.gson.reflect.TypeToken;

public class MyInviteUserActivity extends BaseActivity implements MyInviteUserContract.View {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.etInvitePhone)
    EditText mEtInvitePhone;
    @BindView(R.id.tvTextUserPhone)
    TextView mTvInviteUserPhone;
    @BindView(R.id.tvCommit)
    TextView mTvCommit;
    @BindView(R.id.ivCallInviter)
    ImageView mIvCall;

    /**
     * Handles the back button, the call button and the submit button.
     */
    @OnClick({R.id.ivBack, R.id.ivCallInviter, R.id.tvCommit})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivCallInviter:
                // mInviter is null until the first successful inviter response arrives, so until
                // then a tap on the call button does nothing.
                if (mInviter != null) {
                    PhoneUtil.call(this, mInviter.getPhone());
                }
                break;
            case R.id.tvCommit:
                if (StringUtils.isEmpty(mEtInvitePhone.getText().toString())) {
                    ToastUtils.showShort(this, "请输入手机号");
                    return;
                }

                // Only a lower bound is checked; any input of 11 or more characters is sent on.
                if (mEtInvitePhone.getText().toString().length() < 11) {
                    ToastUtils.showShort(this, "请输入正确的手机号");
                    return;
                }
                mPresenter.setMyInviteUser(UserInfoUtils.getUserId(this), mEtInvitePhone.getText().toString(), UserInfoUtils.getUserToken(this));
                break;
        }
    }

    private MyInviteUserContract.Presenter mPresenter;

    /**
     * Holds the inviter parsed from the last successful response; the call button dials its phone.
     */
    private MyInviteUser mInviter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mTvTitle.setText(getString(R.string.setting_invite_user));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // 创建Presenter
        mPresenter = new MyInviteUserPresenter(this);
        // Requests the inviter as soon as the presenter exists; the result arrives in
        // showGetMyInviteUserView.
        mPresenter.getMyInviter(UserInfoUtils.getUserId(this), UserInfoUtils.getUserToken(this));

    }

    @Override
    public void showSetMyInviteUserView(BaseResponse baseResponse) {
        // Only the code "200" counts as success; any other code shows the server message in a
        // toast.
        if (baseResponse.getCode().equals("200")) {
            mPresenter.getMyInviter(UserInfoUtils.getUserId(this), UserInfoUtils.getUserToken(this));
        } else {
            ToastUtils.showShort(this, baseResponse.getMsg());
        }
    }

    @Override
    public void showGetMyInviteUserView(BaseResponse baseResponse) {
        if (baseResponse.getCode().equals("200")) {

            // The untyped data field is turned back into JSON and parsed into MyInviteUser, giving
            // a typed object.
            String string = GsonUtils.toJson(baseResponse.getData(), true);
            mInviter = GsonUtils.fromJson(string, new TypeToken<MyInviteUser>() {
            });
            // A non-empty invite value means an inviter is already recorded, so the entry field
            // and submit button are hidden and the call button is shown.
            if (!StringUtils.isEmpty(mInviter.getInvite())) {
                mTvInviteUserPhone.setText("我的邀请人：" + mInviter.getInvite());
                mEtInvitePhone.setVisibility(View.GONE);
                mTvCommit.setVisibility(View.GONE);
                mIvCall.setVisibility(View.VISIBLE);
            } else {
                mEtInvitePhone.setVisibility(View.VISIBLE);
                mTvCommit.setVisibility(View.VISIBLE);
                mIvCall.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.showShort(this, baseResponse.getMsg());
        }
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_my_invite_user;
    }
}
