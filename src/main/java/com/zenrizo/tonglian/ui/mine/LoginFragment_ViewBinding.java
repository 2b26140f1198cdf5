/*
 * Binds a LoginFragment's views from a source view. It assigns the phone, password and version
 * fields on the target and sends clicks on three views to the target's onClick, keeping those
 * views so unbind can detach them. unbind clears the target reference, so a second call throws.
 */
package com.zenrizo.tonglian.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null here is what marks the bindings as already
     * cleared.
     */
    private LoginFragment target;

    /**
     * These views are held only so unbind can remove their listeners; none of them is assigned to
     * a field on the fragment.
     */
    private View tvButtonView;
    private View tvForgetPswView;
    private View tvWeixinView;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent or the view has the wrong type, so the
        // layout must contain all three ids.
        target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhoneNumber'", EditText.class);
        target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'mEtPsw'", EditText.class);
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'mTvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvButton, "method 'onClick'");
        tvButtonView = view;
        // All three clickable views share one handler; target.onClick tells them apart by the view
        // passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvForgetPsw, "method 'onClick'");
        tvForgetPswView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvWeixin, "method 'onClick'");
        tvWeixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // Copying to a local before nulling the field lets the rest of the method clear the
        // fragment's fields after the guard.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhoneNumber = null;
        target.mEtPsw = null;
        target.mTvVersion = null;

        tvButtonView.setOnClickListener(null);
        tvButtonView = null;
        tvForgetPswView.setOnClickListener(null);
        tvForgetPswView = null;
        tvWeixinView.setOnClickListener(null);
        tvWeixinView = null;
    }
}
