/*
 * Asks the user to confirm account sign-out in a titleless dialog. Cancel only closes it. Confirm
 * calls the loginOut callback, if one was set, and then closes it. The callback lives in a field,
 * not in the arguments, so a re-created fragment starts without one and the callback has to be set
 * again.
 */
package com.zenrizo.tonglian.ui.mine.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.zenrizo.tonglian.R;

/**
 *     desc   :注销账号确认弹窗
 */
public class SignOutDialog extends AppCompatDialogFragment {
    /**
     * Null until setDialogCallback is called; while it is null, confirm behaves like cancel.
     */
    private DialogCallback mDialogCallback;

    public static SignOutDialog newInstance() {
        // No arguments are stored; the callback is the only thing that configures this dialog.
        return new SignOutDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it must be in place before the dialog window is
        // built.
        setStyle(STYLE_NO_TITLE, R.style.UpdateAppDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_sign_out, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The callback is read at tap time, so it may be set after show().
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogCallback != null) {
                    // The callback runs before dismiss, while the dialog is still attached.
                    mDialogCallback.loginOut();
                }
                // dismiss runs whether or not a callback was set.
                dismiss();
            }
        });
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        mDialogCallback = dialogCallback;
    }

    public interface DialogCallback {
        void loginOut();
    }
}
