package com.zenrizo.tonglian.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.model.entity.message.MessageBean;
import com.zenrizo.tonglian.ui.MainActivity;
import com.zenrizo.tonglian.ui.message.ChatActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the message tests: the agent side, the chat screens opened, waiting for their rows. */
public abstract class MessageTestBase extends AppTestBase {

    static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Chat screens poll on a timer thread: stop them between tests. */
    @After
    public void closeChats() {
        for (ActivityController<?> c : OPEN) c.pause().stop().destroy();
        OPEN.clear();
        EMClient.getInstance().logout(false, null);
    }

    /** The agent (chat id "a<agent id>") sends through the backend, as the agents' own app does. */
    static void agentSays(String agent, String type, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "chat/pushMsg").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("target_type=users&source=1&is_user=1&from=" + agent + "&target=" + UserInfoUtils.getChatOnlyId(RuntimeEnvironment.getApplication())
                    + "&type=" + type + "&msg_content=" + URLEncoder.encode(body, "UTF-8")).getBytes("UTF-8"));
        }
        assertTrue(new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"200\""));
    }

    /** Waits as idleUntil does, letting the screen's delayed refreshes (100 ms, 600 ms) run too. */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) {
        idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.call();
        });
    }

    static ChatActivity open(Intent intent) {
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        OPEN.add(c);
        return c.get();
    }

    /** Follows the detail screen's recommended agent to the chat it starts. */
    static ChatActivity chatFrom(Activity details) {
        idleUntil(() -> ((RecyclerView) details.findViewById(R.id.rcy_recommend_agent_list)).getChildCount() > 0);
        ((RecyclerView) details.findViewById(R.id.rcy_recommend_agent_list)).getChildAt(0).findViewById(R.id.ivComment).performClick();
        idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        return open(shadowOf(details).getNextStartedActivity());
    }

    static ChatActivity chatFromShop() {
        if (UserInfoUtils.getUserToken(RuntimeEnvironment.getApplication()) == null) login();
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShopDetailsActivity.startForHomeItem(host, "1001", "");
        return chatFrom(Robolectric.buildActivity(ShopDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get());
    }

    static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.editContent)).setText(text);
        tap(chat.findViewById(R.id.btnSend));
    }

    static View row(ChatActivity chat, String text) {
        ListView list = chat.findViewById(R.id.message_list);
        for (int i = 0; i < list.getChildCount(); i++) if (screenTextOf(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        return null;
    }

    static String screenTextOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(screenTextOf(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static boolean shows(ChatActivity chat, String text) {
        ListView list = chat.findViewById(R.id.message_list);
        for (int i = 0; i < list.getCount(); i++) if (text.equals(((MessageBean) list.getItemAtPosition(i)).getBody())) return true;
        return false;
    }

    /**
     * A pull at the top of the list, as SwipeRefreshLayout reports it. Row 0 is selected again at each step, as a
     * select-last the screen queued (100 ms after a send, a page or a poll) may move the list back to the end.
     */
    static void scrollToTopAndPull(ChatActivity chat) {
        ListView list = chat.findViewById(R.id.message_list);
        waitFor(() -> {
            list.setSelection(0);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return list.getFirstVisiblePosition() == 0;
        });
        chat.onRefresh();
    }
}
