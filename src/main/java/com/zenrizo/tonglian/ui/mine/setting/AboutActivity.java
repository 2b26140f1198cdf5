/*
 * Shows the about screen, whose only dynamic content is the title text; tapping the back icon
 * closes it.
 */
package com.zenrizo.tonglian.ui.mine.setting;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView  mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        // The title comes from a string resource, so it follows the device's language settings.
        mTvTitle.setText(getResources().getString(R.string.setting_about));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * AboutActivity_ViewBinding wires this method to the back icon and wraps it in a debouncing
     * click listener.
     */
    @OnClick(R.id.ivBack)
    void onClick() {
        finish();
    }

}
