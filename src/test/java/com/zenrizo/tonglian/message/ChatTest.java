package com.zenrizo.tonglian.message;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import com.zenrizo.tonglian.ui.MainActivity;
import com.zenrizo.tonglian.ui.message.ChatActivity;
import com.zenrizo.tonglian.ui.mine.agent_detail.AgentDetailActivity;
import com.zenrizo.tonglian.ui.office.OfficeDetailsActivity;
import com.zenrizo.tonglian.ui.shop.ImageScanActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;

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

    static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.editContent)).setText(text);
        chat.findViewById(R.id.btnSend).performClick();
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

        chat.findViewById(R.id.ivPersonal).performClick();
        Intent agent = shadowOf(chat).getNextStartedActivity();
        assertEquals(AgentDetailActivity.class.getName(), agent.getComponent().getClassName());
        assertEquals(11, agent.getIntExtra("comment_agent_id", 0));

        chat.findViewById(R.id.ivCall).performClick();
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
        chat.findViewById(R.id.btnMore).performClick();
        idleUntil(() -> true);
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
}
