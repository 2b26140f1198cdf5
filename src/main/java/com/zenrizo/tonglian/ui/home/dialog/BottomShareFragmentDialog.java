/*
 * Builds a bottom sheet of share entries and forwards each tap to a ShareClickListener, then
 * dismisses. onCreateDialog inflates the layout, makes this class the click handler for the six
 * entries and sets their visibility from mFrom, so setFrom must be called before the dialog is
 * created. The QQ entry is always hidden. onStart expands the sheet through the
 * BottomSheetBehavior taken from the content's parent.
 */
package com.zenrizo.tonglian.ui.home.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.dialog.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom share sheet. setFrom chooses its entries; without it the sheet shows the WeChat options
 * only.
 */
public class BottomShareFragmentDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private LinearLayout mShareWeiChat;
    private LinearLayout mShareWeiFriend;
    private LinearLayout mShareWeiBo;
    private LinearLayout mShareQQ;
    private TextView mCancelTv;
    private LinearLayout mInform;

    /**
     * Called without a null check for every entry except cancel, so it must be set before the
     * sheet is shown.
     */
    private ShareClickListener mListener;
    private BottomSheetBehavior mBehavior;
    /**
     * Read only in onCreateDialog; changing it after the dialog exists does not change which
     * entries show. With null, WeChat, Moments and Weibo stay visible and the report entry is
     * hidden.
     */
    private String mFrom;

    public static BottomShareFragmentDialog newInstance() {

        return new BottomShareFragmentDialog();
    }


    public void setShareListener(ShareClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the app's own BottomSheetDialog from common.widgets.dialog, not the Material one.
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        View view = View.inflate(getContext(), R.layout.dialog_friend_share, null);
        //微信
        mShareWeiChat = (LinearLayout) view.findViewById(R.id.ll_share_weiChat);
        //朋友圈
        mShareWeiFriend = (LinearLayout) view.findViewById(R.id.ll_share_weiChatQuan);
        //微博
        mShareWeiBo = (LinearLayout) view.findViewById(R.id.ll_share_weibo);
        //qq
        mShareQQ = (LinearLayout) view.findViewById(R.id.ll_share_qq);
        //取消
        mCancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        //举报
        mInform = (LinearLayout) view.findViewById(R.id.ll_inform);

        mShareWeiChat.setOnClickListener(this);
        mShareWeiFriend.setOnClickListener(this);
        mShareWeiBo.setOnClickListener(this);
        mShareQQ.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
        mInform.setOnClickListener(this);

        // "0" and "type_counsel_detail" show the report entry, and
        // "type_counsel_detail" also hides both WeChat options. Any other value hides the report
        // entry.
        if ("0".equals(mFrom) || "type_counsel_detail".equals(mFrom)) {
            mInform.setVisibility(View.VISIBLE);
            if (mFrom.equals("type_counsel_detail")) {
                mShareWeiChat.setVisibility(View.GONE);
                mShareWeiFriend.setVisibility(View.GONE);
            }
        } else {
            mInform.setVisibility(View.GONE);
        }
        // Runs after the branch, so QQ is hidden whatever mFrom is.
        mShareQQ.setVisibility(View.GONE);
        dialog.setContentView(view);
        // Must follow setContentView, since the inflated view has no parent until then;
        // BottomSheetBehavior.from needs that parent's layout params to carry a bottom-sheet
        // behavior.
        mBehavior = BottomSheetBehavior.from(((View) view.getParent()));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        //初始状态为展开
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void doClick() {
        //隐藏
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void onClick(View v) {
        // Each share or report entry notifies the listener and then dismisses; cancel only
        // dismisses.
        switch (v.getId()) {
            case R.id.ll_share_weiChat:
                mListener.onWeChatClick();
                dismiss();
                break;
            //分享到朋友圈
            case R.id.ll_share_weiChatQuan:
                mListener.onWeChatFriendClick();
                dismiss();
                break;
            //qq 好友
            case R.id.ll_share_qq:
                mListener.onQQClick();
                dismiss();
                break;
            //新浪微博
            case R.id.ll_share_weibo:
                mListener.onWeiBoClick();
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.ll_inform:
                mListener.onInform();
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }

    public interface ShareClickListener {

        void onWeChatClick();

        void onWeChatFriendClick();

        void onWeiBoClick();

        void onQQClick();

        void onInform();
    }
}
