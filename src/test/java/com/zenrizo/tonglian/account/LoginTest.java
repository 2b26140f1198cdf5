/*
 * Tests login through the real screens against the backend, using the seeded account 13800000000
 * with password 123456. The tests cover a password login started from the logged-out Mine tab, the
 * checks that refuse bad input, and an SMS login that rejects a wrong code and then accepts the
 * code the backend printed.
 */
package com.zenrizo.tonglian.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.Start;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.ui.MainActivity;
import com.zenrizo.tonglian.ui.home.WebViewActivity;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.mine.LoginPhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AccountTestBase {

    @Test
    public void passwordLoginFromLoggedOutMine() throws Exception {
        Activity main = Start.launchLauncher();
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.rb_mine);
        // The Mine tab shows this login prompt only while nobody is logged in; the click below
        // opens LoginActivity from there.
        idleUntil(() -> screenText(main).contains("请登录/注册"));
        click(main, R.id.rlUserInfo);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.etPhone, "13800000000");
        type(login, R.id.etPassword, "123456");
        click(login, R.id.tvButton);
        idleUntil(login::isFinishing);
        // Once LoginActivity finishes, the Mine tab shows the phone number of the account that
        // just logged in.
        idleUntil(() -> screenText(main).contains("13800000000"));
    }

    @Test
    public void loginRefusesBadPhoneAndWrongPassword() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvButton);
        // The empty-phone and short-phone messages are checked right after the click, with no
        // waiting, so they come from the screen itself. The wrong-password message comes from the
        // backend, so the test waits for it.
        assertEquals("请输入手机号", toast());
        // This number has 7 digits, fewer than the 11 of a full number, so the screen asks for a
        // correct phone number.
        type(login, R.id.etPhone, "1380000");
        click(login, R.id.tvButton);
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.etPhone, "13800000000");
        type(login, R.id.etPassword, "654321");
        click(login, R.id.tvButton);
        idleUntil(() -> toast().equals("密码错误"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsLoginRefusesUnknownCodeThenLogsIn() throws Exception {
        // With mIsBack set to false, a successful login starts MainActivity; the last line checks
        // that it does.
        LoginActivity.mIsBack = false;
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvSmsLogin);
        LoginPhoneActivity sms = next(login, LoginPhoneActivity.class);
        assertEquals("fromNormalLogin", sms.getIntent().getStringExtra("login_from"));
        type(sms, R.id.etPhone, "13800000000");
        click(sms, R.id.tvGetSms);
        Intent captcha = shadowOf(sms).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), captcha.getComponent().getClassName());
        assertEquals("type_vertify", captcha.getStringExtra("type"));
        // Plays the captcha page's answer with content "ok"; only after this answer does the SMS
        // request go to the backend.
        shadowOf(sms).receiveResult(captcha, Activity.RESULT_OK, new Intent().putExtra("content", "ok"));
        String code = smsCode("13800000000");
        type(sms, R.id.etSms, "000000");
        click(sms, R.id.tvButton);
        idleUntil(() -> toast().equals("验证码错误"));
        type(sms, R.id.etSms, code);
        click(sms, R.id.tvButton);
        idleUntil(sms::isFinishing);
        assertEquals("13800000000", UserInfoUtils.getUserPhone(RuntimeEnvironment.getApplication()));
        assertEquals(MainActivity.class.getName(), shadowOf(sms).getNextStartedActivity().getComponent().getClassName());
    }
}
