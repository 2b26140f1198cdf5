/*
 * Drives the office-letting screens under Robolectric with a logged-in user. Each test either
 * reaches OfficeListActivity through the launcher's office tile or builds OfficeDetailsActivity
 * straight from an intent carrying an id. Screens are chained by taking the intent the previous
 * activity started and building the next activity from it. The test then waits on visible text,
 * because content shows up only after the main looper has run. The tests cover rent and metro
 * filters, keyword search under two conditions, room details with follow, booking, consulting and
 * chat, the two-minute call record kept in the "record" preferences, and sharing a building and
 * opening its rooms.
 */
package com.zenrizo.tonglian.office;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.Start;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.presenter.office.OfficeBuildingMsgActivity;
import com.zenrizo.tonglian.ui.message.ChatActivity;
import com.zenrizo.tonglian.ui.office.OfficeDetailsActivity;
import com.zenrizo.tonglian.ui.office.OfficeListActivity;
import com.zenrizo.tonglian.ui.office.OfficeSearchActivity;
import com.zenrizo.tonglian.ui.shop.AppointmentActivity;
import com.zenrizo.tonglian.ui.shop.CounselActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Office jobs from Home's 找写字楼 tile: the filtered list, search, room details, a building. */
@Config(qualifiers = "h2000dp")
public class OfficeJobsTest extends AppTestBase {

    @Before
    public void loggedIn() {
        // Marks Home as already visited before logging in, so every test starts from the same
        // state.
        UserInfoUtils.setIsFirstInHome(RuntimeEnvironment.getApplication(), false);
        login();
    }

    /** Opens the office list as Home's tile does; the first page and the office filters loaded. */
    private OfficeListActivity openList() throws Exception {
        Activity main = Start.launchLauncher();
        // The tile is tapped only after the office filter is stored and the tile view exists; this
        // wait is what gives openList its promise that the filters are loaded.
        idleUntil(() -> UserInfoUtils.getOfficeFilter(main) != null && main.findViewById(R.id.tvFindOffice) != null);
        tap(main.findViewById(R.id.tvFindOffice));
        // Robolectric records the launch instead of running it, so the list is built from that
        // same intent and receives whatever extras the tile set.
        Intent next = shadowOf(main).getNextStartedActivity();
        OfficeListActivity list = Robolectric.buildActivity(OfficeListActivity.class, next).setup().get();
        // The first page counts as loaded once its first room line appears.
        idleUntil(() -> screenText(list).contains("陆家嘴金融中心 120㎡"));
        return list;
    }

    @Test
    public void browseRoomsWithRentFilter() throws Exception {
        OfficeListActivity list = openList();
        // The unfiltered first page fixes the baseline: the Zhangjiang 25㎡ room is present and no
        // 国贸 building is listed.
        assertTrue(screenText(list).contains("张江科创大厦 25㎡"));
        assertFalse(screenText(list).contains("国贸大厦"));
        tap(list.findViewById(R.id.rly_type_layout));
        // Picking the 1-3万元/月 band reloads the list. Lujiazui's disappearance marks the refresh,
        // because that room falls outside the band while the 88㎡ Jing'an room falls inside it.
        clickText(popup(), "1-3万元/月");
        idleUntil(() -> !screenText(list).contains("陆家嘴金融中心"));
        assertTrue(screenText(list).contains("静安嘉里商务楼 88㎡"));
        assertFalse(screenText(list).contains("张江科创大厦"));
        // The chosen band is echoed into the filter header label.
        assertEquals("1-3万元/月", ((TextView) list.findViewById(R.id.tv_type_search)).getText().toString());
    }

    @Test
    public void metroStationNarrowsTheList() throws Exception {
        OfficeListActivity list = openList();
        tap(list.findViewById(R.id.rly_district_layout));
        View popup = popup();
        clickText(popup, "地铁");
        clickText(popup, "2号线");
        clickText(popup, "张江高科");
        tap(popup.findViewById(R.id.tv_ok));
        idleUntil(() -> !screenText(list).contains("陆家嘴金融中心"));
        assertTrue(screenText(list).contains("张江科创大厦 25㎡"));
        assertFalse(screenText(list).contains("静安嘉里商务楼"));
    }

    @Test
    public void searchRoomsByConditionAndKeyword() throws Exception {
        OfficeListActivity list = openList();
        tap(list.findViewById(R.id.iv_search));
        OfficeSearchActivity search = Robolectric.buildActivity(OfficeSearchActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        EditText keyword = search.findViewById(R.id.edit_search_keyWords);
        // An empty keyword must be refused with a custom toast layout, so the text is read from
        // its tv_toast child.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入有效关键字", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        // 楼盘名称 (the first condition) matches the building's name
        keyword.setText("张江");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The 60㎡ Zhangjiang room proves the building-name match, and Lujiazui's absence proves
        // that other buildings are dropped.
        idleUntil(() -> screenText(search).contains("张江科创大厦 60㎡"));
        assertFalse(screenText(search).contains("陆家嘴金融中心"));
        // 房源编号 matches one room only
        tap(search.findViewById(R.id.tv_search_condition));
        // The condition picker is a PopupWindow, so it is reached through the application shadow's
        // latest popup rather than through the activity's views.
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "房源编号");
        // 2005 is a room number, and it matches only the Jing'an 88㎡ room.
        keyword.setText("2005");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> screenText(search).contains("静安嘉里商务楼 88㎡"));
        assertFalse(screenText(search).contains("张江科创大厦"));
    }

    @Test
    public void roomDetailsFollowBookConsultChat() throws Exception {
        OfficeListActivity list = openList();
        // Tapping a row queues an intent for that room, and the details screen is built from it so
        // the id carried there drives the page.
        clickText(list.findViewById(R.id.rcy_list), "陆家嘴金融中心 120㎡");
        Intent open = shadowOf(list).getNextStartedActivity();
        OfficeDetailsActivity details = Robolectric.buildActivity(OfficeDetailsActivity.class, open).setup().get();
        // The workstation-capacity line marks the details as loaded.
        idleUntil(() -> screenText(details).contains("共容纳12~20个工位"));
        String shown = screenText(details);
        // Passing the whole screen text as the message makes a failure show what was rendered.
        assertTrue(shown, shown.contains("2001") && shown.contains("精装修") && shown.contains("高层（共45层）") && shown.contains("付3押1"));
        TextView follow = details.findViewById(R.id.ivAttention);
        assertEquals("关注", follow.getText().toString());
        // Follow toggles both ways, and each tap waits for the label to flip before the next step.
        tap(follow);
        idleUntil(() -> follow.getText().toString().equals("已关注"));
        tap(follow);
        idleUntil(() -> follow.getText().toString().equals("关注"));

        tap(details.findViewById(R.id.tvAppointLook));
        Intent book = shadowOf(details).getNextStartedActivity();
        assertEquals(AppointmentActivity.class.getName(), book.getComponent().getClassName());
        // The booking intent carries room 2001 under the key shop_id.
        assertEquals(2001, book.getIntExtra("shop_id", 0));
        tap(details.findViewById(R.id.tvConsulte));
        Intent counsel = shadowOf(details).getNextStartedActivity();
        assertEquals(CounselActivity.class.getName(), counsel.getComponent().getClassName());

        // The agent rows fill in separately from the details, so the first recommended agent is
        // awaited before its chat icon is tapped.
        idleUntil(() -> ((ViewGroup) details.findViewById(R.id.rcy_recommend_agent_list)).getChildCount() > 0);
        tap(((ViewGroup) details.findViewById(R.id.rcy_recommend_agent_list)).getChildAt(0).findViewById(R.id.ivComment));
        // The chat is not started at once, so the test peeks until an intent is queued.
        idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatActivity chatScreen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        // the chat list redraws 100 ms after a message is added
        idleUntil(() -> {
            // Each poll advances the main looper by that delay, so the redraw runs before the text
            // is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return screenText(chatScreen).contains("陆家嘴金融中心");
        });
    }

    @Test
    public void callsToOneAgentAreRecordedOnceInTwoMinutes() throws Exception {
        // Room 2001 is opened directly, skipping the list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OfficeDetailsActivity.class).putExtra("id", 2001);
        OfficeDetailsActivity details = Robolectric.buildActivity(OfficeDetailsActivity.class, open).setup().get();
        // CALL_PHONE is granted so the call path goes ahead instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ViewGroup agents = details.findViewById(R.id.rcy_recommend_agent_list);
        idleUntil(() -> agents.getChildCount() > 0);
        SharedPreferences record = details.getSharedPreferences("record", Context.MODE_PRIVATE);
        tap(agents.getChildAt(0).findViewById(R.id.ivCallAgent));
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The first call to this agent stores a nonzero last_call_time.
            return record.getLong("last_call_time", 0) > 0;
        });
        // Back-dating the record to one minute ago puts the next call to the same agent inside the
        // two-minute window.
        long minuteAgo = System.currentTimeMillis() - 60_000;
        record.edit().putLong("last_call_time", minuteAgo).commit();
        tap(agents.getChildAt(0).findViewById(R.id.ivCallAgent));
        // Nothing observable signals completion here, so the loop runs 20 rounds of 100 ms looper
        // time plus 50 ms real time, giving any background write time to land before the check.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // An unchanged timestamp shows that the second call within two minutes was not recorded.
        assertEquals(minuteAgo, record.getLong("last_call_time", 0));
    }

    @Test
    public void buildingAndItsRoomsShared() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OfficeDetailsActivity.class).putExtra("id", 2003);
        OfficeDetailsActivity details = Robolectric.buildActivity(OfficeDetailsActivity.class, open).setup().get();
        // Id 2003 shows a building page that lists 2 rooms for rent.
        idleUntil(() -> screenText(details).contains("在租房源：2"));
        tap(details.findViewById(R.id.rly_share));
        // This share sheet hides the report entry.
        assertEquals(View.GONE, sheet(details, R.id.ll_inform).getVisibility());
        tap(sheet(details, R.id.ll_share_weiChat));
        // No WeChat is installed under Robolectric, so sharing ends in this toast.
        idleUntil(() -> toast().equals("您还没有安装微信"));
        // Clears the recorded toasts so the later WeChat check on the building page cannot pass on
        // this earlier toast.
        ShadowToast.reset();
        tap(details.findViewById(R.id.ll_building_msg));
        Intent building = shadowOf(details).getNextStartedActivity();
        OfficeBuildingMsgActivity msg = Robolectric.buildActivity(OfficeBuildingMsgActivity.class, building).setup().get();
        idleUntil(() -> screenText(msg).contains("共2套"));
        String shown = screenText(msg);
        assertTrue(shown, shown.contains("张江科创大厦办公楼出租") && shown.contains("25-60㎡") && shown.contains("联合办公") && shown.contains("18层"));
        tap(msg.findViewById(R.id.imageBtn_share));
        assertEquals(View.GONE, sheet(msg, R.id.ll_inform).getVisibility());
        tap(sheet(msg, R.id.ll_share_weiChatQuan));
        assertEquals("您还没有安装微信", toast());
        // The room row containing 8-12 opens details for room 2004.
        clickText(msg.findViewById(R.id.rcy_list), "8-12");
        Intent room = shadowOf(msg).getNextStartedActivity();
        assertEquals(OfficeDetailsActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(2004, room.getIntExtra("id", 0));
    }

}
