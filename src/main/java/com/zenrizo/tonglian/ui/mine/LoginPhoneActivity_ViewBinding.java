/*
 * Binds a LoginPhoneActivity's views. The one-argument constructor uses the window's decor view as
 * the source. Fields are assigned on the target, and clicks on the back, get-code and submit views
 * are forwarded to target.onClick. unbind nulls those fields and detaches the three listeners, and
 * it throws if called a second time.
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

public class LoginPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind; the guard in unbind relies on this.
     */
    private LoginPhoneActivity target;

    /**
     * Kept only so unbind can clear their click listeners; the submit view has no field on the
     * activity.
     */
    private View ivBackView;
    private View tvGetSmsView;
    private View tvButtonView;

    public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
        this.target = target;

        View view;
        // The back and get-code views are looked up once and serve both as a typed field and as a
        // click target; castView checks the view against the requested class.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain fields are required too; a missing id makes construction fail instead of leaving a
        // null field.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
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
        target.mEtInvitePhone = Utils.findRequiredViewAsType(source, R.id.etInvitePhone, "field 'mEtInvitePhone'", EditText.class);
        target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersionName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvButton, "method 'onClick'");
        tvButtonView = view;
        // Like the other two, the submit view forwards to the same onClick, which tells the views
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginPhoneActivity target = this.target;
        // Copying to a local and nulling the field first makes a second unbind throw before it
        // touches any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mEtPhoneNumber = null;
        target.mEtSms = null;
        target.mTvGetSms = null;
        target.mEtInvitePhone = null;
        target.mTvVersionName = null;

        // Listeners are removed through the views kept by the constructor, because the activity's
        // fields have already been cleared above.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvGetSmsView.setOnClickListener(null);
        tvGetSmsView = null;
        tvButtonView.setOnClickListener(null);
        tvButtonView = null;
    }
}
