/*
 * Wires the register fragment's layout to its fields. The constructor looks up the phone field,
 * the SMS field and the get-code button by id in the given root view and stores them on the
 * target. It also attaches debouncing click listeners to the get-code and submit views, and both
 * forward to RegisterFragment.onClick. unbind reverses this by nulling the target's fields and
 * removing the listeners, and throws IllegalStateException when called a second time. The lookups
 * use the required-view helpers, so a missing id or a wrong view type fails at bind time.
 */
package com.zenrizo.tonglian.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;

public class RegisterFragment_ViewBinding implements Unbinder {
    private RegisterFragment target;

    private View tvGetSmsView;
    private View tvButtonView;

    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
        this.target = target;

        View view;
        target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhoneNumber'", EditText.class);
        target.mEtSms = Utils.findRequiredViewAsType(source, R.id.etSms, "field 'mEtSms'", EditText.class);
        // One lookup serves both the field and the click listener for the get-code button.
        view = Utils.findRequiredView(source, R.id.tvGetSms, "field 'mTvGetSms' and method 'onClick'");
        target.mTvGetSms = Utils.castView(view, R.id.tvGetSms, "field 'mTvGetSms'", TextView.class);
        tvGetSmsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvButton, "method 'onClick'");
        tvButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhoneNumber = null;
        target.mEtSms = null;
        target.mTvGetSms = null;

        tvGetSmsView.setOnClickListener(null);
        tvGetSmsView = null;
        tvButtonView.setOnClickListener(null);
        tvButtonView = null;
    }
}
