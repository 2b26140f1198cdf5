/*
 * A fragment whose only behaviour is supplying fragment_project_search_empty_view to BaseFragment;
 * initView and initData do nothing, so it shows that static layout unchanged.
 */
package com.zenrizo.tonglian.ui.shop;

import android.os.Bundle;
import android.view.View;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.common.base.BaseFragment;

public class ProjectSearchEmptyFragment extends BaseFragment {

    public ProjectSearchEmptyFragment() {
    }

    public static ProjectSearchEmptyFragment newInstance() {
        return new ProjectSearchEmptyFragment();
    }


    @Override
    public int getResLayoutId() {
        return R.layout.fragment_project_search_empty_view;
    }

    @Override
    public void initView(View v) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
