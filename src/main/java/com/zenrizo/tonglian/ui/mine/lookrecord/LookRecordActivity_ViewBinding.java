/*
 * Binds LookRecordActivity's pager and tab strip fields by id and routes debounced taps on the
 * back view to OnClick. unbind nulls those fields and detaches the listener, and throws if called
 * a second time.
 */
package com.zenrizo.tonglian.ui.mine.lookrecord;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.flyco.tablayout.SlidingTabLayout;

public class LookRecordActivity_ViewBinding implements Unbinder {
  private LookRecordActivity target;

  /**
   * Held only so unbind can remove the back view's click listener.
   */
  private View view7f090174;

  public LookRecordActivity_ViewBinding(LookRecordActivity target) {
    // Searches from the window's decor view, so the activity's layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public LookRecordActivity_ViewBinding(final LookRecordActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is missing or the view type differs, so construction never
    // leaves these fields null.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'OnClick'");
    view7f090174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
    LookRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast.
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;

    view7f090174.setOnClickListener(null);
    view7f090174 = null;
  }
}
