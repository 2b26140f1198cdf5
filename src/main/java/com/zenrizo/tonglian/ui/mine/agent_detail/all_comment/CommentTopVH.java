/*
 * Fills the all-reviews header with the agent's average score, star rating and review count. bind
 * reads the agent from a CommentTopCell and writes the score as styled text with a unit suffix. It
 * sets the star bar from the grade and formats the reviewer count. Cells of any other type are
 * ignored after the base bind.
 */
package com.zenrizo.tonglian.ui.mine.agent_detail.all_comment;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.multi.MultiCell;
import com.zenrizo.tonglian.common.widgets.multi.MultiSupport;
import com.zenrizo.tonglian.common.widgets.multi.MultiVH;
import com.zenrizo.tonglian.model.entity.mine.CommentAgentBean;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.List;
import java.util.Locale;

public class CommentTopVH extends MultiVH {
    /**
     * Looked up once in the constructor from the header layout's ids.
     */
    private final AppCompatTextView mTvMark, mTvCommentNumber;
    private final SimpleRatingBar mTvStars;


    public CommentTopVH(View itemView, MultiSupport support) {
        super(itemView, support);
        mTvMark = itemView.findViewById(R.id.tv_mark);
        mTvStars = itemView.findViewById(R.id.stars);
        mTvCommentNumber = itemView.findViewById(R.id.tv_comment_number);
    }

    @Override
    public void bind(MultiCell cell, List<Object> payloads) {
        super.bind(cell, payloads);
        // Guards the cast; any other cell type leaves the views untouched.
        if (cell instanceof CommentTopCell) {
            CommentAgentBean agentBean = ((CommentTopCell) cell).getAgentBean();
            // e.g. an average of 4.5 gives "4.5分".
            String str = String.format("%s分", agentBean.getAverage_evaluate());
            Spannable spannable = new SpannableString(str);
            // The span runs from 0 to length-1, so style0 covers the number but not the trailing
            // 分. With "4.5分" it styles "4.5".
            spannable.setSpan(new TextAppearanceSpan(
                    getSupport().getContext(),
                    R.style.style0), 0, str.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvMark.setText(spannable, TextView.BufferType.SPANNABLE);
            // The stars use evaluate_grade, a value separate from the average printed in the text.
            mTvStars.setRating(Float.valueOf(agentBean.getEvaluate_grade()));
            // For a count of 8 this shows "（共8人评价）". %d needs getEvaluate_num to return an integer
            // type.
            mTvCommentNumber.setText(String.format(Locale.CHINESE, "（共%d人评价）", agentBean.getEvaluate_num()));
        }
    }
}
