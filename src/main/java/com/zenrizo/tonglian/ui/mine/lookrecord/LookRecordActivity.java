/*
 * Shows a viewing-record screen with two swipeable tabs. Each tab holds a SeeShopsRecordFragment,
 * and its see_type argument tells it which list to show. initView builds the fragments and adapter
 * and links the tab strip to the pager. initData attaches a tab listener that records the selected
 * tab in mType. start and launchNotificationIntent are the ways in to this screen.
 */
package com.zenrizo.tonglian.ui.mine.lookrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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

public class LookRecordActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    /**
     * Order matters: index 0 is labelled 已看 by TITLES and holds the already_see fragment, and
     * index 1 is 未看 with not_see.
     */
    private List<Fragment> mFragmentLists;
    /**
     * Rewritten on each tab selection; it holds not_see before any tab is picked.
     */
    private String mType = "not_see";
    private ProjectFragmentPagerAdapter mFragmentPagerAdapter;
    private static final String[] TITLES = {
            "已看", "未看"
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_look_record;
    }

    @Override
    public void initView() {
        mFragmentLists = new ArrayList<>();
        SeeShopsRecordFragment fragment1 = new SeeShopsRecordFragment();
        SeeShopsRecordFragment fragment2 = new SeeShopsRecordFragment();
        // Each fragment gets its own Bundle so the two see_type values stay separate.
        Bundle bundle = new Bundle();
        bundle.putString("see_type", "already_see");
        fragment1.setArguments(bundle);
        Bundle bundle2 = new Bundle();
        bundle2.putString("see_type", "not_see");
        fragment2.setArguments(bundle2);
        mFragmentLists.add(fragment1);
        mFragmentLists.add(fragment2);
        mFragmentPagerAdapter = new ProjectFragmentPagerAdapter(getSupportFragmentManager(), mFragmentLists);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        // Tab labels are taken from TITLES in page order.
        mTabLayout.setViewPager(mViewPager, TITLES);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    mType = "not_see";
                } else if (position == 1) {
                    mType = "already_see";
                }
            }

            // Reselecting the current tab does nothing.
            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @OnClick(R.id.ivBack)
    void OnClick() {
        finish();
    }

    /**
     * Opens the screen from any context with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LookRecordActivity.class);
        context.startActivity(starter);
    }

    /**
     * Returns the same bare intent without starting it, leaving the caller to launch or wrap it.
     */
    public static Intent launchNotificationIntent(Context context) {
        return new Intent(context, LookRecordActivity.class);
    }
}
