/*
 * Shows a cash account screen. initData creates a CashAccountPresenter and asks it for the account
 * with the stored user id and token. The presenter answers through showCashAccountView,
 * showTixianResultView or showNetErrorView. The tv_tixian click passes the text shown in mTvMoney
 * to mPresenter.tixian and disables that button. Either the result callback or the network-error
 * callback enables it again and restores its colour and background. After each tixian result the
 * account is fetched again, so mTvMoney shows the new total.
 */
package com.zenrizo.tonglian.ui.mine.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.CashAccountContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.CashAccountMoneyBean;
import com.zenrizo.tonglian.presenter.mine.CashAccountPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.mine.InviteFriendsActivity;
import com.google.gson.reflect.TypeToken;

public class CashAccountActivity extends BaseActivity implements CashAccountContract.View {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRigthText)
    TextView mTvDetail;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_tixian)
    TextView mTvTiXian;


    /**
     * Null until initData runs; onClick and showTixianResultView call through it.
     */
    private CashAccountContract.Presenter mPresenter;

    @Override
    public int getResLayoutId() {
        return R.layout.activity_cash_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mTvTitle.setText(getResources().getString(R.string.mine_cash_account));
        // The right-side text of the title bar serves as the bill detail entry; its click opens
        // BillDetailsActivity.
        mTvDetail.setVisibility(View.VISIBLE);
        mTvDetail.setText(getResources().getString(R.string.mine_cash_account_detail));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPresenter = new CashAccountPresenter(this);
        mPresenter.getCashAccount(UserInfoUtils.getUserId(this), UserInfoUtils.getUserToken(this));
    }

    @OnClick({R.id.ivBack, R.id.iv_get_more_red_packet, R.id.tvRigthText, R.id.tv_tixian})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack://返回
                finish();
                break;
            case R.id.iv_get_more_red_packet://赚取红包
                InviteFriendsActivity.start(this);
                break;
            case R.id.tvRigthText://账单明细
                BillDetailsActivity.start(this);
                break;
            case R.id.tv_tixian://点击提现
                // The amount sent is whatever mTvMoney displays: the last total written by
                // showCashAccountView, or the layout's initial text if no total has arrived.
                mPresenter.tixian(UserInfoUtils.getUserId(this), UserInfoUtils.getUserToken(this), mTvMoney.getText().toString(), UserInfoUtils.getUserPhone(this), UserInfoUtils.getUserNick(this));
                // Disabling stops repeat taps while the request runs. The grey colour and
                // bg_enable_click background mark that state until a callback restores the button.
                mTvTiXian.setEnabled(false);
                mTvTiXian.setTextColor(ContextCompat.getColor(this, R.color.gray_3));
                mTvTiXian.setBackgroundResource(R.drawable.bg_enable_click);
                break;
        }
    }

    @Override
    public void showCashAccountView(BaseResponse response) {
        // Only a "200" code whose data does not print as "[]" is parsed; any other response leaves
        // mTvMoney unchanged.
        if (response.getCode().equals("200") && response.getData().toString() != null && !response.getData().toString().equals("[]")) {

            // The generic data object is written back to JSON and parsed into
            // CashAccountMoneyBean, which turns the untyped payload into a typed bean.
            CashAccountMoneyBean cashAccountMoneyBean = GsonUtils.fromJson(GsonUtils.toJson(response.getData(), true),
                    new TypeToken<CashAccountMoneyBean>() {
                    });
            // An empty total keeps the previous amount on screen instead of blanking it.
            if (!StringUtils.isEmpty(cashAccountMoneyBean.getTotal())) {
                mTvMoney.setText("" + cashAccountMoneyBean.getTotal());
            }
        }
    }

    @Override
    public void showTixianResultView(BaseResponse response) {
        // The server message is shown whatever the outcome, since this callback never checks
        // getCode.
        ToastUtils.showShort(this, response.getMsg());
        //刷新现金账户待提现的金额
        mPresenter.getCashAccount(UserInfoUtils.getUserId(this), UserInfoUtils.getUserToken(this));
        // This restores the enabled state that onClick set aside.
        mTvTiXian.setEnabled(true);

        mTvTiXian.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        mTvTiXian.setBackgroundResource(R.drawable.bg_login);
    }

    @Override
    public void showNetErrorView(String msg) {
        // Besides the base error handling, this enables tv_tixian again so a failed request can be
        // sent again.
        super.showNetErrorView(msg);
        mTvTiXian.setEnabled(true);
        mTvTiXian.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        mTvTiXian.setBackgroundResource(R.drawable.bg_login);
    }


    public static void start(Context context) {
        Intent starter = new Intent(context, CashAccountActivity.class);
        context.startActivity(starter);
    }

    /**
     * 点击通知消息的启动
     */
    public static Intent launchNotificationIntent(Context context) {
        // Returns the intent without starting it, so the caller chooses how and when to launch it.
        Intent starter = new Intent(context, CashAccountActivity.class);
        return starter;
    }

}
