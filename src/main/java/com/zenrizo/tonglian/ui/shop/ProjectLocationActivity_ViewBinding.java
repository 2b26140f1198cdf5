/*
 * Connects ProjectLocationActivity's annotated fields and its click handler to views in the
 * layout. The one-argument constructor searches from the window's decor view. The two-argument
 * constructor looks up each required view by id, casts it, and sends clicks on tvPhone and ivBack
 * through a debouncing listener to target.onClick. unbind clears the fields and listeners and may
 * run only once.
 */
package com.zenrizo.tonglian.ui.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.zenrizo.tonglian.R;

public class ProjectLocationActivity_ViewBinding implements Unbinder {
  private ProjectLocationActivity target;

  /**
   * Kept so that unbind can remove the listener set on this view.
   */
  private View tvPhoneClickView;

  private View ivBackClickView;

  public ProjectLocationActivity_ViewBinding(ProjectLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProjectLocationActivity_ViewBinding(final ProjectLocationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is missing or the view
    // has a different type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTitleTv'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'mIvHeader'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvDescript = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDescript'", TextView.class);
    // tvPhone is both a field and a click source, so it is found once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tvPhone, "field 'mTvPhone' and method 'onClick'");
    target.mTvPhone = Utils.castView(view, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    tvPhoneClickView = view;
    // The debouncing listener filters rapid repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProjectLocationActivity target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mMapView = null;
    target.mIvHeader = null;
    target.mTvName = null;
    target.mTvDescript = null;
    target.mTvPhone = null;

    // Removing the listeners drops their references to the activity held through target.
    tvPhoneClickView.setOnClickListener(null);
    tvPhoneClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
