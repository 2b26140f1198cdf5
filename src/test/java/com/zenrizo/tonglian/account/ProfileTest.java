/*
 * Tests the logged-in profile and WeChat flows against the backend. installWeChat registers the
 * com.tencent.mm package so the app can send its SendAuth request. weChatAnswers then plays
 * WeChat's side: it checks where the request went, sends a SendAuth.Resp with a chosen code to
 * WXEntryActivity through MMessageActV2, and builds that activity from the started intent. The
 * codes bind-1 and login-1 pick which backend case runs: a bind to the current account, or a
 * WeChat login.
 */
package com.zenrizo.tonglian.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.Start;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.ui.MainActivity;
import com.zenrizo.tonglian.ui.home.WebViewActivity;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.mine.LoginPhoneActivity;
import com.zenrizo.tonglian.ui.mine.MineFragment;
import com.zenrizo.tonglian.ui.mine.personal.PersonalInfoActivity;
import com.zenrizo.tonglian.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AccountTestBase {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void mineAndPersonalInfoShowProfile() throws Exception {
        // Marks the home screen as already visited before the launcher activity starts.
        UserInfoUtils.setIsFirstInHome(mApp, false);
        login();
        Activity main = Start.launchLauncher();
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.rb_mine);
        RecyclerView list = ((MainActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView().findViewById(R.id.recyclerView);
        // The list and the VIP text appear only after the backend answers, so the test waits for
        // more than two items and for the VIP text.
        idleUntil(() -> list.getAdapter().getItemCount() > 2 && screenText(main).contains("VIP"));
        String text = screenText(main);
        assertTrue(text, text.contains("林先生\n13800000000") && text.contains("VIP到期时间：2030-12-31"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlMemberService).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivSex).getVisibility());
        click(main, R.id.rlUserInfo);
        String info = screenText(next(main, PersonalInfoActivity.class));
        // 去绑定 shows that WeChat is not bound yet for the seeded account.
        assertTrue(info, info.contains("林先生\n13800000000\n男\n去绑定"));
    }

    @Test
    public void weChatBindThenUnbind() {
        installWeChat();
        login();
        ActivityController<PersonalInfoActivity> controller = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        PersonalInfoActivity info = controller.get();
        click(info, R.id.rlWxBind);
        WXEntryActivity wx = weChatAnswers(info, "bind-1");
        idleUntil(wx::isFinishing);
        assertEquals("绑定成功", toast());
        // Pausing and resuming the info screen makes it read the binding again, so it now shows
        // 已绑定.
        controller.pause().resume();
        assertTrue(screenText(info).contains("已绑定"));
        click(info, R.id.rlWxBind);
        DialogFragment dialog = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("unbind");
        // Clicks the confirm button of the dialog tagged unbind; the screen then shows 去绑定 again.
        dialog.getDialog().findViewById(R.id.tvOk).performClick();
        idleUntil(() -> screenText(info).contains("去绑定"));
    }

    @Test
    public void weChatLoginBindsPhoneThenLogsIn() {
        installWeChat();
        // With mIsBack set to true, a finished login does not start MainActivity, so both login
        // screens simply finish.
        LoginActivity.mIsBack = true;
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvWeixin);
        // The first WeChat login with login-1 reaches an account without a phone, so
        // WXEntryActivity opens LoginPhoneActivity with fromThirdLogin.
        LoginPhoneActivity bind = next(weChatAnswers(login, "login-1"), LoginPhoneActivity.class);
        assertEquals("fromThirdLogin", bind.getIntent().getStringExtra("login_from"));
        type(bind, R.id.etPhone, "13711112222");
        click(bind, R.id.tvGetSms);
        Intent captcha = nextIntent(bind, WebViewActivity.class.getName());
        shadowOf(bind).receiveResult(captcha, Activity.RESULT_OK, new Intent().putExtra("content", "ok"));
        type(bind, R.id.etSms, smsCode("13711112222"));
        click(bind, R.id.tvButton);
        idleUntil(() -> bind.isFinishing() && login.isFinishing());

        // After the stored user is cleared, the same code logs in directly, because the account
        // now has the phone number bound above.
        UserInfoUtils.clearUserInfo(mApp);
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.tvWeixin);
        WXEntryActivity wx = weChatAnswers(again, "login-1");
        idleUntil(() -> wx.isFinishing() && again.isFinishing());
        assertEquals("13711112222", UserInfoUtils.getUserPhone(mApp));
    }

    /** The phone has WeChat. */
    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(mApp.getPackageManager()).installPackage(weChat);
    }

    /** Acts as WeChat: takes the app's SendAuth request and answers it with an authorization code. */
    private WXEntryActivity weChatAnswers(Activity from, String code) {
        Intent request = shadowOf(from).getNextStartedActivity();
        // The request must be addressed to WeChat's package, com.tencent.mm.
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // Alongside the response fields, the bundle also gets a wx_token_key entry.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = from.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        args.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        MMessageActV2.send(from, args);
        // The activity is built from the intent that MMessageActV2 started, so its initData
        // handles this answer through onResp.
        return next(from, WXEntryActivity.class);
    }
}
