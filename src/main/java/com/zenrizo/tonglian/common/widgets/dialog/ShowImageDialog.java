/*
 * Dialog that shows one image loaded by Glide, plus a single save button. Clicking the button
 * hands the image view's current bitmap and the URL to the listener, then dismisses the dialog.
 * builder must run before show, because it creates mDialog.
 */
package com.zenrizo.tonglian.common.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenrizo.tonglian.R;

/**
 * @desc 图片展示对话框：显示网络图片，点“保存图片”把已加载的位图交给 OnSaveClickListener
 */
public class ShowImageDialog {
    private final Context mContext;
    private final String mImgUrl;
    private final OnSaveClickListener mListener;
    private Dialog mDialog;

    public interface OnSaveClickListener {
        void onSavePic(Bitmap bitmap, String img);
    }

    public ShowImageDialog(Context context, String imgUrl, OnSaveClickListener listener) {
        mContext = context;
        mImgUrl = imgUrl;
        mListener = listener;
    }

    public ShowImageDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_show_image_dialog, null);
        final ImageView image = view.findViewById(R.id.iv_dialog_image);
        TextView button = view.findViewById(R.id.tv_dialog_button);
        // Loading as a Bitmap makes Glide set a BitmapDrawable on the view, which the click
        // handler then unwraps.
        Glide.with(mContext).asBitmap().load(mImgUrl).into(image);
        button.setText("保存图片");
        button.setOnClickListener(v -> {
            // 图片未加载完成时传 null
            Drawable drawable = image.getDrawable();
            // Any drawable type other than BitmapDrawable also gives null here.
            Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            if (mListener != null) {
                mListener.onSavePic(bitmap, mImgUrl);
            }
            // The dialog closes even when no listener is set.
            mDialog.dismiss();
        });
        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        mDialog.setContentView(view);
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
