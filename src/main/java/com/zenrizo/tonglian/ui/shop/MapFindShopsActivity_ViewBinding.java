/*
 * Binds the map screen's map view field and sends clicks on the back, filter-menu and search views
 * to the activity's onClick. unbind clears the field and all three listeners, and it succeeds only
 * once.
 */
package com.zenrizo.tonglian.ui.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.zenrizo.tonglian.R;

public class MapFindShopsActivity_ViewBinding implements Unbinder {
  private MapFindShopsActivity target;

  /**
   * These stored clickable views are kept so unbind can remove their listeners.
   */
  private View view7f09031c;

  private View view7f090322;

  private View view7f090328;

  public MapFindShopsActivity_ViewBinding(MapFindShopsActivity target) {
    // Views are looked up under the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MapFindShopsActivity_ViewBinding(final MapFindShopsActivity target, View source) {
    this.target = target;

    View view;
    // The map view is required; binding throws if the layout lacks it or if it is not a MapView.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.rly_back, "method 'onClick'");
    view7f09031c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_filter_menu, "method 'onClick'");
    view7f090322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_search, "method 'onClick'");
    view7f090328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MapFindShopsActivity target = this.target;
    // Repeat calls throw, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;

    view7f09031c.setOnClickListener(null);
    view7f09031c = null;
    view7f090322.setOnClickListener(null);
    view7f090322 = null;
    view7f090328.setOnClickListener(null);
    view7f090328 = null;
  }
}
