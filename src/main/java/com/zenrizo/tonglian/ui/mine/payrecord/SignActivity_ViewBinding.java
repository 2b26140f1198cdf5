/*
 * Binds a SignActivity's signature pad field and forwards clicks on the back and commit views to
 * the activity's onClick through debouncing listeners. The clicked views are kept in fields so
 * unbind can detach their listeners later. The one-argument constructor searches the activity
 * window's decor view.
 */
package com.zenrizo.tonglian.ui.mine.payrecord;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.github.gcacace.signaturepad.views.SignaturePad;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View view2131296816;

  private View view2131296999;

  public SignActivity_ViewBinding(SignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The views are required, so a layout without signature_pad, rly_back or tv_commit fails here
   * rather than leaving a null field.
   */
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    target.mSignaturePad = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'mSignaturePad'", SignaturePad.class);
    view = Utils.findRequiredView(source, R.id.rly_back, "method 'onClick'");
    view2131296816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    view2131296999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of detaching listeners twice.
    SignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSignaturePad = null;

    view2131296816.setOnClickListener(null);
    view2131296816 = null;
    view2131296999.setOnClickListener(null);
    view2131296999 = null;
  }
}
