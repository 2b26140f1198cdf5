/*
 * Exercises the settings screens reached from the launcher's Mine tab, both logged out and logged
 * in. The static helpers mine, clicked, settings and report are also used by other tests. mine
 * opens the tab and waits for the given text, settings follows the settings row, clicked taps a
 * view and returns the intent it started, and report files one report through InformActivity. The
 * tests cover version checks against the server's version, agreement links, permission rows, the
 * service hotline, the report list with deletion, logout and account closing.
 */
package com.zenrizo.tonglian.setting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.Start;
import com.zenrizo.tonglian.ui.home.WebViewActivity;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.mine.setting.AboutActivity;
import com.zenrizo.tonglian.ui.mine.setting.MyInfromActivity;
import com.zenrizo.tonglian.ui.mine.setting.PrivateSetActivity;
import com.zenrizo.tonglian.ui.mine.setting.SettingActivity;
import com.zenrizo.tonglian.ui.shop.InformActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTestBase {

    /** The launcher's Mine tab, once it shows who is logged in (or the login prompt). */
    static Activity mine(String shows) throws Exception {
        Activity main = Start.launchLauncher();
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.rb_mine);
        // Callers pass the phone number when logged in or the login prompt when not, so the wait
        // also confirms the login state.
        idleUntil(() -> screenText(main).contains(shows));
        return main;
    }

    static Intent clicked(Activity a, int id) {
        a.findViewById(id).performClick();
        // The always-true wait lets the click's pending work run before the started intent is
        // read; the result is null if nothing was started.
        idleUntil(() -> true);
        return shadowOf(a).getNextStartedActivity();
    }

    static SettingActivity settings(Activity main) {
        main.findViewById(R.id.rlSetting).performClick();
        return follow(main, SettingActivity.class);
    }

    @Test
    public void settingsOpenWithoutLoginAndHideTheAccountRows() throws Exception {
        SettingActivity s = settings(mine("请登录/注册"));
        String text = screenText(s);
        // The shown version is 1.0.0, which the version tests depend on.
        assertTrue(text.contains("设置\n") && text.contains("当前版本:1.0.0"));
        assertFalse(text.contains("退出登录") || text.contains("我的举报") || text.contains("注销账号"));
        // Logged out, the change-password row sends the user to login.
        assertEquals(LoginActivity.class.getName(), clicked(s, R.id.tvEditPsw).getComponent().getClassName());
    }

    @Test
    public void checkVersionOffersTheNewerServerVersion() throws Exception {
        SettingActivity s = settings(mine("请登录/注册"));
        // Lowering the installed versionName to 0.9.5 makes the server's 1.0.0 newer, so the
        // update dialog fragment tagged app_update appears.
        shadowOf(s.getPackageManager()).getInternalMutablePackageInfo(s.getPackageName()).versionName = "0.9.5";
        s.findViewById(R.id.checkVersion).performClick();
        idleUntil(() -> s.getSupportFragmentManager().findFragmentByTag("app_update") != null);
        Dialog d = ((DialogFragment) s.getSupportFragmentManager().findFragmentByTag("app_update")).getDialog();
        assertEquals("发现新版本 V1.0.0，是否更新？", ((TextView) d.findViewById(R.id.tv_alert_msg)).getText().toString());
    }

    @Test
    public void checkVersionSaysLatestWhenVersionsMatch() throws Exception {
        SettingActivity s = settings(mine("请登录/注册"));
        // With the version left at 1.0.0 it matches the server, so only a toast appears and no
        // update fragment is added.
        s.findViewById(R.id.checkVersion).performClick();
        idleUntil(() -> toast().equals("当前已是最新版本"));
        assertTrue(s.getSupportFragmentManager().findFragmentByTag("app_update") == null);
    }

    @Test
    public void agreementRowsOpenTheirPagesAndAboutShowsTheApp() throws Exception {
        SettingActivity s = settings(mine("请登录/注册"));
        // rows and urls are parallel arrays: each row must open WebViewActivity with a url
        // containing the fragment at the same index.
        int[] rows = {R.id.rlProtocal, R.id.rlPrivateProtocal, R.id.rl_list_of_third, R.id.beian_number};
        String[] urls = {"agreement_app", "privacyAgreement", "sharedList", "beian.miit.gov.cn"};
        for (int i = 0; i < rows.length; i++) {
            Intent page = clicked(s, rows[i]);
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url").contains(urls[i]));
        }
        s.findViewById(R.id.rlAbout).performClick();
        assertTrue(screenText(follow(s, AboutActivity.class)).contains("关于我们"));
    }

    @Test
    public void permissionsShowTheirStateAndOpenSystemSettings() throws Exception {
        SettingActivity s = settings(mine("请登录/注册"));
        // Only the camera is granted, so camera reads as on and location offers to go to settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        s.findViewById(R.id.rlPrivateSet).performClick();
        PrivateSetActivity p = follow(s, PrivateSetActivity.class);
        assertEquals("已开启", ((TextView) p.findViewById(R.id.tvCameraSet)).getText().toString());
        assertEquals("去设置", ((TextView) p.findViewById(R.id.tvLocationSet)).getText().toString());
        Intent settings = clicked(p, R.id.tvLocationSet);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.zenrizo.tonglian", settings.getDataString());
        assertTrue(clicked(p, R.id.tvPermissionCameraAbout).getStringExtra("url").contains("cameraPermissions"));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, clicked(p, R.id.tvNotificationSet).getAction());
    }

    @Test
    public void customerServiceRowAsksThenDialsTheServiceNumber() throws Exception {
        SettingActivity s = settings(mine("请登录/注册"));
        s.findViewById(R.id.rlPhone).performClick();
        // The hotline confirmation is a plain Dialog, found as the latest dialog shown.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("400-000-0000", ((TextView) d.findViewById(R.id.tv_alert_msg)).getText().toString());
        d.findViewById(R.id.tv_alert_pos).performClick();
        // ACTION_DIAL only opens the dialer, so no call permission is granted for this test.
        Intent dial = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    /**
     * Opens InformActivity for the given id and type, submits the text and waits until the form
     * finishes. In the tests below, type 1 is used for a shop and type 2 for an agent.
     */
    static void report(Activity host, String id, String type, String content) {
        InformActivity.start(host, id, type);
        InformActivity inform = follow(host, InformActivity.class);
        ((EditText) inform.findViewById(R.id.etContent)).setText(content);
        inform.findViewById(R.id.tvSure).performClick();
        idleUntil(inform::isFinishing);
    }

    @Test
    public void myReportsListShopAndAgentReportsAndDeleteOne() throws Exception {
        login();
        Activity host = mine("13800000000");
        report(host, "1001", "1", "实际面积与描述不符");
        report(host, "11", "2", "带看迟到");
        SettingActivity s = settings(host);
        s.findViewById(R.id.rlMyInform).performClick();
        MyInfromActivity m = follow(s, MyInfromActivity.class);
        // The agent report shows agent 11 by name, 王磊, while the shop report shows its id.
        idleUntil(() -> screenText(m).contains("举报经纪人：\n王磊\n带看迟到"));
        assertTrue(screenText(m).contains("举报商铺：\n商铺ID:1001\n实际面积与描述不符"));
        assertFalse(screenText(m).contains("暂无数据"));
        // The first row's delete icon removes the agent report and leaves the shop report in
        // place.
        m.findViewById(R.id.ivDelete).performClick();
        idleUntil(() -> toast().equals("删除成功") && !screenText(m).contains("带看迟到"));
        assertTrue(screenText(m).contains("实际面积与描述不符"));
    }

    @Test
    public void logoutClearsTheUserAndMineAsksToLogIn() throws Exception {
        login();
        Activity main = mine("13800000000");
        SettingActivity s = settings(main);
        // Logged in, the three account rows appear in this order.
        assertTrue(screenText(s).contains("我的举报\n注销账号\n退出登录"));
        s.findViewById(R.id.tvExit).performClick();
        // Logout finishes settings, and the same launcher activity switches back to the login
        // prompt.
        idleUntil(() -> s.isFinishing() && screenText(main).contains("请登录/注册"));
        assertFalse(screenText(main).contains("13800000000"));
    }

    @Test
    public void closingTheAccountAsksThenLogsOut() throws Exception {
        login();
        Activity main = mine("13800000000");
        SettingActivity s = settings(main);
        s.findViewById(R.id.rl_close_account).performClick();
        // The confirmation is a DialogFragment tagged dialog, reached through the fragment
        // manager.
        idleUntil(() -> s.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        Dialog d = ((DialogFragment) s.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        d.findViewById(R.id.tv_confirm).performClick();
        idleUntil(() -> s.isFinishing() && screenText(main).contains("请登录/注册"));
    }
}
