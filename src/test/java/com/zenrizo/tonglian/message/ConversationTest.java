/*
 * Checks the message tab of the launched app. Conversations are built from agent messages pushed
 * through the backend, and each row shows a digest of the last message and an unread badge. A
 * rating-invitation count is fed by a viewing booked in the past. messageTab opens the tab,
 * conversation finds a partner's row by exact name, and unread reads a badge only while it is
 * visible.
 */
package com.zenrizo.tonglian.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.Start;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.ui.message.ChatActivity;
import com.zenrizo.tonglian.ui.message.CommentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConversationTest extends MessageTestBase {

    static Activity messageTab() throws Exception {
        // The tab is switched right after launch. Its content loads later, so callers wait before
        // reading rows.
        Activity main = Start.launchLauncher();
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.rb_message);
        return main;
    }

    /** The conversation row of a partner, as the list shows it. */
    static View conversation(Activity main, String name) {
        // Only laid-out rows are searched. A row matches only when its tvName text equals the name
        // exactly.
        RecyclerView list = main.findViewById(R.id.rv_conversation);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tvName) != null && name.equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) return row;
        }
        return null;
    }

    static String unread(View row) {
        TextView badge = row.findViewById(R.id.tvUnread);
        // A badge that is not VISIBLE reads as "", so a stale count on a hidden badge counts as no
        // unread.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void conversationsShowDigestAndUnreadCountAndOpenTheChat() throws Exception {
        login();
        agentSays("a11", "1", "您好");
        // Type "3" with a shop id as body is a shop card, and the list shows it as "[商铺信息]". That
        // makes two unread messages from a11 against one from a12.
        agentSays("a11", "3", "1001");
        agentSays("a12", "1", "在吗");
        Activity main = messageTab();
        waitFor(() -> conversation(main, "王磊") != null && conversation(main, "李娜") != null);
        View wang = conversation(main, "王磊");
        assertEquals("[商铺信息]", ((TextView) wang.findViewById(R.id.tvContents)).getText().toString());
        assertEquals("2", unread(wang));
        assertEquals("在吗", ((TextView) conversation(main, "李娜").findViewById(R.id.tvContents)).getText().toString());
        assertEquals("1", unread(conversation(main, "李娜")));

        tap(wang.findViewById(R.id.ll_message));
        Intent open = shadowOf(main).getNextStartedActivity();
        // Opening the row passes the chat id, the agent's phone and the numeric id 11 to the chat.
        assertEquals("a11", open.getStringExtra("userId"));
        assertEquals("13816000011", open.getStringExtra("userPhone"));
        assertEquals(11, open.getIntExtra("targetUserId", 0));
        ChatActivity chat = open(open);
        assertEquals("王磊", ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
        waitFor(() -> shows(chat, "您好") && row(chat, "陆家嘴滨江临街餐饮铺") != null);
        chat.onBackPressed();
        // Leaving the chat clears the unread badge of that agent only.
        waitFor(() -> "".equals(unread(conversation(main, "王磊"))));
        assertEquals("1", unread(conversation(main, "李娜")));
    }

    @Test
    public void ratingInvitationsShowTheirCountAndOpenTheViewingsToRate() throws Exception {
        login();
        // A viewing booked for yesterday (the booking screen's request), so it is now one to rate.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "api/addAppointmentSeeShop").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // expect_time is now minus 86,400,000 ms, which is 24 hours ago, sent in milliseconds
            // with the stored login token.
            out.write(("house_id=1001&phone=13800000000&appellation=林先生&expect_time=" + (System.currentTimeMillis() - 86400000L)
                    + "&AuthToken=" + UserInfoUtils.getUserToken(RuntimeEnvironment.getApplication())).getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        Activity main = messageTab();
        waitFor(() -> main.findViewById(R.id.tv_comment_unread) != null);
        TextView count = main.findViewById(R.id.tv_comment_unread);
        waitFor(() -> count.getVisibility() == View.VISIBLE && "1".equals(count.getText().toString()));
        // The tap goes to the count's parent, the entry that holds the badge.
        tap((View) count.getParent());
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), open.getComponent().getClassName());
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, open).setup().get();
        waitFor(() -> screenText(comments).contains("陆家嘴滨江临街餐饮铺"));
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.rb_home);
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.rb_message);
        // Switching tabs away and back refreshes the tab. After the list was viewed the count is
        // hidden, while the "评价" entry remains.
        waitFor(() -> count.getVisibility() == View.GONE);
        assertTrue(screenText(main).contains("评价"));
    }
}
