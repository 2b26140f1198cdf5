/*
 * Builds a dialog from the shared image-dialog layout, with a Glide-loaded picture and one button.
 * Clicking the button passes the stored update URL to the listener and dismisses the dialog.
 */
package com.zenrizo.tonglian.common.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenrizo.tonglian.R;

/**
 * @desc 版本更新对话框：显示更新宣传图，点“立即更新”把更新地址交给 updataClickListener
 */
public class UpdataVersionDialog {
    private final Context mContext;
    private final updataClickListener mListener;
    private final String mImgUrl;
    private final String mUpdataUrl;

    public interface updataClickListener {
        void updataVersion(String updataurl);
    }

    public UpdataVersionDialog(Context context, updataClickListener listener, String imgUrl, String updataUrl) {
        mContext = context;
        mListener = listener;
        mImgUrl = imgUrl;
        mUpdataUrl = updataUrl;
    }

    /**
     * Each call inflates new views and a new dialog, and returns this for chaining.
     */
    public UpdataVersionDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_show_image_dialog, null);
        ImageView image = view.findViewById(R.id.iv_dialog_image);
        TextView button = view.findViewById(R.id.tv_dialog_button);
        Glide.with(mContext).load(mImgUrl).into(image);
        final Dialog dialog = new Dialog(mContext, R.style.AlertDialogStyle);
        button.setText("立即更新");
        button.setOnClickListener(v -> {
            if (mListener != null) {
                // The URL is passed exactly as given to the constructor; with a null listener the
                // button only dismisses the dialog.
                mListener.updataVersion(mUpdataUrl);
            }
            dialog.dismiss();
        });
        dialog.setContentView(view);
        return this;
    }
}
