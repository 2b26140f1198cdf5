/*
 * Connects AppointSuccessActivity's annotated fields and click handler to views found by id under
 * a root view, and undoes that in unbind. tvBack and ivBack both route to the activity's onClick
 * through ButterKnife's debouncing listener, which drops rapid repeated taps.
 */
package com.zenrizo.tonglian.ui.shop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;

public class AppointSuccessActivity_ViewBinding implements Unbinder {
  private AppointSuccessActivity target;

  private View tvBackView;

  private View ivBackView;

  public AppointSuccessActivity_ViewBinding(AppointSuccessActivity target) {
    // Uses the window's decor view as the root, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AppointSuccessActivity_ViewBinding(final AppointSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mTvSuccess = Utils.findRequiredViewAsType(source, R.id.tvSucces, "field 'mTvSuccess'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tvSuccessDes, "field 'mTvDescription'", TextView.class);
    // tvBack is both a field and a click target, so it is looked up once and then cast; a missing
    // or wrongly typed view fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'mTvBackToSee' and method 'onClick'");
    target.mTvBackToSee = Utils.castView(view, R.id.tvBack, "field 'mTvBackToSee'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppointSuccessActivity target = this.target;
    // A second unbind throws instead of passing silently, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSuccess = null;
    target.mTvDescription = null;
    target.mTvBackToSee = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
