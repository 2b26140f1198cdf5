/*
 * Binds nine views of OfficeSearchChildFragment by id: the filter row, four filter labels, an
 * anchor, the refresh layout, the list and the empty layout. It routes clicks on four filter
 * containers to the fragment's onClick through debouncing listeners. Each required lookup throws
 * if the id is missing or the view has another type, so a layout change must keep these ids.
 * unbind nulls every field, removes each listener and refuses a second call.
 */
package com.zenrizo.tonglian.ui.office;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout;

public class OfficeSearchChildFragment_ViewBinding implements Unbinder {
  private OfficeSearchChildFragment target;

  private View view7f090320;

  private View view7f09032b;

  private View view7f090327;

  private View view7f090325;

  /**
   * All lookups run against source, so it must be the view hierarchy that holds every id below.
   */
  @UiThread
  public OfficeSearchChildFragment_ViewBinding(final OfficeSearchChildFragment target, View source) {
    this.target = target;

    View view;
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.ll_filter_layout, "field 'mFilterLayout'", LinearLayout.class);
    target.mDistrictTv = Utils.findRequiredViewAsType(source, R.id.tv_district_search, "field 'mDistrictTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_type_search, "field 'mTypeTv'", TextView.class);
    // mAcreageTv is bound to the tv_rent_search label; the field name and id differ, so layout
    // edits must follow the id.
    target.mAcreageTv = Utils.findRequiredViewAsType(source, R.id.tv_rent_search, "field 'mAcreageTv'", TextView.class);
    target.mMoreTv = Utils.findRequiredViewAsType(source, R.id.tv_more_search, "field 'mMoreTv'", TextView.class);
    target.mAnchorView = Utils.findRequiredViewAsType(source, R.id.anchor_view, "field 'mAnchorView'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mProjectListView = Utils.findRequiredViewAsType(source, R.id.rcy_project_list, "field 'mProjectListView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_project_empty, "field 'mEmptyLayout'", LinearLayout.class);
    // Clicks come from the container layouts rather than the text labels, so a tap anywhere in a
    // filter cell counts. All four share the fragment's onClick, which gets the clicked container
    // view.
    view = Utils.findRequiredView(source, R.id.rly_district_layout, "method 'onClick'");
    view7f090320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_type_layout, "method 'onClick'");
    view7f09032b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_rent_layout, "method 'onClick'");
    view7f090327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_more_layout, "method 'onClick'");
    view7f090325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficeSearchChildFragment target = this.target;
    // Throwing on a repeat call makes a double unbind fail loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterLayout = null;
    target.mDistrictTv = null;
    target.mTypeTv = null;
    target.mAcreageTv = null;
    target.mMoreTv = null;
    target.mAnchorView = null;
    target.mSwipeRefreshLayout = null;
    target.mProjectListView = null;
    target.mEmptyLayout = null;

    // Each stored container view has its listener removed so it no longer holds the fragment.
    view7f090320.setOnClickListener(null);
    view7f090320 = null;
    view7f09032b.setOnClickListener(null);
    view7f09032b = null;
    view7f090327.setOnClickListener(null);
    view7f090327 = null;
    view7f090325.setOnClickListener(null);
    view7f090325 = null;
  }
}
