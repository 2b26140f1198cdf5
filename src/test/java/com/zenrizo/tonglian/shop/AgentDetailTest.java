/*
 * Tests the agent profile reached from shop 1001's first recommended agent: its title, the link to
 * all reviews, and reporting the agent. openAgent and withText are static helpers. withText
 * searches a view tree depth-first for a TextView whose text equals the given string, and returns
 * the first match or null.
 */
package com.zenrizo.tonglian.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.mine.agent_detail.AgentDetailActivity;
import com.zenrizo.tonglian.ui.mine.agent_detail.all_comment.AllCommentActivity;
import com.zenrizo.tonglian.ui.shop.InformActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;

import org.junit.Test;

import static com.zenrizo.tonglian.shop.CounselTest.agentRow;
import static com.zenrizo.tonglian.shop.ShopDetailTest.openShop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AgentDetailTest extends AppTestBase {

    static AgentDetailActivity openAgent() {
        ShopDetailsActivity shop = openShop("1001");
        tap(agentRow(shop, R.id.rcy_recommend_agent_list));
        AgentDetailActivity a = follow(shop, AgentDetailActivity.class);
        // The profile counts as loaded once its reviews heading appears.
        idleUntil(() -> screenText(a).contains("用户评价"));
        return a;
    }

    static TextView withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Children are searched in index order, so the first match in layout order wins.
                TextView t = withText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    @Test
    public void agentProfileShowsReviewsAndOpensAllOfThem() {
        login();
        AgentDetailActivity a = openAgent();
        assertEquals("王磊", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView cells = a.findViewById(R.id.recyclerView);
        idleUntil(() -> {
            // The all-reviews link sits lower in the RecyclerView and has no view until it is
            // scrolled into range, so each poll scrolls another 50 px.
            cells.scrollBy(0, 50);
            return withText(cells, "查看全部评价") != null;
        });
        tap(withText(cells, "查看全部评价"));
        AllCommentActivity all = follow(a, AllCommentActivity.class);
        // The all-reviews screen is opened with type 1.
        assertEquals(1, all.getIntent().getIntExtra("type", 0));
        RecyclerView reviews = all.findViewById(R.id.recyclerView);
        // At least 4 reviews must load, including the one from 陈先生.
        idleUntil(() -> reviews.getAdapter().getItemCount() >= 4 && screenText(all).contains("陈先生"));
        assertTrue(screenText(all).contains("全部评价"));
    }

    @Test
    public void reportingAnAgentFromTheProfile() {
        login();
        AgentDetailActivity a = openAgent();
        tap(a.findViewById(R.id.ivShare));
        tap(ShopDetailTest.sheet(a, R.id.ll_inform));
        InformActivity inform = follow(a, InformActivity.class);
        // The report is filed against agent id 11, passed as a string.
        assertEquals("11", inform.getIntent().getStringExtra("id"));
        ((EditText) inform.findViewById(R.id.etContent)).setText("带看迟到");
        tap(inform.findViewById(R.id.tvSure));
        idleUntil(inform::isFinishing);
        assertEquals("举报成功", toast());
    }
}
