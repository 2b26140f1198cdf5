/*
 * Shows a red-packet arrival notice as a title-less dialog. newInstance puts the
 * RedPacketDialogBean into the fragment arguments, onCreate reads it back, and initView, run from
 * onViewCreated, fills the text views and wires the three image buttons. The close and cash-back
 * buttons dismiss the dialog themselves. The shop button only reports through the DialogCallback
 * set with setDialogCallback, so closing the dialog after it is left to the caller.
 */
package com.zenrizo.tonglian.ui.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.model.entity.RedPacketDialogBean;
import com.zenrizo.tonglian.ui.mine.account.CashFanxianActivity;

/**
 *     desc   :红包到账提醒弹窗
 */
public class RedPacketArrivedDialog extends AppCompatDialogFragment {

    /**
     * Argument key shared by newInstance when storing the bean and by onCreate when reading it
     * back.
     */
    private static final String RED_PACKET_KEY = "red_packet";
    private TextView mTextFanxian;
    private TextView mTvTitle;
    private ImageView mIvClose;
    private ImageView mIvToSeeMoney;
    private RedPacketDialogBean mRedPacketDialogBean;
    private TextView mtvDescrip;
    private TextView mTvRedPacketMoney;
    /**
     * Set from outside through setDialogCallback and may stay null, so its one use checks it
     * first.
     */
    private DialogCallback mDialogCallback;
    private ImageView mIvToFindShop;

    /**
     * Use this instead of the constructor so the bean travels in the arguments Bundle, which the
     * framework keeps when it recreates the fragment.
     */
    public static RedPacketArrivedDialog newInstance(RedPacketDialogBean redPacketDialogBean) {

        RedPacketArrivedDialog fragment = new RedPacketArrivedDialog();
        Bundle args = new Bundle();
        args.putSerializable(RED_PACKET_KEY, redPacketDialogBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.UpdateAppDialog);
        if (getArguments() != null) {
            // Stays null when no arguments were given; initView then leaves all text at the
            // layout's defaults.
            mRedPacketDialogBean = (RedPacketDialogBean) getArguments().getSerializable(RED_PACKET_KEY);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.dialog_red_packet_remind,container,false);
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
        mTvTitle = view.findViewById(R.id.tvRedPacketType);
        mtvDescrip = view.findViewById(R.id.tvDescripe);
        mTvRedPacketMoney = view.findViewById(R.id.tvRedPacketMoney);
        mTextFanxian = view.findViewById(R.id.textFanxian);
        mIvToSeeMoney = view.findViewById(R.id.ivToSee);
        mIvToFindShop = view.findViewById(R.id.ivToFindShop);
        mIvClose = view.findViewById(R.id.ivClose);
        // Each value replaces the layout text only when non-empty, so a missing title, subheading,
        // content or amount keeps whatever the layout already shows.
        if(null != mRedPacketDialogBean) {
            if(!StringUtils.isEmpty(mRedPacketDialogBean.getTitle())){
                mTvTitle.setText(mRedPacketDialogBean.getTitle());
            }
            if(!StringUtils.isEmpty(mRedPacketDialogBean.getSubheading())) {
                mtvDescrip.setText(mRedPacketDialogBean.getSubheading());
            }
            if(!StringUtils.isEmpty(mRedPacketDialogBean.getContent())) {
                mTextFanxian.setText(mRedPacketDialogBean.getContent());
            }
            if(!StringUtils.isEmpty(mRedPacketDialogBean.getMoney())) {
                mTvRedPacketMoney.setText(mRedPacketDialogBean.getMoney());
            }
        }
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 dismiss();
            }
        });
        mIvToSeeMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //前往查看返现
                CashFanxianActivity.start(getActivity());
                // getActivity() is read before dismiss, while the fragment is still attached, and
                // the dialog then closes so it does not stay over the new screen.
                dismiss();

            }
        });
        mIvToFindShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss on this path: the dialog stays open unless the host closes it from
                // the callback.
                if (mDialogCallback != null) {
                    mDialogCallback.findShopClick();
                }

            }
        });
    }


    /**
     * Implemented by the host to react to the shop button, the only click this dialog reports
     * outward.
     */
    public interface DialogCallback{
        void findShopClick();

    }
}
