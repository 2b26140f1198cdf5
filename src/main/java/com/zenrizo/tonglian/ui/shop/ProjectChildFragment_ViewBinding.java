/*
 * Binds ProjectChildFragment's fields to views in the source layout, and routes clicks on five
 * layouts to the fragment's onClick through ButterKnife. The constructor looks up every view and
 * sets the listeners. unbind() reverses this by clearing the fields and removing the listeners,
 * and it may only run once.
 */
package com.zenrizo.tonglian.ui.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout;

public class ProjectChildFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear its fields; setting it to null marks the bindings as cleared.
     */
    private ProjectChildFragment target;

    /**
     * The clickable layouts are kept so unbind can remove their listeners.
     */
    private View rlyDistrictLayoutView;
    private View rlyTypeLayoutView;
    private View rlyRentLayoutView;
    private View rlyMoreLayoutView;
    private View rlySortLayoutView;

    public ProjectChildFragment_ViewBinding(final ProjectChildFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view is not of the requested
        // class. The quoted string names the field in that error.
        target.mDistrictTv = Utils.findRequiredViewAsType(source, R.id.tv_district_search, "field 'mDistrictTv'", TextView.class);
        target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_type_search, "field 'mTypeTv'", TextView.class);
        target.mAcreageTv = Utils.findRequiredViewAsType(source, R.id.tv_rent_search, "field 'mAcreageTv'", TextView.class);
        target.mMoreTv = Utils.findRequiredViewAsType(source, R.id.tv_more_search, "field 'mMoreTv'", TextView.class);
        target.mAnchorView = Utils.findRequiredViewAsType(source, R.id.anchor_view, "field 'mAnchorView'", TextView.class);

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mProjectListView = Utils.findRequiredViewAsType(source, R.id.rcy_project_list, "field 'mProjectListView'", RecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_project_empty, "field 'mEmptyLayout'", LinearLayout.class);

        target.mTvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTvSort'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rly_district_layout, "method 'onClick'");
        rlyDistrictLayoutView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive too close together before
        // forwarding the click to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_type_layout, "method 'onClick'");
        rlyTypeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_rent_layout, "method 'onClick'");
        rlyRentLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_more_layout, "method 'onClick'");
        rlyMoreLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_sort_layout, "method 'onClick'");
        rlySortLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Clears every bound field and listener so the fragment does not keep references to the views.
     */
    @Override
    public void unbind() {
        ProjectChildFragment target = this.target;
        // A second call finds target null and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mDistrictTv = null;
        target.mTypeTv = null;
        target.mAcreageTv = null;
        target.mMoreTv = null;
        target.mAnchorView = null;

        target.mSwipeRefreshLayout = null;
        target.mProjectListView = null;
        target.mEmptyLayout = null;
        target.mTvSort = null;

        rlyDistrictLayoutView.setOnClickListener(null);
        rlyDistrictLayoutView = null;
        rlyTypeLayoutView.setOnClickListener(null);
        rlyTypeLayoutView = null;
        rlyRentLayoutView.setOnClickListener(null);
        rlyRentLayoutView = null;
        rlyMoreLayoutView.setOnClickListener(null);
        rlyMoreLayoutView = null;
        rlySortLayoutView.setOnClickListener(null);
        rlySortLayoutView = null;
    }
}
