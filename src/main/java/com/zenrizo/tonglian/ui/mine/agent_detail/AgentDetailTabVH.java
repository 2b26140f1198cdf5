/*
 * Shows the title of an AgentDetailTabCell in the tv_tab text view; it has no click handling.
 */
package com.zenrizo.tonglian.ui.mine.agent_detail;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.multi.MultiCell;
import com.zenrizo.tonglian.common.widgets.multi.MultiSupport;
import com.zenrizo.tonglian.common.widgets.multi.MultiVH;

import java.util.List;

public class AgentDetailTabVH extends MultiVH {
    private final AppCompatTextView mTvTitle;

    public AgentDetailTabVH(View itemView, MultiSupport support) {
        super(itemView, support);
        mTvTitle = itemView.findViewById(R.id.tv_tab);
    }

    @Override
    public void bind(MultiCell multiCell, List<Object> payloads) {
        super.bind(multiCell, payloads);
        // Other cell types leave the text unchanged.
        if (multiCell instanceof AgentDetailTabCell) {
            String title = ((AgentDetailTabCell) multiCell).getTitle();
            mTvTitle.setText(title);
        }
    }
}
