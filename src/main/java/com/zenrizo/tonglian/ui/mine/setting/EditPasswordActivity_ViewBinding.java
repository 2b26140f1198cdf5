/*
 * Binds EditPasswordActivity to its layout. The constructor fills the title and the three password
 * fields from the root view. It also attaches debounced listeners that call click for the commit
 * button and backClick for the back icon. Both clickable views are kept in fields so unbind can
 * detach them; unbind also nulls the activity's view fields and may run only once.
 */
package com.zenrizo.tonglian.ui.mine.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;

public class EditPasswordActivity_ViewBinding implements Unbinder {
  private EditPasswordActivity target;

  private View view7f0903e3;

  private View view7f090174;

  public EditPasswordActivity_ViewBinding(EditPasswordActivity target) {
    // Searches the whole window decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditPasswordActivity_ViewBinding(final EditPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mEtOldPassword = Utils.findRequiredViewAsType(source, R.id.etOldPsw, "field 'mEtOldPassword'", EditText.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPsw, "field 'mEtNewPassword'", EditText.class);
    target.mEtConfirmPsw = Utils.findRequiredViewAsType(source, R.id.etConfirmPsw, "field 'mEtConfirmPsw'", EditText.class);
    // If a required view is absent from the layout, the lookup throws here instead of leaving a
    // field null.
    view = Utils.findRequiredView(source, R.id.tvCommit, "method 'click'");
    view7f0903e3 = view;
    // The debouncing listener drops extra taps that arrive in quick succession, which limits
    // repeated submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'backClick'");
    view7f090174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditPasswordActivity target = this.target;
    // The first unbind set target to null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtOldPassword = null;
    target.mEtNewPassword = null;
    target.mEtConfirmPsw = null;

    view7f0903e3.setOnClickListener(null);
    view7f0903e3 = null;
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
  }
}
