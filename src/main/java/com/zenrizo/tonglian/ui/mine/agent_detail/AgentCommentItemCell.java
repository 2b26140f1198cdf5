/*
 * Wraps one evaluation entry as a list cell that inflates layout_comment_item and creates
 * AgentCommentItemVH to display it. The holder reads the entry back through getCommentBean.
 */
package com.zenrizo.tonglian.ui.mine.agent_detail;

import android.view.View;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.multi.MultiCell;
import com.zenrizo.tonglian.common.widgets.multi.MultiSupport;
import com.zenrizo.tonglian.common.widgets.multi.MultiVH;
import com.zenrizo.tonglian.model.entity.mine.EvaluateBean;

/**
 * Describe : 经纪人详情评价项
 */

public class AgentCommentItemCell implements MultiCell {
    private final EvaluateBean mCommentBean;

    public AgentCommentItemCell(EvaluateBean commentBean) {
        mCommentBean = commentBean;
    }

    public EvaluateBean getCommentBean() {
        return mCommentBean;

    }

    @Override
    public int layoutResId() {
        return R.layout.layout_comment_item;
    }

    @Override
    public String id() {
        // The identity joins house id and creation time: 12 and t1 give "12t1". %d requires
        // getHouse_id to return an integer type.
        return String.format("%d%s", mCommentBean.getHouse_id(), mCommentBean.getCreate_time());
    }

    @Override
    public String content() {
        // content() appends the evaluation text to the same key, so two entries with an equal id
        // but different text still differ here.
        return String.format("%d%s%s", mCommentBean.getHouse_id(), mCommentBean.getCreate_time(), mCommentBean.getEvaluate_content());
    }

    @Override
    public int order() {
        return 0;
    }

    @Override
    public MultiVH createViewHolder(View view, MultiSupport multiSupport) {
        return new AgentCommentItemVH(view, multiSupport);
    }
}
