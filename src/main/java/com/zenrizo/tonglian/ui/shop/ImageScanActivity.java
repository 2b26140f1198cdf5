/*
 * Full-screen image viewer. It takes a list of image strings from the "images" extra and shows
 * them in a swipeable pager through ImageScanPagerAdapter, with a zoom-out page transition. The
 * title keeps a "current/total" counter, the start page comes from the optional "current_position"
 * extra, and the back area closes the screen.
 */
package com.zenrizo.tonglian.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.ZoomOutPageTransformer;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.jasonxu.fuju.library.widget.ViewPagerFixed;

import java.util.ArrayList;

public class ImageScanActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPagerFixed mViewPager;

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.rly_back)
    RelativeLayout mBackLayout;

    private ArrayList<String> mImageLists;
    private ImageScanPagerAdapter mAdapter;

    @Override
    protected void setStatusBar() {
    }

    @Override
    public void initView() {
        // Without a non-null "images" list, or with an empty one, no adapter or listener is
        // attached and the pager stays blank.
        if (getIntent().hasExtra("images") && getIntent().getSerializableExtra("images") != null) {
            mImageLists = (ArrayList<String>) getIntent().getSerializableExtra("images");
            if (mImageLists != null && mImageLists.size() > 0) {
                mAdapter = new ImageScanPagerAdapter(mImageLists, this);
                mViewPager.setPageTransformer(false, new ZoomOutPageTransformer());
                mViewPager.setAdapter(mAdapter);
                if (getIntent().hasExtra("current_position")) {
                    mViewPager.setCurrentItem(getIntent().getIntExtra("current_position",0));
                    // The counter is 1-based: current_position 2 with 5 images shows "3/5".
                    // Without that extra, the title is not set until the first page change.
                    mTitle.setText(getIntent().getIntExtra("current_position",0)+1 +"/"+mImageLists.size());
                }
                // The listener is added after the initial setCurrentItem, so that first jump is
                // labelled by the line above and not by this listener.
                mViewPager.addOnPageChangeListener(mPageChangeListener);
            }
        }
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (mImageLists != null && mImageLists.size() > 0) {
                // position is zero-based, hence the +1, e.g. the first page of 4 reads "1/4".
                mTitle.setText(position + 1 + "/" + mImageLists.size());
            }
        }
    };


    @Override
    public void initData(Bundle savedInstanceState) {
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_image_scan;
    }
}
