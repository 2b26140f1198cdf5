/*
 * Dialog fragment announcing a new version. newInstance stores only the version number and the
 * cancelable flag in the arguments, so both survive recreation. onCreate applies the flag, and
 * onCreateView reads it back through isCancelable to decide whether the "later" button appears.
 * The update button opens this package's store page through a market URI and shows a toast when no
 * store app handles it.
 */
package com.zenrizo.tonglian.common.versionupdate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.model.entity.mine.AppVersionBean;

/**
 * @desc 新版本提示：“立即更新”打开应用市场中本应用的页面；不可取消时没有“以后再说”
 */
public class UpdateAppDialog extends AppCompatDialogFragment {
    private static final String KEY_VERSION = "version";
    private static final String KEY_CANCELABLE = "cancelable";

    public static UpdateAppDialog newInstance(AppVersionBean bean, boolean cancelable) {
        UpdateAppDialog dialog = new UpdateAppDialog();
        Bundle args = new Bundle();
        // Only the version number is taken from the bean; nothing else from it is needed.
        args.putString(KEY_VERSION, bean.getVersion_no());
        args.putBoolean(KEY_CANCELABLE, cancelable);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.UpdateAppDialog);
        // This must run before onCreateView, because that method reads isCancelable() to build the
        // buttons.
        setCancelable(requireArguments().getBoolean(KEY_CANCELABLE));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_alert_dialog, container, false);
        ((TextView) view.findViewById(R.id.tv_alert_msg)).setText(
                "发现新版本 V" + requireArguments().getString(KEY_VERSION) + "，是否更新？");
        if (isCancelable()) {
            TextView neg = view.findViewById(R.id.tv_alert_neg);
            neg.setText("以后再说");
            neg.setVisibility(View.VISIBLE);
            neg.setOnClickListener(v -> dismiss());
        }
        TextView pos = view.findViewById(R.id.tv_alert_pos);
        pos.setText("立即更新");
        pos.setVisibility(View.VISIBLE);
        pos.setOnClickListener(v -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + requireContext().getPackageName())));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(requireContext(), "未找到应用市场", Toast.LENGTH_SHORT).show();
            }
            // A non-cancelable dialog stays open after the store is launched, so the prompt is
            // still showing when the user returns to the app.
            if (isCancelable()) {
                dismiss();
            }
        });
        return view;
    }
}
