/*
 * Fills the agent header row from a CommentAgentBean: avatar, join date, store, average score,
 * star rating, and counts of reviews, deals and watched shops. The constructor looks up each view
 * once per holder, and bind writes every field each time, so a recycled holder shows no stale
 * values. Images load through ImageManager, using the context taken from MultiSupport.
 */
package com.zenrizo.tonglian.ui.mine.agent_detail;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.widgets.multi.MultiCell;
import com.zenrizo.tonglian.common.widgets.multi.MultiSupport;
import com.zenrizo.tonglian.common.widgets.multi.MultiVH;
import com.zenrizo.tonglian.model.entity.mine.CommentAgentBean;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.List;
import java.util.Locale;

public class AgentInfoVH extends MultiVH {
    private final ImageView ivHeader;
    private final AppCompatTextView mTvYear;
    private final AppCompatTextView mTvStore;
    private final AppCompatTextView mTvMark;
    private final SimpleRatingBar mTvStars;
    private final AppCompatTextView mTvCommentNumber;
    private final AppCompatTextView mTvDealNumber;
    private final AppCompatTextView mTvLookNumber;

    public AgentInfoVH(View itemView, MultiSupport support) {
        super(itemView, support);
        ivHeader = itemView.findViewById(R.id.iv_header);
        mTvYear = itemView.findViewById(R.id.tv_year);
        mTvStore = itemView.findViewById(R.id.tv_store);
        mTvMark = itemView.findViewById(R.id.tv_mark);
        mTvStars = itemView.findViewById(R.id.stars);
        mTvCommentNumber = itemView.findViewById(R.id.tv_comment_number);
        mTvDealNumber = itemView.findViewById(R.id.tv_deal_number);
        mTvLookNumber = itemView.findViewById(R.id.tv_look_number);

    }

    @Override
    public void bind(MultiCell multiCell, List<Object> payloads) {
        super.bind(multiCell, payloads);
        if (multiCell instanceof AgentInfoCell) {
            CommentAgentBean bean = ((AgentInfoCell) multiCell).getAgentBean();
            // An empty avatar value falls back to the default head picture, so a recycled holder
            // never keeps the previous agent's image.
            if (!StringUtils.isEmpty(bean.getHead_portrait())) {
                new ImageManager(getSupport().getContext()).loadCircleImage(bean.getHead_portrait(), ivHeader);
            } else {
                new ImageManager(getSupport().getContext()).loadResImage(R.drawable.ic_default_headpic, ivHeader);
            }
            // Join date and store are shown as received, after fixed labels.
            mTvYear.setText(String.format(Locale.CHINESE, "入职同联：%s", bean.getCreated()));
            mTvStore.setText(String.format(Locale.CHINESE, "所属门店：%s", bean.getSub_shopname()));

            // The score gets a one-character suffix, and the span covers every character but that
            // suffix. For example, a score of "4.5" becomes a four-character string whose first
            // three characters take style0.
            String sign = String.format("%s分", bean.getAverage_evaluate());
            SpannableString spannableString = new SpannableString(sign);
            TextAppearanceSpan span = new TextAppearanceSpan(getSupport().getContext(), R.style.style0);
            spannableString.setSpan(span, 0, sign.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvMark.setText(spannableString, TextView.BufferType.SPANNABLE);
            // If the bean values are strings, Float.valueOf here and Integer.valueOf below parse
            // them and throw NumberFormatException on non-numeric text.
            mTvStars.setRating(Float.valueOf(bean.getEvaluate_grade()));
            mTvCommentNumber.setText(String.format(Locale.CHINESE, "（共%d人评价）", Integer.valueOf(bean.getEvaluate_num())));
            // The deal and watched-shop counts are shown as bare numbers with no label.
            mTvDealNumber.setText(String.format("%d", Integer.valueOf(bean.getJournalAccounts())));
            mTvLookNumber.setText(String.format("%d", Integer.valueOf(bean.getWatch_shop())));
        }
    }
}
