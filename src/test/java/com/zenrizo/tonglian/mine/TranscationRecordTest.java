/*
 * Robolectric tests of deal records and agent ratings. deal waits for a deal row by shop name, and
 * rate opens that deal's rating screen and waits for it to load. The tests check the links to the
 * shop and transfer screens, a full rating, the rule that a deal is rated once, and the agent
 * pages that show the results. Agent 11 is the agent whose page shows the rating left on the
 * 陆家嘴滨江临街餐饮铺 deal.
 */
package com.zenrizo.tonglian.mine;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.mine.agent_detail.AgentDetailActivity;
import com.zenrizo.tonglian.ui.mine.agent_detail.all_comment.AllCommentActivity;
import com.zenrizo.tonglian.ui.mine.lookrecord.CommentBokerActivity;
import com.zenrizo.tonglian.ui.mine.transcation.TranscationRecordActivity;
import com.zenrizo.tonglian.ui.mine.transfer.EntrustShopTransferActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.zenrizo.tonglian.mine.LookRecordTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TranscationRecordTest extends AppTestBase {

    static View deal(TranscationRecordActivity a, String title) {
        // row runs once to wait and again to return, so the view handed back is a fresh lookup
        // made after the list settled.
        idleUntil(() -> row(a.findViewById(R.id.rvLookRecord), R.id.tvName, title) != null);
        return row(a.findViewById(R.id.rvLookRecord), R.id.tvName, title);
    }

    static CommentBokerActivity rate(TranscationRecordActivity a, String title) {
        deal(a, title).findViewById(R.id.tvComment).performClick();
        CommentBokerActivity c = follow(a, CommentBokerActivity.class);
        // The rating screen counts as loaded once the agent's rating count text, which contains
        // 次评价, is shown.
        idleUntil(() -> screenText(c).contains("次评价"));
        return c;
    }

    @Test
    public void dealIsRatedAndTheRatingShowsOnTheAgentPage() {
        login();
        TranscationRecordActivity a = Robolectric.buildActivity(TranscationRecordActivity.class).setup().get();
        // Clicking the shop name opens the shop, while the off-shelf link on the same row opens
        // the transfer screen with the id in shop_id.
        clickText(deal(a, "陆家嘴滨江临街餐饮铺"), "陆家嘴滨江临街餐饮铺");
        assertEquals("1001", follow(a, ShopDetailsActivity.class).getIntent().getStringExtra("id"));
        deal(a, "陆家嘴滨江临街餐饮铺").findViewById(R.id.tvBeenOffShelf).performClick();
        assertEquals("1001", follow(a, EntrustShopTransferActivity.class).getIntent().getStringExtra("shop_id"));
        CommentBokerActivity c = rate(a, "陆家嘴滨江临街餐饮铺");
        assertTrue(screenText(c).contains("王磊"));
        ((SimpleRatingBar) c.findViewById(R.id.star)).setRating(2);
        assertEquals("差", ((TextView) c.findViewById(R.id.tvStarLevel)).getText().toString());
        ((EditText) c.findViewById(R.id.etComment)).setText("签约顺利，讲解到位");
        c.findViewById(R.id.tvCommit).performClick();
        idleUntil(c::isFinishing);
        assertEquals("评价成功", toast());
        // The records screen is refreshed by hand so that it fetches again and shows the deal as
        // rated, with a disabled button labelled 已评价.
        a.onRefresh();
        idleUntil(() -> !deal(a, "陆家嘴滨江临街餐饮铺").findViewById(R.id.tvComment).isEnabled());
        assertEquals("已评价", ((TextView) deal(a, "陆家嘴滨江临街餐饮铺").findViewById(R.id.tvComment)).getText().toString());

        AgentDetailActivity agent = agent(11);
        idleUntil(() -> screenText(agent).contains("签约顺利，讲解到位"));
    }

    @Test
    public void emptyRatingIsRefusedAndADealIsRatedOnce() {
        login();
        TranscationRecordActivity a = Robolectric.buildActivity(TranscationRecordActivity.class).setup().get();
        // Both rating screens are opened before either is submitted, so the second submission can
        // only be refused by the backend.
        CommentBokerActivity first = rate(a, "张江地铁口小吃铺"), second = rate(a, "张江地铁口小吃铺");
        // An empty comment is refused with a toast before anything is sent.
        first.findViewById(R.id.tvCommit).performClick();
        assertEquals("请填写评价内容", toast());
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife lets the next click through once the looper ran
        ((EditText) first.findViewById(R.id.etComment)).setText("很好");
        first.findViewById(R.id.tvCommit).performClick();
        idleUntil(first::isFinishing);
        ((EditText) second.findViewById(R.id.etComment)).setText("再评一次");
        second.findViewById(R.id.tvCommit).performClick();
        idleUntil(() -> toast().equals("您已评价过"));
        // The refused second rating leaves its screen open.
        assertFalse(second.isFinishing());
    }

    /**
     * Builds the agent page for the agent id passed in the int extra comment_agent_id.
     */
    static AgentDetailActivity agent(int id) {
        return Robolectric.buildActivity(AgentDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AgentDetailActivity.class).putExtra("comment_agent_id", id)).setup().get();
    }

    @Test
    public void agentProfileOpensAllItsDeals() {
        login();
        AgentDetailActivity a = agent(11);
        idleUntil(() -> screenText(a).contains("所属门店：陆家嘴店"));
        // The see-all button is itself a list item, found by its own text.
        row(a.findViewById(R.id.recyclerView), R.id.button, "查看全部成交").findViewById(R.id.button).performClick();
        RecyclerView deals = follow(a, AllCommentActivity.class).findViewById(R.id.recyclerView);
        // The deal is picked out by its sign date, 2024-04-18, and its project name is then
        // checked.
        idleUntil(() -> row(deals, R.id.tv_sign_time, "2024-04-18") != null);
        assertEquals("静安寺街角咖啡铺", ((TextView) row(deals, R.id.tv_sign_time, "2024-04-18").findViewById(R.id.tv_project_name)).getText().toString());
    }
}
