/*
 * Connects PrivateSetActivity's annotated TextView fields and its click method to the views of the
 * layout it is given. The constructor looks up each id as required, casts the view into the
 * activity's field, and attaches a debouncing listener that forwards the tap to target.click. Each
 * clickable view is also kept in a private field so that unbind can detach its listener later.
 * unbind nulls the activity's view fields, removes every listener and clears target; a second call
 * throws.
 */
package com.zenrizo.tonglian.ui.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;

public class PrivateSetActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private PrivateSetActivity target;

  /**
   * Holds each view that received a listener, so unbind can remove it. ivBack has no field on the
   * activity, so this private copy is its only reference.
   */
  private View cameraSetClick;
  private View notificationSetClick;
  private View fileSetClick;
  private View permissionFileAboutClick;
  private View permissionLocationAboutClick;
  private View permissionCameraAboutClick;
  private View permissionListClick;
  private View locationSetClick;
  private View ivBackClick;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set, or the required lookups throw.
   */
  public PrivateSetActivity_ViewBinding(PrivateSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivateSetActivity_ViewBinding(final PrivateSetActivity target, View source) {
    this.target = target;

    View view;
    // The title has no click handler, so only the typed lookup is needed and no listener reference
    // is kept.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // The description string only appears in the exception raised when tvCameraSet is absent or
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.tvCameraSet, "field 'mTvCameraSet' and method 'click'");
    target.mTvCameraSet = Utils.castView(view, R.id.tvCameraSet, "field 'mTvCameraSet'", TextView.class);
    cameraSetClick = view;
    // The debouncing listener collapses rapid repeated taps into one call, so a double tap does
    // not start two screens. Every listener forwards the clicked view itself, which lets click
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLocationSet, "field 'mTvLocationSet' and method 'click'");
    target.mTvLocationSet = Utils.castView(view, R.id.tvLocationSet, "field 'mTvLocationSet'", TextView.class);
    locationSetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFileSet, "field 'mTvFileSet' and method 'click'");
    target.mTvFileSet = Utils.castView(view, R.id.tvFileSet, "field 'mTvFileSet'", TextView.class);
    fileSetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPermissionFileAbout, "field 'mTvPermissionFileAbout' and method 'click'");
    target.mTvPermissionFileAbout = Utils.castView(view, R.id.tvPermissionFileAbout, "field 'mTvPermissionFileAbout'", TextView.class);
    permissionFileAboutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPermissionLocationAbout, "field 'mTvPermissionLocationAbout' and method 'click'");
    target.mTvPermissionLocationAbout = Utils.castView(view, R.id.tvPermissionLocationAbout, "field 'mTvPermissionLocationAbout'", TextView.class);
    permissionLocationAboutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPermissionCameraAbout, "field 'mTvPermissionCameraAbout' and method 'click'");
    target.mTvPermissionCameraAbout = Utils.castView(view, R.id.tvPermissionCameraAbout, "field 'mTvPermissionCameraAbout'", TextView.class);
    permissionCameraAboutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // The id tvRigthText and the field mTvPermissionList differ in name, so renaming either means
    // changing both this lookup and the activity's @BindView.
    view = Utils.findRequiredView(source, R.id.tvRigthText, "field 'mTvPermissionList' and method 'click'");
    target.mTvPermissionList = Utils.castView(view, R.id.tvRigthText, "field 'mTvPermissionList'", TextView.class);
    permissionListClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNotificationSet, "field 'mTvNotificationSet' and method 'click'");
    target.mTvNotificationSet = Utils.castView(view, R.id.tvNotificationSet, "field 'mTvNotificationSet'", TextView.class);
    notificationSetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // ivBack is only a click source; it has no activity field to assign, so only its listener
    // reference is stored.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'click'");
    ivBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  /**
   * Clears target first, so a second call hits the check above and throws IllegalStateException
   * instead of touching already nulled views.
   */
  @Override
  public void unbind() {
    PrivateSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, the activity's bound fields read null, so any later use of them in
    // PrivateSetActivity would fail.
    target.mTvTitle = null;
    target.mTvCameraSet = null;
    target.mTvLocationSet = null;
    target.mTvFileSet = null;
    target.mTvPermissionFileAbout = null;
    target.mTvPermissionLocationAbout = null;
    target.mTvPermissionCameraAbout = null;
    target.mTvPermissionList = null;
    target.mTvNotificationSet = null;

    // Each listener's anonymous class holds the activity as target, so the listeners are detached
    // before the view references are dropped.
    cameraSetClick.setOnClickListener(null);
    cameraSetClick = null;
    locationSetClick.setOnClickListener(null);
    locationSetClick = null;
    fileSetClick.setOnClickListener(null);
    fileSetClick = null;
    permissionFileAboutClick.setOnClickListener(null);
    permissionFileAboutClick = null;
    permissionLocationAboutClick.setOnClickListener(null);
    permissionLocationAboutClick = null;
    permissionCameraAboutClick.setOnClickListener(null);
    permissionCameraAboutClick = null;
    permissionListClick.setOnClickListener(null);
    permissionListClick = null;
    notificationSetClick.setOnClickListener(null);
    notificationSetClick = null;
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
  }
}
