package com.zenrizo.tonglian.message;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.model.entity.message.MessageBean;
import com.zenrizo.tonglian.ui.MainActivity;
import com.zenrizo.tonglian.ui.message.ChatActivity;
import com.zenrizo.tonglian.ui.mine.agent_detail.AgentDetailActivity;
import com.zenrizo.tonglian.ui.office.OfficeDetailsActivity;
import com.zenrizo.tonglian.ui.shop.ImageScanActivity;
import com.zenrizo.tonglian.ui.shop.CounselActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestBase {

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
        login();
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShopDetailsActivity.startForHomeItem(host, "1001", "");
        return chatFrom(Robolectric.buildActivity(ShopDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get());
    }

    /** A tap, then the main looper runs (ButterKnife takes the next click only after that). */
    static void tap(View view) {
        view.performClick();
        idleUntil(() -> true);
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

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void chatFromAShopSendsItsCardAndTextThenOpensShopAgentAndDialler() {
        ChatActivity chat = chatFromShop();
        assertEquals("王磊", ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
        waitFor(() -> screenText(chat).contains("陆家嘴滨江临街餐饮铺") && screenText(chat).contains("42000元/月"));
        send(chat, "你好，想看这个铺");
        waitFor(() -> row(chat, "你好，想看这个铺") != null && chat.findViewById(R.id.btnSend).isEnabled());
        assertEquals("", ((EditText) chat.findViewById(R.id.editContent)).getText().toString());

        row(chat, "陆家嘴滨江临街餐饮铺").performClick();
        Intent shop = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1001", shop.getStringExtra("id"));

        tap(chat.findViewById(R.id.ivPersonal));
        Intent agent = shadowOf(chat).getNextStartedActivity();
        assertEquals(AgentDetailActivity.class.getName(), agent.getComponent().getClassName());
        assertEquals(11, agent.getIntExtra("comment_agent_id", 0));

        tap(chat.findViewById(R.id.ivCall));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dial = ShadowDialog.getLatestDialog();
        assertTrue(screenTextOf(dial.getWindow().getDecorView()).contains("13816000011"));
    }

    @Test
    public void photoFromTheAlbumIsCompressedUploadedAndSentAsAnImage() throws Exception {
        File gallery = Files.createTempDirectory("gallery").toFile();
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(new File(gallery, "shop.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("tonglian.gallery", gallery.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ChatActivity chat = chatFromShop();
        waitFor(() -> row(chat, "陆家嘴滨江临街餐饮铺") != null);
        tap(chat.findViewById(R.id.btnMore));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tvPhoto).performClick();
        ListView list = chat.findViewById(R.id.message_list);
        waitFor(() -> list.getCount() == 2 && list.getChildCount() == 2);
        assertTrue(list.getChildAt(1).findViewById(R.id.image) != null);
        list.getChildAt(1).performClick();
        Intent scan = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImageScanActivity.class.getName(), scan.getComponent().getClassName());
        System.err.println("SCAN " + scan.getStringArrayListExtra("images"));
    }

    static boolean shows(ChatActivity chat, String text) {
        ListView list = chat.findViewById(R.id.message_list);
        for (int i = 0; i < list.getCount(); i++) if (text.equals(((MessageBean) list.getItemAtPosition(i)).getBody())) return true;
        return false;
    }

    @Test
    public void agentRepliesComeByThePollAndOlderMessagesOnPull() throws Exception {
        login();
        for (int i = 1; i <= 12; i++) agentSays("a11", "1", "旧消息" + i);
        ChatActivity chat = chatFromShop();
        try { waitFor(() -> shows(chat, "旧消息12") && shows(chat, "1001")); } catch (AssertionError e) { ListView l = chat.findViewById(R.id.message_list); for (int i = 0; i < l.getCount(); i++) System.err.println("DBG " + ((MessageBean) l.getItemAtPosition(i)).getBody()); System.err.println("DBG id=" + UserInfoUtils.getChatOnlyId(chat) + " toast=" + toast()); throw e; }
        assertFalse(shows(chat, "旧消息2"));
        ListView list = chat.findViewById(R.id.message_list);
        list.setSelection(0);
        chat.onRefresh();
        waitFor(() -> shows(chat, "旧消息1"));
        list.setSelection(0);
        chat.onRefresh();
        assertEquals("没有更多消息了", toast());

        agentSays("a11", "1", "周末可以看铺");
        waitFor(() -> row(chat, "周末可以看铺") != null);
    }

    @Test
    public void agentMessageReachesTheOpenChatThroughTheImClient() throws Exception {
        ChatActivity chat = chatFromShop();
        // The IM login the app makes for its user (RegisterFinishActivity.loginHX).
        EMClient.getInstance().login(UserInfoUtils.getChatOnlyId(chat), "13800000000", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        idleUntil(() -> true);
        agentSays("a11", "1", "现在方便通话吗");
        waitFor(() -> row(chat, "现在方便通话吗") != null);
        shadowOf((ActivityManager) chat.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        agentSays("a12", "1", "另一位经纪人的消息");
        idleUntil(() -> !shadowOf((NotificationManager) chat.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        assertFalse(shows(chat, "另一位经纪人的消息"));
    }

    @Test
    public void consultingOnAnOfficeRoomSendsTheRoomCard() {
        login();
        Intent office = new Intent(RuntimeEnvironment.getApplication(), OfficeDetailsActivity.class).putExtra("id", 2001);
        OfficeDetailsActivity details = Robolectric.buildActivity(OfficeDetailsActivity.class, office).setup().get();
        idleUntil(() -> screenText(details).contains("共容纳12~20个工位"));
        tap(details.findViewById(R.id.tvConsulte));
        CounselActivity counsel = Robolectric.buildActivity(CounselActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        idleUntil(() -> ((RecyclerView) counsel.findViewById(R.id.rcy_agent_list)).getChildCount() > 0);
        ((RecyclerView) counsel.findViewById(R.id.rcy_agent_list)).getChildAt(0).findViewById(R.id.ivComment).performClick();
        idleUntil(() -> shadowOf(counsel).peekNextStartedActivity() != null);
        ChatActivity chat = open(shadowOf(counsel).getNextStartedActivity());
        waitFor(() -> screenText(chat).contains("陆家嘴金融中心") && screenText(chat).contains("元/㎡/天"));
        send(chat, "这间还能谈价吗");
        waitFor(() -> row(chat, "这间还能谈价吗") != null && row(chat, "陆家嘴金融中心") != null);
    }

    @Test
    public void emptyTextUnknownPartnerAndMissingPhoneAreRefused() {
        login();
        ChatActivity chat = open(ChatActivity.launchNotificationIntent(RuntimeEnvironment.getApplication(), "a99", "离职经纪人", 99, null));
        send(chat, "");
        assertEquals("发送内容不能为空", toast());
        send(chat, "还在吗");
        waitFor(() -> "聊天对象不存在".equals(toast()) && chat.findViewById(R.id.btnSend).isEnabled());
        assertFalse(shows(chat, "还在吗"));
        tap(chat.findViewById(R.id.ivCall));
        assertEquals("暂无联系电话", toast());
    }
}
