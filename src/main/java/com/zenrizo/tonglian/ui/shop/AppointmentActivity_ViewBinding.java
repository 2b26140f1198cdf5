/*
 * Connects AppointmentActivity's annotated fields and click handler to views found by id under a
 * root view, and clears them again in unbind. tvSelectTime, tvSure and ivBack each get a
 * debouncing listener that forwards to the activity's onClick, so rapid repeated taps are dropped
 * before they reach it. Each view that holds a listener is kept in its own field so unbind can
 * detach it.
 */
package com.zenrizo.tonglian.ui.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;

public class AppointmentActivity_ViewBinding implements Unbinder {
  private AppointmentActivity target;

  private View tvSelectTimeView;

  private View tvSureView;

  private View ivBackView;

  public AppointmentActivity_ViewBinding(AppointmentActivity target) {
    // Roots the lookup at the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentActivity_ViewBinding(final AppointmentActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing view, or one of the wrong type, throws and names the
    // field from the quoted description.
    target.mIvShopIcon = Utils.findRequiredViewAsType(source, R.id.ivShopIcon, "field 'mIvShopIcon'", ImageView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvShopName'", TextView.class);
    target.mTvRent = Utils.findRequiredViewAsType(source, R.id.tvRent, "field 'mTvRent'", TextView.class);
    target.mEtCallName = Utils.findRequiredViewAsType(source, R.id.etInputName, "field 'mEtCallName'", EditText.class);
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etInputPhone, "field 'mEtPhoneNumber'", EditText.class);
    // Views that are both fields and click targets are found once, cast for the field, then given
    // the listener.
    view = Utils.findRequiredView(source, R.id.tvSelectTime, "field 'mTvAppointTime' and method 'onClick'");
    target.mTvAppointTime = Utils.castView(view, R.id.tvSelectTime, "field 'mTvAppointTime'", TextView.class);
    tvSelectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtOtherRequire = Utils.findRequiredViewAsType(source, R.id.etOtherRequire, "field 'mEtOtherRequire'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = Utils.castView(view, R.id.tvSure, "field 'mTvCommit'", TextView.class);
    tvSureView = view;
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
    AppointmentActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvShopIcon = null;
    target.mTvShopName = null;
    target.mTvRent = null;
    target.mEtCallName = null;
    target.mEtPhoneNumber = null;
    target.mTvAppointTime = null;
    target.mEtOtherRequire = null;
    target.mTvCommit = null;

    // Listeners are removed so the views no longer reference the activity.
    tvSelectTimeView.setOnClickListener(null);
    tvSelectTimeView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
