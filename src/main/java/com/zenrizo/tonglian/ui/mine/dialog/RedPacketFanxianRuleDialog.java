/*
 * Shows a rule text in a titleless dialog with one confirm button. newInstance stores the text in
 * the fragment arguments. onCreate sets the style before any view exists, onCreateView inflates
 * the layout, and onViewCreated copies the text into the content view and makes confirm close the
 * dialog.
 */
package com.zenrizo.tonglian.ui.mine.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.zenrizo.tonglian.R;

/**
 *     desc   :返现红包规则弹窗
 */
public class RedPacketFanxianRuleDialog extends AppCompatDialogFragment {
    private static final String RULE_KEY = "rule_key";

    /**
     * The rule goes into the arguments Bundle so it survives re-creation.
     */
    public static RedPacketFanxianRuleDialog newInstance(String rule) {
        RedPacketFanxianRuleDialog fragment = new RedPacketFanxianRuleDialog();
        Bundle args = new Bundle();
        args.putString(RULE_KEY, rule);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is built, or the style is not applied.
        setStyle(STYLE_NO_TITLE, R.style.UpdateAppDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        return inflater.inflate(R.layout.dialog_red_packet_fanxian_rule, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView content = view.findViewById(R.id.tv_content);
        // With no arguments, no stored key or a null value, the view shows an empty string instead
        // of null.
        content.setText(getArguments() != null ? getArguments().getString(RULE_KEY, "") : "");
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
