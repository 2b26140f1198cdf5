/*
 * Fluent wrapper around a Dialog inflated from layout_alert_dialog. builder creates the views and
 * the dialog, so setMsg, the button setters and show all need it called first; each setter returns
 * this for chaining.
 */
package com.zenrizo.tonglian.common.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrizo.tonglian.R;

/**
 * @desc 提示对话框：先 builder()，再设置内容和按钮，最后 show()；点任一按钮先回调再关闭
 */
public class AlertDialog {
    private final Context mContext;
    private Dialog mDialog;
    private TextView mTvMsg;
    private TextView mBtnNeg;
    private TextView mBtnPos;

    public AlertDialog(Context context) {
        mContext = context;
    }

    public AlertDialog builder() {
        // Inflated with no parent and then given to the dialog as its whole content.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_alert_dialog, null);
        mTvMsg = view.findViewById(R.id.tv_alert_msg);
        mBtnNeg = view.findViewById(R.id.tv_alert_neg);
        mBtnPos = view.findViewById(R.id.tv_alert_pos);
        // The dialog uses AlertDialogStyle and is created anew on every builder call, replacing
        // the earlier dialog and its views.
        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        mDialog.setContentView(view);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        mTvMsg.setText(msg);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(mBtnNeg, text, listener);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(mBtnPos, text, listener);
        return this;
    }

    /**
     * Shows the button and replaces any earlier listener; with a null listener the button only
     * dismisses the dialog.
     */
    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            mDialog.dismiss();
        });
    }

    public void show() {
        mDialog.show();
    }
}
