/*
 * Binds PersonalInfoEditActivity to its layout. The title, edit field and sex radio group go into
 * activity fields, and clicks on the back and save views are forwarded, debounced, to the
 * activity's onClick. unbind() clears these fields and listeners once, and a second call throws
 * IllegalStateException.
 */
package com.zenrizo.tonglian.ui.mine.personal;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;

public class PersonalInfoEditActivity_ViewBinding implements Unbinder {
  private PersonalInfoEditActivity target;

  /**
   * Kept only so unbind() can detach the listeners, since the activity has no field for these two
   * views.
   */
  private View ivBackView;

  private View tvSaveView;

  public PersonalInfoEditActivity_ViewBinding(PersonalInfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoEditActivity_ViewBinding(final PersonalInfoEditActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // The view is cast to TextView, matching the activity field's declared type, so any TextView
    // subclass in the layout satisfies it.
    target.mEtEditContent = Utils.findRequiredViewAsType(source, R.id.etEdit, "field 'mEtEditContent'", TextView.class);
    target.mRadioGroupSex = Utils.findRequiredViewAsType(source, R.id.rgSex, "field 'mRadioGroupSex'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoEditActivity target = this.target;
    // A second call fails here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtEditContent = null;
    target.mRadioGroupSex = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
