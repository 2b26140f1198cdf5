/*
 * AlertDialog whose builder fills the message and both buttons from the constructor values, each
 * cut to its limit. It sets no click listeners, so each button only closes the dialog.
 */
package com.zenrizo.tonglian.common.widgets.dialog;

import android.content.Context;

/**
 * @desc 评论提示对话框：提示文字 + 左“取消”、右 rightText 两个按钮；三个上限为各段文字的最大字数
 */
public class RemindCommentDialog extends AlertDialog {
    private final String mTipText;
    private final String mRightText;
    private final int mLeftMax;
    private final int mRightMax;
    private final int mRemindMax;

    public RemindCommentDialog(Context context, String tipText, String rightText, int leftMax, int rightMax, int remindMax) {
        super(context);
        mTipText = tipText;
        mRightText = rightText;
        mLeftMax = leftMax;
        mRightMax = rightMax;
        mRemindMax = remindMax;
    }

    @Override
    public RemindCommentDialog builder() {
        // Runs the parent builder first, because it creates the views that the setters write to.
        super.builder();
        setMsg(cut(mTipText, mRemindMax));
        setNegativeButton(cut("取消", mLeftMax), null);
        setPositiveButton(cut(mRightText, mRightMax), null);
        return this;
    }

    /**
     * Null stays null; cutting "取消" at 1 gives "取"; a negative limit makes substring throw.
     */
    private static String cut(String text, int max) {
        return text == null || text.length() <= max ? text : text.substring(0, max);
    }
}
