/*
 * Connects the shop-list screen's fields to views found by id and sends clicks on five views to
 * the activity's single onClick method. The two-argument constructor does every lookup under a
 * given root view; the one-argument form passes the activity's window decor view as that root.
 * unbind undoes this work: it clears each assigned field and removes each listener, and it can
 * succeed only once per binding.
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

public class MapFindShopListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private MapFindShopListActivity target;

  /**
   * Each of these view fields keeps one clickable view so unbind can later detach its listener.
   */
  private View view7f090174;

  private View view7f090320;

  private View view7f09032b;

  private View view7f090327;

  private View view7f090325;

  public MapFindShopListActivity_ViewBinding(MapFindShopListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view of the wrong class, throws instead of
   * leaving the field null.
   */
  public MapFindShopListActivity_ViewBinding(final MapFindShopListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mDistrictTv = Utils.findRequiredViewAsType(source, R.id.tv_district_search, "field 'mDistrictTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_type_search, "field 'mTypeTv'", TextView.class);
    target.mAcreageTv = Utils.findRequiredViewAsType(source, R.id.tv_rent_search, "field 'mAcreageTv'", TextView.class);
    target.mMoreTv = Utils.findRequiredViewAsType(source, R.id.tv_more_search, "field 'mMoreTv'", TextView.class);
    target.mAnchorView = Utils.findRequiredViewAsType(source, R.id.anchor_view, "field 'mAnchorView'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mProjectListView = Utils.findRequiredViewAsType(source, R.id.rcy_project_list, "field 'mProjectListView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_project_empty, "field 'mEmptyLayout'", LinearLayout.class);
    // The back, district, type, rent and more views all share target.onClick, which has to tell
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view7f090174 = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable task posted to the main
    // thread runs, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_district_layout, "method 'onClick'");
    view7f090320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_type_layout, "method 'onClick'");
    view7f09032b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_rent_layout, "method 'onClick'");
    view7f090327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_more_layout, "method 'onClick'");
    view7f090325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the rest of the method can
    // still clear its views.
    MapFindShopListActivity target = this.target;
    // A second call throws because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor filled, in the same order.
    target.mTvTitle = null;
    target.mDistrictTv = null;
    target.mTypeTv = null;
    target.mAcreageTv = null;
    target.mMoreTv = null;
    target.mAnchorView = null;
    target.mSwipeRefreshLayout = null;
    target.mProjectListView = null;
    target.mEmptyLayout = null;

    // Each listener is removed before its view reference is dropped.
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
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
