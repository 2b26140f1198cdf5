/*
 * Binds the office list screen's views to OfficeListActivity fields and sends clicks on six views
 * to the activity's onClick: the search icon, the back view and four layout areas. The constructor
 * does every lookup and listener setup at once. unbind reverses this by clearing the activity
 * fields and then the listeners held in the view7f... fields, and it may be called only once.
 */
package com.zenrizo.tonglian.ui.office;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout;

public class OfficeListActivity_ViewBinding implements Unbinder {
  private OfficeListActivity target;

  private View view7f0901c1;

  private View view7f090174;

  private View view7f090320;

  private View view7f09032b;

  private View view7f090327;

  private View view7f090325;

  /**
   * Uses the window decor view as the search root, so the activity's content must be set first.
   */
  public OfficeListActivity_ViewBinding(OfficeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OfficeListActivity_ViewBinding(OfficeListActivity target, View source) {
    this.target = target;

    View view;
    // The search icon is both a field and a click target, so it is fetched once and kept here for
    // unbind. A missing id, or a view at that id that is not an ImageView, throws
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'mLayoutSearch' and method 'onClick'");
    target.mLayoutSearch = Utils.castView(view, R.id.iv_search, "field 'mLayoutSearch'", ImageView.class);
    view7f0901c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // This SwipeRefreshLayout is the app's own widget class, so the layout must use that class and
    // not the AndroidX one, or the typed lookup fails.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mDistrictTv = Utils.findRequiredViewAsType(source, R.id.tv_district_search, "field 'mDistrictTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_type_search, "field 'mTypeTv'", TextView.class);
    target.mAcreageTv = Utils.findRequiredViewAsType(source, R.id.tv_rent_search, "field 'mAcreageTv'", TextView.class);
    target.mMoreTv = Utils.findRequiredViewAsType(source, R.id.tv_more_search, "field 'mMoreTv'", TextView.class);
    target.mAnchorView = Utils.findRequiredViewAsType(source, R.id.anchor_view, "field 'mAnchorView'", TextView.class);
    // All remaining click targets share target.onClick, which has to branch on the id of the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view7f090174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_district_layout, "method 'onClick'");
    view7f090320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_type_layout, "method 'onClick'");
    view7f09032b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_rent_layout, "method 'onClick'");
    view7f090327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_more_layout, "method 'onClick'");
    view7f090325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OfficeListActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutSearch = null;
    target.mTvTitle = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mDistrictTv = null;
    target.mTypeTv = null;
    target.mAcreageTv = null;
    target.mMoreTv = null;
    target.mAnchorView = null;

    // Listener removal runs after the activity fields are cleared, so it relies on the views held
    // locally in the view7f... fields.
    view7f0901c1.setOnClickListener(null);
    view7f0901c1 = null;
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
