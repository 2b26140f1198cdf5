/*
 * Binds a button cell: it shows the cell's label and forwards taps on the button to the shared
 * MultiSupport click listener along with the bound cell.
 */
package com.zenrizo.tonglian.ui.mine.agent_detail;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.multi.MultiCell;
import com.zenrizo.tonglian.common.widgets.multi.MultiSupport;
import com.zenrizo.tonglian.common.widgets.multi.MultiVH;

import java.util.List;

public class AgentDetailButtonVH extends MultiVH {
    private final AppCompatTextView mTvTitle;

    public AgentDetailButtonVH(View itemView, MultiSupport support) {
        super(itemView, support);
        mTvTitle = itemView.findViewById(R.id.button);
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the cell bound at tap time, with a position that is always 0.
                // AgentDetailActivity's handler ignores the position.
                support.getOnclickListener().onCellClickListener(getCell(), 0);
            }
        });
    }

    @Override
    public void bind(MultiCell multiCell, List<Object> payloads) {
        super.bind(multiCell, payloads);
        // Any other cell type leaves the previous label in place.
        if (multiCell instanceof AgentDetailButtonCell) {
            String title = ((AgentDetailButtonCell) multiCell).getText();
            mTvTitle.setText(title);
        }
    }
}
