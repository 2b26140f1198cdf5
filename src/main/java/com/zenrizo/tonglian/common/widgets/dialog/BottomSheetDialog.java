/*
 * Subclass of the Material bottom sheet dialog that only forwards the context constructor and adds
 * no behavior of its own.
 */
package com.zenrizo.tonglian.common.widgets.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * @desc 底部弹出的对话框(Material BottomSheetDialog)
 */
public class BottomSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {

    public BottomSheetDialog(@NonNull Context context) {
        super(context);
    }
}
