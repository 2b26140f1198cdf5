/*
 * Collects a viewing appointment for one shop and sends it through AppointSeeProjectPresenter,
 * which reports back through showAppointResultView or showNetErrorView. initData fills the shop
 * header from intent extras and pre-fills the phone when a user token is stored. The date dialog
 * hands the chosen time to onClickF, which stores a timestamp that toCommit requires before
 * sending. The submit button stays disabled while a request is out and is re-enabled on every
 * failure path. A result of 1 opens AppointSuccessActivity in appoint mode and closes this screen.
 */
package com.zenrizo.tonglian.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.DialogUtils;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.TimeUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.shop.AppointSeeProjectContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.presenter.shop.AppointSeeProjectPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.shop.dialog.SelectDateDialog;
import com.google.gson.Gson;

import java.util.Locale;

/**
 * @Description: 预约看铺界面
 */
public class AppointmentActivity extends BaseActivity implements AppointSeeProjectContract.View, SelectDateDialog.OnFinishClickListener {

    @BindView(R.id.ivShopIcon)
    ImageView mIvShopIcon;
    @BindView(R.id.tvTitle)
    TextView mTvShopName;
    @BindView(R.id.tvRent)
    TextView mTvRent;
    @BindView(R.id.etInputName)
    EditText mEtCallName;
    @BindView(R.id.etInputPhone)
    EditText mEtPhoneNumber;
    @BindView(R.id.tvSelectTime)
    TextView mTvAppointTime;
    @BindView(R.id.etOtherRequire)
    EditText mEtOtherRequire;
    @BindView(R.id.tvSure)
    TextView mTvCommit;
    private int mHouseId;
    private String mShopName;
    private AppointSeeProjectContract.Presenter mPresenter;
    /**
     * Stays 0 until a time is chosen; toCommit treats 0 as not chosen.
     */
    private long mSelectTime;//选择的时间戳;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_appointment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new AppointSeeProjectPresenter(this);
        Intent intent = getIntent();
        // shop_id falls back to 0 when the extra is missing.
        mHouseId = intent.getIntExtra("shop_id", 0);
        mShopName = intent.getStringExtra("shop_name");
        String icon = intent.getStringExtra("image_url");
        String rent = intent.getStringExtra("shop_rent");
        new ImageManager(this).loadUrlImage(icon, mIvShopIcon);
        if (!StringUtils.isEmpty(mShopName))
            mTvShopName.setText(mShopName);
        if (!StringUtils.isEmpty(rent))
            mTvRent.setText("月租金：" + rent + "元/月");
        // The phone is pre-filled only when a token is stored, the same check that allows
        // submitting.
        if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(this)))
            mEtPhoneNumber.setText(UserInfoUtils.getUserPhone(this));
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.ivBack, R.id.tvSelectTime, R.id.tvSure})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSelectTime:
                DialogUtils.setDataDialog(this, this).show();
                break;

            case R.id.tvSure:
                // Without a stored token the login screen opens instead and nothing is sent.
                if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(this))) {
                    toCommit();
                } else {
                    LoginActivity.start(this, true, "from_child_activity");
                }

                break;
            default:
        }
    }

    /**
     * Checks name, phone and chosen time in that order, stopping at the first missing one with a
     * toast; only then sends the request.
     */
    private void toCommit() {
        String name = mEtCallName.getText().toString();
        String phone = mEtPhoneNumber.getText().toString();
        String require = mEtOtherRequire.getText().toString();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort(this, getResources().getString(R.string.appointment_call_name_input_not_null));
            return;
        }

        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort(this, getResources().getString(R.string.login_phone_not_empty));
            return;
        }

        if (mSelectTime == 0) {
            ToastUtils.showShort(this, getResources().getString(R.string.appointment_select_see_time));
            return;
        }

        // disabled until the request returns
        mTvCommit.setEnabled(false);
        // Sends the token and user id from stored user info plus the form fields, with the
        // timestamp as its decimal string.
        mPresenter.apointSeeShop(mHouseId, mShopName, UserInfoUtils.getUserToken(this), UserInfoUtils.getUserId(this), name, phone, String.valueOf(mSelectTime), require);
    }

    @Override
    public void showNetErrorView(String msg) {
        super.showNetErrorView(msg);
        // Re-enables submit so the user can retry after a network error.
        mTvCommit.setEnabled(true);
    }

    @Override
    public void showAppointResultView(BaseResponse baseResponse) {
        // The code is compared as the string "200"; any other code shows the server's message.
        if (baseResponse.getCode().equals("200")) {
            // The payload is turned back into JSON and parsed as an int so it can be compared as a
            // number, e.g. payload 1 goes to the success screen and 0 shows the failure toast.
            String result =  new Gson().toJson(baseResponse.getData());
            int data =  new Gson().fromJson(result,int.class);
            if (data == 1){
                Intent intent = new Intent(this, AppointSuccessActivity.class);
                intent.putExtra(AppointSuccessActivity.FROM_KEY,AppointSuccessActivity.FROM_APPOINT);
                startActivity(intent);
                // Finishing here removes the form, so going back from the success screen does not
                // return to it.
                finish();
            }else {
                mTvCommit.setEnabled(true);
                ToastUtils.showShort(this, getResources().getString(R.string.appointment_failed));
            }
        } else {
            mTvCommit.setEnabled(true);
            ToastUtils.showShort(this, baseResponse.getMsg());
        }

    }

    //选择时间回调
    @Override
    public void onClickF(String y, String m, String d, String h, String mim) {
        // Only the date is shown; the full time with hour and minute is kept as a timestamp.
        mTvAppointTime.setText(y + "-" + m + "-" + d);
        // Joins the parts as "y-m-d h:mim" for TimeUtils to turn into a timestamp.
        String time = String.format(Locale.CHINA, "%s-%s-%s %s:%s", y, m, d, h, mim);
        LogUtils.e("time selecte", time);
        mSelectTime = TimeUtils.getTimeStamp(time);
    }

}
