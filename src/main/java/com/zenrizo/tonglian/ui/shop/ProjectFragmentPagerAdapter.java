package com.zenrizo.tonglian.ui.shop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the list passed in, in list order. Tab titles come from the tab layout.
 */
public class ProjectFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public ProjectFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
