/*
 * Shows the result screen after a shop request succeeds, in one of two modes chosen by the
 * FROM_KEY intent extra. In transfer mode it swaps in transfer text and hides the back-to-see
 * button; otherwise it keeps the layout's own text.
 */
package com.zenrizo.tonglian.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.MainActivity;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;

/**
 * @Description: 预约成功界面
 */
public class AppointSuccessActivity extends BaseActivity {


    @BindView(R.id.tvSucces)
    TextView mTvSuccess;
    @BindView(R.id.tvSuccessDes)
    TextView mTvDescription;
    @BindView(R.id.tvBack)
    TextView mTvBackToSee;
    /**
     * Mode read from the intent and compared with FROM_TRANSFER, so any other value, including
     * FROM_APPOINT, takes the default path.
     */
    private String mType;
    public static final String FROM_KEY = "from_key";
    public static final String FROM_APPOINT = "from_appoint";
    public static final String FROM_TRANSFER = "from_transfer";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_apponit_success;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extra must be present, because mType is dereferenced here and again on click.
        mType = getIntent().getStringExtra(FROM_KEY);
        if (mType.equals(FROM_TRANSFER)) {
            mTvSuccess.setText(getResources().getString(R.string.app_name));
            mTvDescription.setText(getResources().getString(R.string.shop_transfer_success_description));
            mTvBackToSee.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ivBack, R.id.tvBack})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;

            // In transfer mode the screen just closes; otherwise MainActivity is opened without
            // finishing this screen.
            case R.id.tvBack:
                if (mType.equals(FROM_TRANSFER)) {
                    finish();
                } else {
                    MainActivity.start(this);
                }

                break;
        }
    }

    @Override
    public void initView() {

    }
}
