/*
 * Report screen. It opens with a target id and a type from its intent extras and titles itself by
 * that type. The user types a reason, which is sent through InformPresenter with the user's token.
 * The presenter answers through showInformResultView, which closes the screen on code "200" and
 * otherwise shows the server's message in a toast. start is the entry point that packs the two
 * extras.
 */
package com.zenrizo.tonglian.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.shop.InformContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.presenter.shop.InformPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;

public class InformActivity extends BaseActivity implements InformContract.View{
    private InformContract.Presenter mPresenter;

    private static final String EXTRA_KEY_ID = "id";
    private static final String EXTRA_KEY_TYPE = "type";

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.etContent)
    EditText mEtContent;

    private String mType;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Both extras come from start. Type "1" selects the project title and "2" the agent title;
        // any other value leaves the layout's default title.
        mType = getIntent().getStringExtra(EXTRA_KEY_TYPE);
        mId = getIntent().getStringExtra(EXTRA_KEY_ID);

        if (mType.equals("1")) {
            mTvTitle.setText(getResources().getString(R.string.share_inform_project));
        } else if (mType.equals("2")) {
            mTvTitle.setText(getResources().getString(R.string.share_inform_agent));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The presenter gets this activity both as its context and as the view it reports results
        // to.
        mPresenter = new InformPresenter(this, this);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_inform;
    }

    @OnClick({R.id.ivBack, R.id.tvSure})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSure:
                // The checks run in order: empty text is refused first, then text longer than 50
                // chars. length counts UTF-16 units, so each Chinese character counts as one.
                if (StringUtils.isEmpty(mEtContent.getText().toString())) {
                    ToastUtils.showShort(this, "请填写举报内容！");
                    return;
                }

                if (mEtContent.getText().toString().length() > 50) {
                    ToastUtils.showShort(this, "举报内容不超过50个字");
                    return;
                }

                // Sending changes no local state; the screen stays open until showInformResultView
                // handles the answer.
                mPresenter.inform(mId,
                        mType,
                        mEtContent.getText().toString(),
                        UserInfoUtils.getUserToken(this));

                break;
        }
    }

    @Override
    public void showInformResultView(BaseResponse data) {
        // Success depends only on the string code "200". msg is joined with "" so that a null
        // message shows as "null" instead of throwing.
        if (data.getCode().equals("200")) {
            ToastUtils.showShort(this, "举报成功");
            finish();
        } else {
            ToastUtils.showShort(this, data.getMsg()+ "");
        }
    }

    public static void start(Context context, String id, String type) {
        Intent intent = new Intent(context, InformActivity.class);
        intent.putExtra(EXTRA_KEY_ID, id);
        intent.putExtra(EXTRA_KEY_TYPE, type);
        context.startActivity(intent);
    }
}
