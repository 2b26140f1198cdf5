/*
 * Tests contacting agents about shop 1001 through its recommended-agent list and the consult
 * screen. agentRow waits for and returns the first row of a given list. record opens the "record"
 * preferences, where calls leave latest_call_agent_id and last_call_time. The last test back-dates
 * those values to show that a repeat call to the same agent within two minutes is not recorded,
 * while an older one is.
 */
package com.zenrizo.tonglian.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.message.ChatActivity;
import com.zenrizo.tonglian.ui.mine.agent_detail.AgentDetailActivity;
import com.zenrizo.tonglian.ui.shop.CounselActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.zenrizo.tonglian.shop.ShopDetailTest.idleFor;
import static com.zenrizo.tonglian.shop.ShopDetailTest.openShop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CounselTest extends AppTestBase {

    static View agentRow(Activity a, int list) {
        // The list is looked up again on each poll, and the first row is returned only once one
        // exists.
        idleUntil(() -> ((RecyclerView) a.findViewById(list)).getChildCount() > 0);
        return ((RecyclerView) a.findViewById(list)).getChildAt(0);
    }

    static CounselActivity openCounsel() {
        ShopDetailsActivity shop = openShop("1001");
        tap(shop.findViewById(R.id.tvConsulte));
        return follow(shop, CounselActivity.class);
    }

    static SharedPreferences record() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("record", Context.MODE_PRIVATE);
    }

    @Test
    public void recommendedAgentChatOpensWithTheShop() {
        login();
        ShopDetailsActivity shop = openShop("1001");
        tap(agentRow(shop, R.id.rcy_recommend_agent_list).findViewById(R.id.ivComment));
        idleUntil(() -> shadowOf(shop).peekNextStartedActivity() != null);
        Intent chat = shadowOf(shop).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed to user a11, carries shop id 1001 and is tagged as coming from
        // store.
        assertEquals("a11", chat.getStringExtra("userId"));
        assertEquals(1001, chat.getIntExtra("id", 0));
        assertEquals("store", chat.getStringExtra("tag_from"));
    }

    @Test
    public void consultListsAgentsToChatCallOrOpen() {
        login();
        CounselActivity c = openCounsel();
        View row = agentRow(c, R.id.rcy_agent_list);
        assertTrue(screenText(c).contains("王磊"));
        tap(row.findViewById(R.id.ivComment));
        idleUntil(() -> shadowOf(c).peekNextStartedActivity() != null);
        assertEquals("a11", shadowOf(c).getNextStartedActivity().getStringExtra("userId"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(row.findViewById(R.id.ivCallAgent));
        idleUntil(() -> shadowOf(c).peekNextStartedActivity() != null);
        Intent dial = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13816000011", dial.getDataString());
        // Advances 200 ms of looper time before waiting for agent 11 to be stored as the latest
        // call.
        idleFor(200);
        idleUntil(() -> "11".equals(record().getString("latest_call_agent_id", "")));
        // Tapping the row itself, rather than one of its icons, opens the agent profile.
        tap(row);
        AgentDetailActivity agent = follow(c, AgentDetailActivity.class);
        idleUntil(() -> screenText(agent).contains("王磊"));
    }

    @Test
    public void callsAreRecordedOncePerAgentInTwoMinutes() throws Exception {
        login();
        ShopDetailsActivity shop = openShop("1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        long minuteAgo = System.currentTimeMillis() - 60_000;
        // Seeding agent 11 as called one minute ago puts the next tap inside the two-minute
        // window.
        record().edit().putString("latest_call_agent_id", "11").putLong("last_call_time", minuteAgo).commit();
        tap(agentRow(shop, R.id.rcy_recommend_agent_list).findViewById(R.id.ivCallAgent));
        // No signal marks completion, so 20 rounds of 100 ms looper time plus 50 ms real time give
        // any write time to land before the check.
        for (int i = 0; i < 20; i++) {
            idleFor(100);
            Thread.sleep(50);
        }
        assertEquals(minuteAgo, record().getLong("last_call_time", 0));
        // Moving the time back a further 90 s makes it 150 s old, outside the 120 s window, so the
        // next call must write a newer time.
        record().edit().putLong("last_call_time", minuteAgo - 90_000).commit();
        tap(agentRow(shop, R.id.rcy_recommend_agent_list).findViewById(R.id.ivCallAgent));
        idleFor(200);
        idleUntil(() -> record().getLong("last_call_time", 0) > minuteAgo);
    }
}
