/*
 * Factory methods that build the app's dialogs from a Context and the caller's data or listeners.
 * Each goes through the dialog's builder() and hands the result back to the caller. Two of them
 * assemble an AlertDialog with a cancel button whose listener does nothing and a confirm button
 * that starts the next step. The rest pass their arguments straight to a dedicated dialog class.
 */
package com.zenrizo.tonglian.common.utils;

import android.content.Context;
import android.view.View;

import com.zenrizo.tonglian.common.widgets.dialog.AlertDialog;
import com.zenrizo.tonglian.common.widgets.dialog.RemindCommentDialog;
import com.zenrizo.tonglian.common.widgets.dialog.ShowImageDialog;
import com.zenrizo.tonglian.common.widgets.dialog.UpdataVersionDialog;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.shop.dialog.SelectDateDialog;

public class DialogUtils {

    /**
     * 登录提示dialog
     *
     * @param isBack  是否返回
     * @param from    界面标记
     */
    public static AlertDialog loginDialog(Context context, boolean isBack, String from) {
        // The confirm button opens LoginActivity and passes isBack and from through unchanged, so
        // the login screen receives the caller's screen marker.
        return new AlertDialog(context).builder().setMsg("请先登录").
                setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginActivity.start(context, isBack, from);
                    }
                });
    }

    public static AlertDialog phoneCallDialog(Context context, String tel) {
        // The message is the number itself; concatenating with "" turns a null tel into the text
        // "null" instead of failing here. The 通话 button hands the same number to
        // PhoneUtil.startPanel.
        return new AlertDialog(context).builder().setMsg("" + tel).
                setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setPositiveButton("通话", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtil.startPanel(context, tel);
                    }
                });
    }

    public static SelectDateDialog setDataDialog(Context context, SelectDateDialog.OnFinishClickListener onFinishClickListener) {
        return new SelectDateDialog(context,onFinishClickListener).builder();
    }


    /**
     * 图片展示
     */
    public static ShowImageDialog imageDialog(Context context, String imgUrl, ShowImageDialog.OnSaveClickListener onSaveClickListener) {
        return new ShowImageDialog(context,imgUrl, onSaveClickListener).builder();
    }

    /**
     * 版本更新
     */
    public static UpdataVersionDialog updataDialog(Context context,UpdataVersionDialog.updataClickListener updataClickListener,String imgUrl,String updata) {
        return new UpdataVersionDialog(context, updataClickListener, imgUrl,updata).builder();
    }
    /**
     * 评论提示
     */
    public static RemindCommentDialog remindCommentDialog(Context context,String tipText,String rightText, int leftMax, int rightMax, int remindMax) {
        // The three int limits go to RemindCommentDialog in the same order they arrive.
        return new RemindCommentDialog(context, tipText, rightText, leftMax, rightMax, remindMax).builder();
    }

}
