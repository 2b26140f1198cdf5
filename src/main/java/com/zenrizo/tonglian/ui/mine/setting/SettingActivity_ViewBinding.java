/*
 * Connects SettingActivity's views to the activity. The constructor looks up the title and version
 * text views and stores them in the activity's fields. It then looks up thirteen clickable views
 * and gives each a debouncing listener that forwards the tapped view to target.click, so click
 * must tell the rows apart by view id. Each clickable view is kept in a field so unbind can take
 * its listener off again. unbind also clears the activity's two view fields and may be called only
 * once.
 */
package com.zenrizo.tonglian.ui.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;

/**
 * Binding for SettingActivity: fills the title and version views and routes every row to
 * click(View).
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private SettingActivity target;

  /**
   * This field and the ones below are held only so unbind can remove each listener.
   */
  private View ivBackView;

  private View tvEditPswView;

  private View rlAboutView;

  private View rlProtocalView;

  private View rlPrivateProtocalView;

  private View rlPrivateSetView;

  private View rlPhoneView;

  private View rlMyInformView;

  private View checkVersionView;

  private View tvExitView;

  private View rlCloseAccountView;

  private View rlListOfThirdView;

  private View beianNumberView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException that quotes the description string
    // when the id is absent or the view is not a TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mAppVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'mAppVersion'", TextView.class);
    // One local variable is reused for every row; the field assignment that follows each lookup is
    // what keeps each view reachable for unbind.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'click'");
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread runs its queued
    // reset. The flag is shared by all debouncing listeners, so a tap on a second row within that
    // window is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEditPsw, "method 'click'");
    tvEditPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAbout, "method 'click'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlProtocal, "method 'click'");
    rlProtocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPrivateProtocal, "method 'click'");
    rlPrivateProtocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPrivateSet, "method 'click'");
    rlPrivateSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPhone, "method 'click'");
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMyInform, "method 'click'");
    rlMyInformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkVersion, "method 'click'");
    checkVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Exit goes through the same click(View) as the other rows; which action runs depends only on
    // the id the activity checks.
    view = Utils.findRequiredView(source, R.id.tvExit, "method 'click'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Account closing is bound the same way, with no separate handler.
    view = Utils.findRequiredView(source, R.id.rl_close_account, "method 'click'");
    rlCloseAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_list_of_third, "method 'click'");
    rlListOfThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // beian_number is a click target like the rows above.
    view = Utils.findRequiredView(source, R.id.beian_number, "method 'click'");
    beianNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local before nulling the field lets the rest of the method still reach the
    // activity.
    SettingActivity target = this.target;
    // A second call throws here instead of dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected while the activity object is still
    // alive.
    target.mTvTitle = null;
    target.mAppVersion = null;

    // Removing each listener first breaks its link to the activity, so a view that outlives the
    // binding can no longer call click.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvEditPswView.setOnClickListener(null);
    tvEditPswView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    rlProtocalView.setOnClickListener(null);
    rlProtocalView = null;
    rlPrivateProtocalView.setOnClickListener(null);
    rlPrivateProtocalView = null;
    rlPrivateSetView.setOnClickListener(null);
    rlPrivateSetView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlMyInformView.setOnClickListener(null);
    rlMyInformView = null;
    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    rlCloseAccountView.setOnClickListener(null);
    rlCloseAccountView = null;
    rlListOfThirdView.setOnClickListener(null);
    rlListOfThirdView = null;
    beianNumberView.setOnClickListener(null);
    beianNumberView = null;
  }
}
