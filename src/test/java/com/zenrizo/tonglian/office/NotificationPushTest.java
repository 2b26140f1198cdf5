/*
 * Robolectric tests of pushed messages. push wraps a JSON string in a MiPushMessage and broadcasts
 * it to the app's own receiver. It returns the intent behind the newest posted notification, which
 * the tests use to build the target screen. House messages open shop or office details by id, and
 * an account message opens the cash account. Chat messages open a chat with the sender and are
 * added to an open chat only when they come from that chat's agent.
 */
package com.zenrizo.tonglian.office;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.message.ChatActivity;
import com.zenrizo.tonglian.ui.mine.account.CashAccountActivity;
import com.zenrizo.tonglian.ui.office.OfficeDetailsActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Pushed messages, handed over as the push service does: a broadcast to the app's receiver. */
public class NotificationPushTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers a pass-through message and returns the content intent of the notification it posts. */
    private Intent push(String json) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(json);
        // setPackage keeps the broadcast inside this app, and the message travels in the
        // key_message extra.
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName()).putExtra("key_message", message));
        // A condition that is already true lets pending work run once, so the receiver can post
        // its notification before the manager is read.
        idleUntil(() -> true);
        // The newest notification is the last in the list. If nothing was posted, get(size - 1)
        // throws IndexOutOfBoundsException.
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // getSavedIntent returns the Intent the PendingIntent was built with, so a test can start
        // the screen from it directly.
        return shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
    }

    @Test
    public void pushedHouseMessagesOpenTheirDetails() {
        // The push client must already hold a registration id before any message is sent.
        assertNotNull(MiPushClient.getRegId(app));
        login();
        Intent shop = push("{\"type\":\"shop\",\"id\":\"1001\",\"title\":\"新房源\",\"content\":\"您关注的区域有新铺\"}");
        ShopDetailsActivity shopScreen = Robolectric.buildActivity(ShopDetailsActivity.class, shop).setup().get();
        idleUntil(() -> screenText(shopScreen).contains("陆家嘴滨江临街餐饮铺"));

        Intent office = push("{\"type\":\"office\",\"id\":\"2005\",\"title\":\"新房源\",\"content\":\"您关注的区域有新写字楼\"}");
        OfficeDetailsActivity officeScreen = Robolectric.buildActivity(OfficeDetailsActivity.class, office).setup().get();
        // Office 2005's details include its seat range, which marks the screen as loaded.
        idleUntil(() -> screenText(officeScreen).contains("共容纳10~15个工位"));
    }

    @Test
    public void pushedAccountMessageOpensTheCashAccount() {
        login();
        Intent account = push("{\"type\":\"account\",\"title\":\"账户变动\",\"content\":\"提现已到账\"}");
        assertEquals(CashAccountActivity.class.getName(), account.getComponent().getClassName());
    }

    @Test
    public void pushedChatMessageOpensTheChatAndReachesItWhenOpen() {
        login();
        // The message's title 王磊 reaches the chat screen as the userNick extra and becomes its
        // title.
        Intent open = push(chat(1, "agent_11", "您好，房源还在"));
        assertEquals("王磊", open.getStringExtra("userNick"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertEquals("王磊", ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());

        push(chat(2, "agent_11", "明天下午可以看铺"));
        // The second message is from agent_11, the open chat's partner, while the third is from
        // agent_12 and must not appear.
        push(chat(3, "agent_12", "别的经纪人的消息"));
        // the chat shows an appended message 100 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idleUntil(() -> screenText(chat).contains("明天下午可以看铺"));
        assertFalse(screenText(chat).contains("别的经纪人的消息"));
    }

    /**
     * Builds a chat push: the outer fields drive the notification, and ext carries the message
     * with its id, sender and body. body is placed into the JSON unescaped, so callers pass text
     * with no quote or backslash.
     */
    private static String chat(int id, String from, String body) {
        return "{\"type\":\"chat\",\"title\":\"王磊\",\"content\":\"" + body + "\",\"target_id\":11,\"phone\":\"13816000011\","
                + "\"ext\":{\"message_id\":" + id + ",\"from\":\"" + from + "\",\"from_id\":\"" + from + "\",\"to_id\":\"me\","
                + "\"msg_type\":1,\"body\":\"" + body + "\",\"created_at\":\"2026-01-01 10:00:00\"}}";
    }
}
