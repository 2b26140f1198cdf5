/*
 * Attaches ShopsFragment's pager, search button and tab strip fields to views found by id in the
 * given layout, and sets them back to null on unbind. A missing view, or one of the wrong type,
 * makes the lookup fail with a message naming the field.
 */
package com.zenrizo.tonglian.ui.shop;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ShopsFragment_ViewBinding implements Unbinder {
  private ShopsFragment target;

  public ShopsFragment_ViewBinding(ShopsFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.imgBtn_home_search, "field 'mSearchBtn'", ImageButton.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    ShopsFragment target = this.target;
    // Target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSearchBtn = null;
    target.mTabLayout = null;
  }
}
