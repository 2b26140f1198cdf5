/*
 * Shows three child list pages in a ViewPager with a sliding tab strip labelled by TITLES, and
 * gives each page a "store_type" argument. The single field mStoreType tracks the type of the page
 * on screen. Swiping pages, tapping tabs and receiving a ShopTypeTabEvent from RxBus all update
 * it, and the search button passes it on to the search screen. Pages are ordered by type "1", "0",
 * "2", so position and type differ for the first two pages, and every mapping here depends on that
 * order.
 */
package com.zenrizo.tonglian.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.event.ShopTypeTabEvent;
import com.zenrizo.tonglian.ui.common.base.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ShopsFragment extends BaseFragment {

    // 存放Fragment数据对象
    private List<Fragment> mFragmentLists;
    // tabLayout title 名称
    private static final String[] TITLES = {"街铺", "商场", "美广"};
    // ViewPager  Adapter 适配器
    private ProjectFragmentPagerAdapter mFragmentPagerAdapter;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.imgBtn_home_search)
    ImageButton mSearchBtn;
    // 保存类型
    private String mStoreType = "1";

    /**
     * 创建 ShopsFragment 对象
     *
     * @return ShopsFragment
     */
    public static ShopsFragment newInstance() {
        return new ShopsFragment();
    }

    @Override
    public void initView(View view) {
        // 初始化ViewPager 中需要的Fragment 对象
        mFragmentLists = new ArrayList<>();
        // 创建对应的fragment对象
        ProjectChildFragment mFragmentOne;
        mFragmentOne = new ProjectChildFragment();
        ProjectChildFragment mFragmentTwo;
        mFragmentTwo = new ProjectChildFragment();
        ProjectChildFragment mFragmentThree;
        mFragmentThree = new ProjectChildFragment();
        // 配置对应的bundle 保存数据 通过界面实现传值
        Bundle argumentOne;
        argumentOne = new Bundle();
        argumentOne.putString("store_type", "0");
        mFragmentOne.setArguments(argumentOne);

        Bundle argumentTwo;
        argumentTwo = new Bundle();
        argumentTwo.putString("store_type", "1");
        mFragmentTwo.setArguments(argumentTwo);

        Bundle argumentThree;
        argumentThree = new Bundle();
        argumentThree.putString("store_type", "2");
        mFragmentThree.setArguments(argumentThree);

        // 把对应的Fragment存放到list中
        mFragmentLists.add(mFragmentTwo);
        mFragmentLists.add(mFragmentOne);
        mFragmentLists.add(mFragmentThree);
        // 初始化Adapter
        mFragmentPagerAdapter = new ProjectFragmentPagerAdapter(getChildFragmentManager(), mFragmentLists);
        // ViewPager 设置Adapter
        mViewPager.setAdapter(mFragmentPagerAdapter);

        // 使用TabLayout进行ViewPager绑定
        mTabLayout.setViewPager(mViewPager, TITLES);

    }

    @Override
    public void initData(Bundle bundle) {
        // 界面进行跳转进行搜索,不是直接进行查询
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转进入搜索界面
                ProjectSearchActivity.startForStoreType(getActivity(), mStoreType);
            }
        });

        // 滑动ViewPager时同步保存的类型
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps mStoreType in step when the user swipes. This listener and the tab
                // listener write the same value for a given position, so getting both for one
                // change is harmless.
                setStoreType(position);
            }
        });

        // tabLayout点击设置tab选中的方式
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setStoreType(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void setStoreType(int position) {
        // Turns a page position into its type, for example position 1 gives "0"; any position
        // outside 0..2 leaves mStoreType unchanged.
        if (position == 0) {
            mStoreType = "1";
        } else if (position == 1) {
            mStoreType = "0";
        } else if (position == 2) {
            mStoreType = "2";
        }
    }

    /**
     * 订阅 ShopTypeTabEvent 事件,切换到对应的tab
     *
     * @return 订阅对象
     */
    @Override
    protected Subscription subscribeEvents() {
        // Observed on the main thread because the handler changes the tab strip; the returned
        // Subscription is what stops delivery later.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        // Any other event type on the bus is ignored.
                        if (event instanceof ShopTypeTabEvent) {
                            // 获取接受的数据
                            ShopTypeTabEvent mData = (ShopTypeTabEvent) event;
                            // 跳转对应的选中的tab 的对应位置
                            if (mData.mTabSelect.equals("0")) {
                                mTabLayout.setCurrentTab(1);
                                // Set here as well, so the type is correct even if selecting the
                                // tab reports no change.
                                mStoreType = "0";
                            } else if (mData.mTabSelect.equals("1")) {
                                mTabLayout.setCurrentTab(0);
                                mStoreType = "1";
                            } else if (mData.mTabSelect.equals("2")) {
                                mTabLayout.setCurrentTab(2);
                                mStoreType = "2";
                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());

    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_shops;
    }
}
