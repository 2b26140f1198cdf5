/*
 * Holds the views of one evaluation row: avatar, nickname, the place viewed, creation time, three
 * star ratings and the text. The views are looked up once in the constructor and filled from an
 * AgentCommentItemCell in bind(), which does nothing for a cell of any other type.
 */
package com.zenrizo.tonglian.ui.mine.agent_detail;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.widgets.multi.MultiCell;
import com.zenrizo.tonglian.common.widgets.multi.MultiSupport;
import com.zenrizo.tonglian.common.widgets.multi.MultiVH;
import com.zenrizo.tonglian.model.entity.mine.EvaluateBean;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.List;
import java.util.Locale;

public class AgentCommentItemVH extends MultiVH {

    private final ImageView ivHeader;
    private final AppCompatTextView mTvName;
    private final AppCompatTextView mTvAddress;
    private final AppCompatTextView mTvCreate;

    private final SimpleRatingBar mStars1;
    private final SimpleRatingBar mStars2;
    private final SimpleRatingBar mStars3;
    private final AppCompatTextView tvContent;

    public AgentCommentItemVH(View v, MultiSupport support) {
        super(v, support);
        ivHeader = v.findViewById(R.id.iv_header);
        mTvName = v.findViewById(R.id.tv_comment_name);
        mTvAddress = v.findViewById(R.id.tv_look_address);
        mTvCreate = v.findViewById(R.id.tv_create);
        mStars1 = v.findViewById(R.id.star1);
        mStars2 = v.findViewById(R.id.star2);
        mStars3 = v.findViewById(R.id.star3);
        tvContent = v.findViewById(R.id.tv_content);
    }

    @Override
    public void bind(MultiCell cell, List<Object> payloads) {
        super.bind(cell, payloads);
        if (cell instanceof AgentCommentItemCell) {
            EvaluateBean evaluateBean = ((AgentCommentItemCell) cell).getCommentBean();
            // An empty picture falls back to the bundled default head picture, loaded through a
            // new ImageManager in the same way.
            if (!StringUtils.isEmpty(evaluateBean.getUser_pic())) {
                new ImageManager(getSupport().getContext()).loadCircleImage(evaluateBean.getUser_pic(), ivHeader);
            } else {
                new ImageManager(getSupport().getContext()).loadResImage(R.drawable.ic_default_headpic, ivHeader);
            }
            // With %s, a null nickname or address becomes the text "null" rather than causing a
            // failure.
            mTvName.setText(String.format(Locale.CHINESE,"%s", evaluateBean.getUser_nick()));
            mTvAddress.setText(String.format(Locale.CHINESE, "在%s看房", evaluateBean.getExternal_address()));
            mTvCreate.setText(String.format("%s", evaluateBean.getCreate_time()));

            // The overall grade is shown as given, while the attitude and clothing grades are
            // halved: a value of 8 becomes 4.0 stars.
            mStars1.setRating(Float.valueOf(evaluateBean.getEvaluate_grade()));
            mStars2.setRating(Float.valueOf(evaluateBean.getEvaluate_grade_attitude()) / 2);
            mStars3.setRating(Float.valueOf(evaluateBean.getEvaluate_grade_clothing()) / 2);

            // The text is set when the evaluation text is non-empty, and cleared otherwise.
            if (!StringUtils.isEmpty(evaluateBean.getEvaluate_content())) {
                tvContent.setText(evaluateBean.getEvaluate_content());
            } else {
                // Without this the view would keep whatever text it showed before.
                tvContent.setText("");
            }
        }
    }
}
