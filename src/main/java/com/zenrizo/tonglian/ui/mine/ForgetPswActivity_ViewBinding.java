/*
 * Connects ForgetPswActivity's view fields and its onClick handler to the layout using
 * ButterKnife's Utils helpers. The constructor looks up each view once and routes clicks on the
 * back icon, the send-code text and the submit button to the same onClick, which tells them apart
 * by view id. unbind later clears these fields and listeners, and may be called only once.
 */
package com.zenrizo.tonglian.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;

public class ForgetPswActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ForgetPswActivity target;

    private View ivBackView;
    private View tvGetSmsView;
    /**
     * Kept only so unbind can detach its listener; the activity has no field for tvButton.
     */
    private View tvButtonView;

    public ForgetPswActivity_ViewBinding(ForgetPswActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPswActivity_ViewBinding(final ForgetPswActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type; the
        // quoted text names the field or method in that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops a second click that arrives right after the first, so a
        // quick double tap starts one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClick is package-private in the activity, so this call compiles only because
                // this class is in the same package.
                target.onClick(p0);
            }
        });
        target.mViewline = Utils.findRequiredView(source, R.id.viewLine, "field 'mViewline'");
        target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhoneNumber'", EditText.class);
        target.mEtSms = Utils.findRequiredViewAsType(source, R.id.etSms, "field 'mEtSms'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvGetSms, "field 'mTvGetSms' and method 'onClick'");
        target.mTvGetSms = Utils.castView(view, R.id.tvGetSms, "field 'mTvGetSms'", TextView.class);
        tvGetSmsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvButton, "method 'onClick'");
        tvButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPswActivity target = this.target;
        // Throws on a second call, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, which mCodeHandler's null checks on
        // mTvGetSms allow for.
        target.mTvTitle = null;
        target.mIvBack = null;
        target.mViewline = null;
        target.mEtPhoneNumber = null;
        target.mEtSms = null;
        target.mTvGetSms = null;

        // Detaching each listener drops the link from these views back to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvGetSmsView.setOnClickListener(null);
        tvGetSmsView = null;
        tvButtonView.setOnClickListener(null);
        tvButtonView = null;
    }
}
