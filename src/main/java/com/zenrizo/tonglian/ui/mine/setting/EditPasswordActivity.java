/*
 * Lets the user change the password. The commit button checks the three fields locally, shows a
 * spinner and passes the token, old password and new password to EditPasswordPresenter. The
 * presenter answers through showEditResultView, showEditErrorView or showNetErrorView. Each
 * callback hides the spinner if it is showing, and only success closes the screen. The presenter
 * is created in initData, so click relies on initData having run.
 */
package com.zenrizo.tonglian.ui.mine.setting;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.EditPasswordContract;
import com.zenrizo.tonglian.presenter.mine.EditPasswordPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

public class EditPasswordActivity extends BaseActivity implements EditPasswordContract.View {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.etOldPsw)
    EditText mEtOldPassword;
    @BindView(R.id.etNewPsw)
    EditText mEtNewPassword;
    @BindView(R.id.etConfirmPsw)
    EditText mEtConfirmPsw;

    private EditPasswordContract.Presenter mPresenter;

    private KProgressHUD mProgressHud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_edit_password;
    }

    @Override
    public void initView() {
        mTvTitle.setText(getResources().getString(R.string.setting_edit_password));
        // Cancellable, so the user can dismiss the spinner while the request runs; a later
        // callback then finds it not showing and skips the dismiss.
        mProgressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new EditPasswordPresenter(this);
    }

    @OnClick(R.id.tvCommit)
    void click() {
        String oldPassword = mEtOldPassword.getText().toString();
        String newPassword = mEtNewPassword.getText().toString();
        String confirmPsw = mEtConfirmPsw.getText().toString();
        // Checks run in a fixed order and stop at the first failure, so only one toast appears:
        // old password empty, new password empty, confirmation empty or different, then length.
        if (StringUtils.isEmpty(oldPassword)) {
            ToastUtils.showShort(this, "请输入原密码");
            return;
        }
        if (StringUtils.isEmpty(newPassword)) {
            ToastUtils.showShort(this, "请输入新密码");
            return;
        }
        if (StringUtils.isEmpty(confirmPsw) || !newPassword.equals(confirmPsw)) {
            ToastUtils.showShort(this, "两次输入的密码不一致");
            return;
        }
        // The allowed length is 6 to 20 characters inclusive; for example, a 5- or 21-character
        // password is rejected. At this point the confirmation equals the new password, so its two
        // checks repeat the same test.
        if (newPassword.length() < 6 || newPassword.length() > 20 || confirmPsw.length() < 6 || confirmPsw.length() > 20) {
            ToastUtils.showShort(this, "密码长度在6-20位之间");
            return;
        }
        if (mProgressHud != null)
            mProgressHud.show();
        // Only the old and new passwords are sent; the confirmation has already been checked and
        // goes no further.
        mPresenter.editPassword(UserInfoUtils.getUserToken(this), oldPassword, newPassword);
    }

    @OnClick(R.id.ivBack)
    void backClick() {
        finish();
    }

    @Override
    public void showEditResultView() {
        if (mProgressHud != null && mProgressHud.isShowing())
            mProgressHud.dismiss();
        ToastUtils.showShort(this, getResources().getString(R.string.personal_info_edit_success));
        finish();
    }

    @Override
    public void showEditErrorView(String s) {
        if (mProgressHud != null && mProgressHud.isShowing())
            mProgressHud.dismiss();
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null to the toast.
        ToastUtils.showShort(this, "" + s);
    }


    @Override
    public void showNetErrorView(String msg) {
        // Runs the base handler first, then clears the spinner and shows the message itself.
        super.showNetErrorView(msg);
        if (mProgressHud != null && mProgressHud.isShowing())
            mProgressHud.dismiss();
        ToastUtils.showShort(this, msg);
    }

}
