/*
 * Shows a full-screen, undimmed dialog that holds a swipeable pager of banner images, with a row
 * of dots under it marking the current page. The caller passes the banner list to newInstance,
 * which stores it in the fragment arguments. Once the view is inflated, initView makes the close
 * button and the background dismiss the dialog. updateDialogView then reads the list back, builds
 * a pager of child BannerFragments and draws the first set of dots. Each page loads its banner
 * picture and opens a web page for that banner when tapped. The page-change listener redraws the
 * dots from the shared banners field whenever a page is selected.
 */
package com.zenrizo.tonglian.ui.home.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.DisplayUtil;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.widgets.GlideRoundTransform;
import com.zenrizo.tonglian.model.entity.shops.HouseBanner;
import com.zenrizo.tonglian.ui.common.base.BaseFragment;
import com.zenrizo.tonglian.ui.home.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * This is a dialog that look like a pop
 */

public class BannerPopFragmentDialog extends AppCompatDialogFragment {

    public static final String TITLE_KEY = "title";
    public static final String CONTENT_KEY = "content";
    /**
     * Filled from the arguments in updateDialogView and read again by BannerPagerChangeListener to
     * count dots, so it must hold the same list the adapter pages through; it stays empty when no
     * content was passed.
     */
    private List<HouseBanner> banners = new ArrayList<>();
    private ViewPager mBannerViewPager;
    private BannerFragmentPagerAdapter mAdapter;
    private LinearLayout mDotContainerLayout;

    /**
     * Arguments outlive fragment re-creation, so the list travels in the bundle rather than a
     * field; the ArrayList is serialized with its elements when the bundle is written out, so each
     * HouseBanner must be serializable.
     */
    public static BannerPopFragmentDialog newInstance(String title, ArrayList<HouseBanner> content) {
        BannerPopFragmentDialog dialog = new BannerPopFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TITLE_KEY, title);
        bundle.putSerializable(CONTENT_KEY, content);
        dialog.setArguments(bundle);
        return dialog;
    }

    private BannerPopDialogCallback mCallback;

    public void setBannerDialogCallback(BannerPopDialogCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar; the theme argument 0 has no effect here because onCreateDialog
        // builds the dialog with its own style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog and its window exist by then; MATCH_PARENT on both
        // sides makes the window cover the screen and dimAmount 0 keeps what is behind from
        // darkening, so taps around the banner land on fly_bg and dismiss.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = LinearLayout.LayoutParams.MATCH_PARENT;
            attributes.height = LinearLayout.LayoutParams.MATCH_PARENT;
            attributes.dimAmount = 0.0f;
            window.setAttributes(attributes);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false so the root keeps its layout params without being added to
        // container; the dialog fragment attaches it itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pop_house_banner, container,false);
        // Lets the back key dismiss the dialog.
        setCancelable(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Must run after initView, which sets the pager and dot container that updateDialogView
        // uses.
        updateDialogView();
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AppCompatDialog dialog = new AppCompatDialog(getActivity(), R.style.Construction_DialogStyle_Translucent);
        return dialog;
    }


    private void initView(View view) {
        mBannerViewPager = (ViewPager) view.findViewById(R.id.banner_viewpager);
        mDotContainerLayout = (LinearLayout) view.findViewById(R.id.ll_dot_container);
        ImageButton btn = (ImageButton) view.findViewById(R.id.btn_close);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        FrameLayout flyBg = (FrameLayout) view.findViewById(R.id.fly_bg);
        flyBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void updateDialogView() {
        // getArguments is assumed non-null, so the dialog must be built through newInstance;
        // without the content key it returns early, leaving an empty pager and no dots.
        if (getArguments().containsKey(CONTENT_KEY)) {
            banners = (List<HouseBanner>) getArguments().getSerializable(CONTENT_KEY);
        } else {
            return;
        }

        if (banners == null || banners.size() == 0) {
            return;
        }
        // Child fragment manager, so the page fragments belong to this dialog and go away with it.
        mAdapter = new BannerFragmentPagerAdapter(getChildFragmentManager(), banners);
        mBannerViewPager.setAdapter(mAdapter);
        mBannerViewPager.addOnPageChangeListener(new BannerPagerChangeListener());

        mDotContainerLayout.removeAllViews();
        // Dots are 6dp square, but setMargins takes raw pixels, so the 5 px gaps do not scale with
        // screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 6), DisplayUtil.dip2px(getActivity(), 6));
        params.setMargins(5, 0, 5, 0);

        // One dot per banner with only the first marked, matching the pager's initial page 0; for
        // 3 banners: selected, unselected, unselected.
        for (int i = 0; i < banners.size(); i++) {
            View v = new View(getActivity());
            if (i == 0) {
                v.setBackgroundResource(R.drawable.banner_house_dot_select);
            } else {
                v.setBackgroundResource(R.drawable.banner_house_dot_unselect);
            }
            v.setLayoutParams(params);
            mDotContainerLayout.addView(v);
        }
    }

    /**
     * Page count is the list size; FragmentPagerAdapter calls getItem only for a position whose
     * fragment is not already held by the manager, so each page gets a new BannerFragment carrying
     * its banner in the arguments.
     */
    private class BannerFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<HouseBanner> houseBanners;

        public BannerFragmentPagerAdapter(FragmentManager fm, List<HouseBanner> houseBanners) {
            super(fm);
            this.houseBanners = houseBanners;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return houseBanners.size();
        }

        private Fragment getFragment(int pos) {
            BannerFragment bannerFragment = new BannerFragment();
            Bundle bundle = new Bundle();
            // The key must match the one BannerFragment reads in initView and in its click
            // handler.
            bundle.putSerializable("house_banner", houseBanners.get(pos));
            bannerFragment.setArguments(bundle);
            return bannerFragment;
        }
    }

    /**
     * Static so the framework can re-create it from its arguments alone, which needs a public
     * no-argument constructor and no link to the outer dialog.
     */
    public static class BannerFragment extends BaseFragment {
        private ImageView mPopImage;
        private CompositeSubscription mSubscriptions;


        @Override
        public int getResLayoutId() {
            return R.layout.fragment_dialog_popup_banner;
        }

        /**
         * Sets mPopImage, which initData uses, so this must run before initData.
         */
        @Override
        public void initView(View view) {
            mSubscriptions = new CompositeSubscription();
            mPopImage = (ImageView) view.findViewById(R.id.banner_image);

            if (getArguments().containsKey("house_banner")) {
                HouseBanner houseBanner = (HouseBanner) getArguments().getSerializable("house_banner");
                if (houseBanner != null) {
                    // Glide binds the load to the activity's lifecycle and applies
                    // GlideRoundTransform before showing the picture; a null banner leaves the
                    // image empty.
                    Glide.with(getActivity())
                            .load(houseBanner.getPic_path())
                            .transform(new GlideRoundTransform(4))
                            .into(mPopImage);
                }
            }
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            // The banner is read from the arguments again on each tap; a missing key or a null
            // banner does nothing.
            mPopImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getArguments().containsKey("house_banner")) {
                        HouseBanner houseBanner = (HouseBanner) getArguments().getSerializable("house_banner");
                        if (houseBanner == null) {
                            return;
                        }
                        LogUtils.e("id", houseBanner.getId());
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), WebViewActivity.class);
                        // The web page's address and title go to WebViewActivity as extras under
                        // "url" and "title", with "type" marking it as a house banner.
                        intent.putExtra("type", "type_house_banner");
                        intent.putExtra("url", houseBanner.getUrl());
                        intent.putExtra("title", houseBanner.getTitle());
                        startActivity(intent);
                    }
                }
            });

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // mSubscriptions is created in initView; only subscriptions added to it are cleared.
            if (mSubscriptions.hasSubscriptions()) {
                mSubscriptions.clear();
            }
        }

    }

    public interface BannerPopDialogCallback {
        void imageClick(HouseBanner banner);
    }

    /**
     * Rebuilds every dot on each selection instead of toggling two; selecting position 2 of 3
     * gives unselected, unselected, selected.
     */
    private class BannerPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mDotContainerLayout.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 6), DisplayUtil.dip2px(getActivity(), 6));
            params.setMargins(5, 0, 5, 0);
            for (int i = 0; i < banners.size(); i++) {
                View v = new View(getActivity());
                if (i == position) {
                    v.setBackgroundResource(R.drawable.banner_house_dot_select);
                } else {
                    v.setBackgroundResource(R.drawable.banner_house_dot_unselect);
                }
                v.setLayoutParams(params);
                mDotContainerLayout.addView(v);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
