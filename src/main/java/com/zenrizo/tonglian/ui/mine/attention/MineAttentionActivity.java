/*
 * Shows the user's followed items in two swipeable tabs, shops first and office buildings second.
 * initView creates one fragment per tab and puts them in a pager adapter. It then ties the tab
 * strip to the pager with TITLES, so the fragment order and the title order must match. initData
 * adds a tab-select listener that records the chosen tab in mType. start opens the screen with no
 * extras.
 */
package com.zenrizo.tonglian.ui.mine.attention;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.shop.ProjectFragmentPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MineAttentionActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    /**
     * Index 0 holds the shop fragment and index 1 the office fragment, matching TITLES and the
     * mType values.
     */
    private List<Fragment> mFragmentLists;
    /**
     * One title per fragment, in the same order as mFragmentLists.
     */
    private static final String[] TITLES = new String[]{"商铺", "办公楼"};
    private ProjectFragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * Changed only by the tab-select listener; it starts at "0" to match the first page shown.
     */
    private String mType = "0";//0 商铺 1 办公楼

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mFragmentLists = new ArrayList<>();
        MyAttentionStoreFragment attentionStoreFragment = new MyAttentionStoreFragment();
        MyAttentionOfficeFragment attentionOfficeFragment = new MyAttentionOfficeFragment();
        mFragmentLists.add(attentionStoreFragment);
        mFragmentLists.add(attentionOfficeFragment);
        mFragmentPagerAdapter = new ProjectFragmentPagerAdapter(getSupportFragmentManager(), mFragmentLists);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        // Must come after setAdapter: SlidingTabLayout reads the pager's adapter here and expects
        // as many titles as pages.
        mTabLayout.setViewPager(mViewPager, TITLES);
    }

    @Override
    public void initData(Bundle bundle) {
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions map to "0" and "1"; any other position leaves mType unchanged.
                if (position == 0) mType = "0";
                else if (position == 1) mType = "1";
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @OnClick({R.id.ivBack})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a plain explicit intent with no extras, since this screen reads none.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MineAttentionActivity.class));
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_mine_attention;
    }
}
