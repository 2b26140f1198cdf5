/*
 * Binds a PersonalInfoActivity to its layout by looking up views by id, storing seven of them in
 * the activity's fields and sending clicks on nine views to the activity's single onClick(View).
 * Each click goes through a debouncing listener. The constructor needs the activity's content to
 * be already inflated, because every lookup is required, and ButterKnife throws when an id is
 * missing or a view has the wrong type. unbind() undoes the binding exactly once: it nulls the
 * activity fields and detaches every listener, and a second call throws.
 */
package com.zenrizo.tonglian.ui.mine.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.jasonxu.fuju.library.widget.CircleImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which then doubles as the marker that the bindings were already
   * cleared.
   */
  private PersonalInfoActivity target;

  /**
   * Each of these nine fields keeps a clickable view so unbind() can remove its listener. The
   * first four are also stored in activity fields, while the last five exist only here.
   */
  private View etNickView;

  private View etPhoneView;

  private View etSexView;

  private View rlWxBindView;

  private View ivBackView;

  private View rlHeaderView;

  private View rlNickView;

  private View rlPhoneNumberView;

  private View rlSexView;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Uses the window's decor view as the search root, so the whole window hierarchy is searched
    // for the ids below.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description appears only in the exception message when the view is missing or of
    // the wrong type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'mIvHeader'", CircleImageView.class);
    // A view that is both a field and a click target is looked up once and then cast, so one
    // lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.etNick, "field 'mEtNick' and method 'onClick'");
    target.mEtNick = Utils.castView(view, R.id.etNick, "field 'mEtNick'", EditText.class);
    etNickView = view;
    // The debouncing listener ignores a repeated click that arrives before the previous one is
    // handled, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etPhone, "field 'mEtPhone' and method 'onClick'");
    target.mEtPhone = Utils.castView(view, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    etPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etSex, "field 'mEtSex' and method 'onClick'");
    target.mEtSex = Utils.castView(view, R.id.etSex, "field 'mEtSex'", EditText.class);
    etSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlWxBind, "field 'mRlBindWeixin' and method 'onClick'");
    target.mRlBindWeixin = Utils.castView(view, R.id.rlWxBind, "field 'mRlBindWeixin'", RelativeLayout.class);
    rlWxBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvWxBindNick = Utils.findRequiredViewAsType(source, R.id.tvBindNick, "field 'mTvWxBindNick'", TextView.class);
    // From here on the views only forward clicks and are never written into the activity.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHeader, "method 'onClick'");
    rlHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlNick, "method 'onClick'");
    rlNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPhoneNumber, "method 'onClick'");
    rlPhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSex, "method 'onClick'");
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Reading and nulling target first makes a second unbind() fail fast instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvHeader = null;
    target.mEtNick = null;
    target.mEtPhone = null;
    target.mEtSex = null;
    target.mRlBindWeixin = null;
    target.mTvWxBindNick = null;

    // The anonymous listeners hold the activity, so they are detached before the view references
    // are dropped.
    etNickView.setOnClickListener(null);
    etNickView = null;
    etPhoneView.setOnClickListener(null);
    etPhoneView = null;
    etSexView.setOnClickListener(null);
    etSexView = null;
    rlWxBindView.setOnClickListener(null);
    rlWxBindView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlHeaderView.setOnClickListener(null);
    rlHeaderView = null;
    rlNickView.setOnClickListener(null);
    rlNickView = null;
    rlPhoneNumberView.setOnClickListener(null);
    rlPhoneNumberView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
  }
}
