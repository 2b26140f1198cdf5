/*
 * Supplies ViewPager pages for a list of image strings, one page per entry. Each page is inflated
 * fresh and shows a spinner while Glide loads the image into a zoomable PhotoView; when loading
 * ends, the spinner is hidden and a scale type is chosen. On failure the page shows a toast and
 * Glide's error drawable. destroyItem removes pages, and because getItemPosition always returns
 * POSITION_NONE, all pages are rebuilt whenever the adapter is notified of a change.
 */
package com.zenrizo.tonglian.ui.shop;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.DisplayUtil;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class ImageScanPagerAdapter extends PagerAdapter {

    private ArrayList<String> mImageLists;

    public ImageScanPagerAdapter(ArrayList<String> imageList, Activity context){
        mImageLists = imageList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mImageLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view ==object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.house_image_scan_view, container, false);
        final PhotoView photoView = view.findViewById(R.id.image_scan);
        final ProgressBar progressBar = view.findViewById(R.id.loading);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setClickable(false);
        // Passing the activity to Glide ties these requests to that activity's lifecycle.
        Glide.with(mContext)
                .load(mImageLists.get(position))
                .error(R.drawable.ic_default_pic)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Toast.makeText(mContext.getApplicationContext(), "图片加载异常", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on and put the error drawable on the
                        // PhotoView.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Pages taller than the window are cropped to fill, and others are fitted
                        // whole. The height is read when the image arrives.
                        if (photoView.getHeight() >DisplayUtil.getWindowHeight(mContext)) {
                            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                        // Returning false again leaves it to Glide to set the loaded drawable on
                        // the view.
                        return false;
                    }
                })
                .into(photoView);
        // The pager expects instantiateItem to add the page to the container itself; destroyItem
        // later removes this same view.
        container.addView(view);
        return  view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private Activity mContext;

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
