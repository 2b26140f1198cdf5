/*
 * Asks the user, in a title-less dialog, to rate the agent whose name is passed to newInstance.
 * The name travels through the fragment arguments to onCreate. initView, called from
 * onViewCreated, puts the name into the message and wires the two buttons. Cancel reports through
 * the optional DialogCallback before dismissing, while confirm opens the viewing-record screen and
 * dismisses without notifying the callback.
 */
package com.zenrizo.tonglian.ui.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.mine.lookrecord.LookRecordActivity;

/**
 *     desc   :去评论经纪人弹窗
 */
public class RemindToCommentDialog extends AppCompatDialogFragment {
    private TextView mTvContent;
    private TextView mCancel;
    private TextView mConfirm;
    private String mName;
    /**
     * Key under which newInstance stores the name and onCreate reads it.
     */
    private static final String RECOMMEND_KEY = "recommend_key";
    private DialogCallback mDialogCallback;

    public static RemindToCommentDialog newInstance(String name) {
        RemindToCommentDialog fragment = new RemindToCommentDialog();
        Bundle args = new Bundle();
        args.putSerializable(RECOMMEND_KEY, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.UpdateAppDialog);
        if (getArguments() != null) {
            // Left null when the fragment was created without arguments.
            mName = getArguments().getString(RECOMMEND_KEY);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.dialog_to_comment_agent,container,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        mDialogCallback = dialogCallback;
    }

    private void initView(@NonNull View view) {
        mTvContent = view.findViewById(R.id.tv_content);
        mCancel = view.findViewById(R.id.tv_cancel);
        mConfirm = view.findViewById(R.id.tv_confirm);
        // The name goes into the second line of the message, after the embedded newline.
        mTvContent.setText("示例公司邀请您评价经纪人\n" + mName + "的带看服务");
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogCallback != null) {
                    // Called before dismiss so the host hears of the cancel while the dialog is
                    // still attached.
                    mDialogCallback.cancelClick();
                }
                dismiss();
            }
        });

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm goes straight to the record list; the callback is not used on this path.
                LookRecordActivity.start(getActivity());
                dismiss();
            }
        });

    }


    public interface DialogCallback{
        void cancelClick();
    }
}
