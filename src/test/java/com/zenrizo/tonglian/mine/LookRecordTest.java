/*
 * Robolectric tests of the viewing records, plus static helpers that the other Mine tests import.
 * call posts a form straight to the test backend with the stored token, and fromMine opens the
 * launcher's Mine tab and clicks a row. list picks a fragment's RecyclerView by page, row finds a
 * list item by the ending of one of its texts, and book schedules a viewing relative to now. The
 * tests book viewings in the past and the future and check that they land in the seen and coming
 * tabs. They also check that the launcher asks for a rating of an unrated past viewing, and that
 * an off-shelf shop and an unknown token are refused.
 */
package com.zenrizo.tonglian.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.Start;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.ui.home.WebViewActivity;
import com.zenrizo.tonglian.ui.mine.lookrecord.LookRecordActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LookRecordTest extends AppTestBase {

    /** Posts a form to the backend replacement as the logged-in user (setup the app makes elsewhere). */
    static String call(String path, String form) throws Exception {
        // path is joined directly to server.url(), so callers pass it without a leading slash,
        // such as api/addOrUpdateAttention.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The token is read from the app's stored user info at call time, so call only acts as
            // the user after login. The token is sent as one more form field.
            out.write((form + "&AuthToken=" + UserInfoUtils.getUserToken(RuntimeEnvironment.getApplication())).getBytes("UTF-8"));
        }
        // The \A delimiter makes next() return the whole response body as one token. An empty body
        // makes next() throw NoSuchElementException.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Opens the Mine tab of the launcher and clicks one of its rows. */
    static Activity fromMine(int row) throws Exception {
        Activity main = Start.launchLauncher();
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.rb_mine);
        // Waits both for the row and for the logged-in number 13800000000, so the click lands on a
        // profile that has loaded.
        idleUntil(() -> main.findViewById(row) != null && screenText(main).contains("13800000000"));
        main.findViewById(row).performClick();
        // Returns the launcher so that the caller can follow the screen the click started.
        return main;
    }

    static void grantCalls() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    /**
     * page indexes the activity's fragment list, so it depends on the order in which fragments
     * were added. A fragment without a view makes getView() null and this call throw.
     */
    static RecyclerView list(FragmentActivity a, int page, int id) {
        return a.getSupportFragmentManager().getFragments().get(page).getView().findViewById(id);
    }

    /** The row of a list (scrolled into view) whose text view reads as given, or null. */
    static View row(RecyclerView list, int textId, String text) {
        // A RecyclerView only holds views for laid-out positions. Each position is therefore
        // scrolled to and the looper idled before the children are searched. The first match in
        // position order is returned.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(textId);
                // endsWith lets a caller match a value that follows a label, and a missing text
                // view in a child is skipped.
                if (t != null && t.getText().toString().endsWith(text)) return list.getChildAt(i);
            }
        }
        return null;
    }

    static View row(RecyclerView list, String id) {
        // Id rows show a label ending in a full-width colon, so the colon is prepended. With it,
        // "1001" still matches "编号：1001" but no longer matches "11001".
        return row(list, R.id.tvId, "：" + id);
    }

    static void book(int house, long inMillis) throws Exception {
        // expect_time is epoch milliseconds offset from now, so a negative inMillis books a past
        // viewing and a positive one a future viewing.
        call("api/addAppointmentSeeShop", "house_id=" + house + "&phone=13800000000&expect_time=" + (System.currentTimeMillis() + inMillis));
    }

    @Test
    public void viewingsAreSplitIntoSeenAndComingAndOpenAgentRatingAndShop() throws Exception {
        login();
        // One day back lands in the seen tab (page 0), and one day ahead in the coming tab (page
        // 1).
        book(1001, -86400000L);
        book(1002, 86400000L);
        LookRecordActivity a = follow(fromMine(R.id.tvRecord), LookRecordActivity.class);
        RecyclerView seen = list(a, 0, R.id.rvLookRecord), coming = list(a, 1, R.id.rvLookRecord);
        idleUntil(() -> row(seen, "1001") != null && row(coming, "1002") != null);
        View row = row(seen, "1001");
        assertTrue(((TextView) row.findViewById(R.id.tvLookTime)).getText().toString().startsWith("看铺时间："));
        assertTrue(((TextView) row(coming, "1002").findViewById(R.id.tvLookTime)).getText().toString().startsWith("预计到场时间："));
        row.findViewById(R.id.tvComment).performClick();
        // The rating link's intent is read straight after the click, and it names the web screen
        // with a comment type and the house in the url.
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("type_comment_agent", rate.getStringExtra("type"));
        assertTrue(rate.getStringExtra("url").contains("house_id=1001"));
        row.performClick();
        assertEquals("1001", follow(a, ShopDetailsActivity.class).getIntent().getStringExtra("id"));
        grantCalls();
        row.findViewById(R.id.tvLookAgent).performClick();
        // The call intent appears only after pending work runs, hence the wait before it is read.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CALL, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void theLauncherRemindsOfAnUnratedViewingAndOpensTheRecords() throws Exception {
        login();
        // A booking one hour in the past counts as an unrated viewing, which the launcher reports
        // in the dialog tagged remindCommentDialog.
        book(1004, -3600000L);
        FragmentActivity main = (FragmentActivity) Start.launchLauncher();
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("remindCommentDialog") != null);
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("remindCommentDialog")).getDialog().getWindow().getDecorView();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("张江地铁口小吃铺"));
        dialog.findViewById(R.id.tv_confirm).performClick();
        follow(main, LookRecordActivity.class);
    }

    @Test
    public void offShelfShopIsRefusedAndAnUnknownTokenAsksToLogIn() throws Exception {
        login();
        book(1012, -86400000L);
        LookRecordActivity a = Robolectric.buildActivity(LookRecordActivity.class).setup().get();
        RecyclerView seen = list(a, 0, R.id.rvLookRecord);
        idleUntil(() -> row(seen, "1012") != null);
        row(seen, "1012").performClick();
        assertEquals("该商铺已下架，无法查看", toast());
        // Besides the toast, no screen is started for the off-shelf shop 1012.
        assertNull(shadowOf(a).getNextStartedActivity());

        // The stored token is replaced with one the backend does not know. commit() writes
        // synchronously, so the screen built next already reads the stale token.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("userToken", "stale").commit();
        Robolectric.buildActivity(LookRecordActivity.class).setup();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The failed token leads to a dialog asking the user to log in.
        assertEquals("请先登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_msg)).getText().toString());
    }
}
