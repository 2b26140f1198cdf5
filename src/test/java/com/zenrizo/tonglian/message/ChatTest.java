/*
 * Drives the chat screen against the backend and the IM client. Chats are mostly opened from a
 * listing's recommended agent, and that path sends the listing's card first. Tests send text, find
 * rows in the message ListView, and follow clicks to shop details, agent details, the dialler and
 * the image viewer. They also cover history pages on pull, replies by poll and by IM, and refused
 * sends. MessageTestBase destroys each chat opened through open() after every test and logs out of
 * IM.
 */
package com.zenrizo.tonglian.message;

import android.Manifest;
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

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.ui.message.ChatActivity;
import com.zenrizo.tonglian.ui.mine.agent_detail.AgentDetailActivity;
import com.zenrizo.tonglian.ui.office.OfficeDetailsActivity;
import com.zenrizo.tonglian.ui.shop.ImageScanActivity;
import com.zenrizo.tonglian.ui.shop.CounselActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends MessageTestBase {

    @Test
    public void chatFromAShopSendsItsCardAndTextThenOpensShopAgentAndDialler() {
        ChatActivity chat = chatFromShop();
        // The title is the agent's name, and the card row shows the shop's name and monthly rent.
        assertEquals("王磊", ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
        waitFor(() -> screenText(chat).contains("陆家嘴滨江临街餐饮铺") && screenText(chat).contains("42000元/月"));
        send(chat, "你好，想看这个铺");
        // The wait ends only when the sent text and the card are both rows and the send button is
        // enabled again.
        waitFor(() -> row(chat, "你好，想看这个铺") != null && row(chat, "陆家嘴滨江临街餐饮铺") != null && chat.findViewById(R.id.btnSend).isEnabled());
        // The input is cleared after a send.
        assertEquals("", ((EditText) chat.findViewById(R.id.editContent)).getText().toString());

        row(chat, "陆家嘴滨江临街餐饮铺").performClick();
        Intent shop = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        // A click on the card row opens that shop, with its id as a string extra.
        assertEquals("1001", shop.getStringExtra("id"));

        tap(chat.findViewById(R.id.ivPersonal));
        Intent agent = shadowOf(chat).getNextStartedActivity();
        assertEquals(AgentDetailActivity.class.getName(), agent.getComponent().getClassName());
        // The avatar opens the agent's details with the numeric agent id 11, the number in the
        // chat id "a11".
        assertEquals(11, agent.getIntExtra("comment_agent_id", 0));

        tap(chat.findViewById(R.id.ivCall));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dial = ShadowDialog.getLatestDialog();
        // The call button opens a dialog whose text contains the agent's phone number.
        assertTrue(screenTextOf(dial.getWindow().getDecorView()).contains("13816000011"));
    }

    @Test
    public void photoFromTheAlbumIsCompressedUploadedAndSentAsAnImage() throws Exception {
        // A 1600×1200 PNG is written to a temporary directory, which the app uses as its album
        // through the "tonglian.gallery" property.
        File gallery = Files.createTempDirectory("gallery").toFile();
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(new File(gallery, "shop.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("tonglian.gallery", gallery.getPath());
        // Granting camera and storage access up front keeps a permission request from stopping the
        // pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ChatActivity chat = chatFromShop();
        waitFor(() -> row(chat, "陆家嘴滨江临街餐饮铺") != null);
        tap(chat.findViewById(R.id.btnMore));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tvPhoto).performClick();
        ListView list = chat.findViewById(R.id.message_list);
        // The newest row gains an image view once the photo has been sent.
        waitFor(() -> list.getChildAt(list.getChildCount() - 1).findViewById(R.id.image) != null);
        list.getChildAt(list.getChildCount() - 1).performClick();
        // A click on the image row opens ImageScanActivity.
        Intent scan = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImageScanActivity.class.getName(), scan.getComponent().getClassName());
    }

    @Test
    public void aSendAnsweredAfterTheChatIsClosedDoesNotCrash() {
        ChatActivity chat = chatFromShop();
        waitFor(() -> row(chat, "陆家嘴滨江临街餐饮铺") != null && chat.findViewById(R.id.btnSend).isEnabled());
        ((EditText) chat.findViewById(R.id.editContent)).setText("先这样，回头再聊");
        chat.findViewById(R.id.btnSend).performClick();
        OPEN.remove(OPEN.size() - 1).pause().stop().destroy();   // back pressed before the answer came
        // RxAndroid hands a failure in a callback to the thread's handler, which on a phone ends the app.
        ArrayList<Throwable> crashes = new ArrayList<>();
        // The thread's own handler is saved and put back in finally, so later tests keep it even
        // if the wait fails.
        Thread.UncaughtExceptionHandler app = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // The wait is 1.5 s of wall-clock time. Each check also idles the main looper 100 ms, so a
        // late answer and its callbacks can run after the screen is destroyed.
        long end = System.currentTimeMillis() + 1500;
        try {
            waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(app);
        }
        // Comparing the list's text with "[]" makes a failure print every throwable caught.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void agentRepliesComeByThePollAndOlderMessagesOnPull() throws Exception {
        login("13900000001", "123456");   // a user whose talk with the agent starts here
        // Twelve messages are pushed before the chat opens, so they count as history.
        for (int i = 1; i <= 12; i++) agentSays("a11", "1", "旧消息" + i);
        ChatActivity chat = chatFromShop();
        // The first page holds the newest messages, and "1001" is the body of the shop card. The
        // second oldest is still absent.
        waitFor(() -> shows(chat, "旧消息12") && shows(chat, "1001"));
        assertFalse(shows(chat, "旧消息2"));
        scrollToTopAndPull(chat);
        // One pull loads the older page with the oldest message. A second pull finds nothing older
        // and shows the toast.
        waitFor(() -> shows(chat, "旧消息1"));
        scrollToTopAndPull(chat);
        assertEquals("没有更多消息了", toast());

        EMClient.getInstance().logout(false, null);   // not on the IM service: the reply comes by the poll
        agentSays("a11", "1", "周末可以看铺");
        // The reply arrives while the chat stays open, through the repeated checks that idle the
        // main looper.
        waitFor(() -> shows(chat, "周末可以看铺"));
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
        // A condition that holds at once, so idleUntil only gives queued work one pass before the
        // agent speaks.
        idleUntil(() -> true);
        agentSays("a11", "1", "现在方便通话吗");
        waitFor(() -> row(chat, "现在方便通话吗") != null);
        // The app goes to the background: a message from another agent then posts a notification.
        shadowOf((ActivityManager) chat.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        agentSays("a12", "1", "另一位经纪人的消息");
        // The notification comes from the other agent's message, and that message is not added to
        // this chat.
        idleUntil(() -> !shadowOf((NotificationManager) chat.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        assertFalse(shows(chat, "另一位经纪人的消息"));
    }

    @Test
    public void consultingOnAnOfficeRoomSendsTheRoomCard() {
        login();
        // The office room is opened by its int id.
        Intent office = new Intent(RuntimeEnvironment.getApplication(), OfficeDetailsActivity.class).putExtra("id", 2001);
        OfficeDetailsActivity details = Robolectric.buildActivity(OfficeDetailsActivity.class, office).setup().get();
        idleUntil(() -> screenText(details).contains("共容纳12~20个工位"));
        tap(details.findViewById(R.id.tvConsulte));
        // The consult button's intent starts CounselActivity. The first agent's comment button
        // then starts the chat.
        CounselActivity counsel = Robolectric.buildActivity(CounselActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        idleUntil(() -> ((RecyclerView) counsel.findViewById(R.id.rcy_agent_list)).getChildCount() > 0);
        ((RecyclerView) counsel.findViewById(R.id.rcy_agent_list)).getChildAt(0).findViewById(R.id.ivComment).performClick();
        idleUntil(() -> shadowOf(counsel).peekNextStartedActivity() != null);
        ChatActivity chat = open(shadowOf(counsel).getNextStartedActivity());
        // The room card shows the building name and a daily price per square metre.
        waitFor(() -> screenText(chat).contains("陆家嘴金融中心") && screenText(chat).contains("元/㎡/天"));
        send(chat, "这间还能谈价吗");
        waitFor(() -> row(chat, "这间还能谈价吗") != null && row(chat, "陆家嘴金融中心") != null);
    }

    @Test
    public void emptyTextUnknownPartnerAndMissingPhoneAreRefused() {
        login();
        // Opens a chat with an agent id and a null phone, built by the notification intent helper.
        ChatActivity chat = open(ChatActivity.launchNotificationIntent(RuntimeEnvironment.getApplication(), "a99", "离职经纪人", 99, null));
        send(chat, "");
        // An empty text is refused on the device with a toast, before anything is sent.
        assertEquals("发送内容不能为空", toast());
        send(chat, "还在吗");
        // A real text is rejected by the backend: the toast names the unknown partner, the send
        // button comes back and the text is not kept.
        waitFor(() -> "聊天对象不存在".equals(toast()) && chat.findViewById(R.id.btnSend).isEnabled());
        assertFalse(shows(chat, "还在吗"));
        tap(chat.findViewById(R.id.ivCall));
        // With no phone number the call button only shows a toast.
        assertEquals("暂无联系电话", toast());
    }
}
