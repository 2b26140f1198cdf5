/*
 * Drives sign-up and password reset through the login screens, from phone number and SMS code to
 * the password page. RegisterFinishActivity serves both flows, and its "type" extra tells them
 * apart: "add" for sign-up, "forget" for a reset. A sign-up first has a mismatched password
 * refused, then closes both the password page and the login page and stores the phone as the
 * user's. A reset returns to LoginActivity instead, and the new password is then used to log in.
 */
package com.zenrizo.tonglian.account;

import android.app.Activity;
import android.widget.CheckBox;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.ui.mine.ForgetPswActivity;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.mine.RegisterFinishActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class RegisterTest extends AccountTestBase {

    @Test
    public void registerSetsPasswordAndLogsIn() throws Exception {
        // The static flag is set before LoginActivity is built, so the screen sees it while being
        // created; the reset test leaves it alone.
        LoginActivity.mIsBack = true;
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvRegister);
        type(login, R.id.etPhone, "13912345678");
        click(login, R.id.tvGetSms);
        // The code is looked up for the same phone, so it only exists once the tap on tvGetSms
        // before it has asked for it.
        type(login, R.id.etSms, smsCode("13912345678"));
        click(login, R.id.tvButton);
        RegisterFinishActivity finish = next(login, RegisterFinishActivity.class);
        // "add" marks the sign-up flow; the reset flow below expects "forget" from the same page.
        assertEquals("add", finish.getIntent().getStringExtra("type"));
        type(finish, R.id.etPassword, "abc123");
        // Differs from the password by its last digit, so the first submit must be refused.
        type(finish, R.id.etEnsurePassword, "abc124");
        ((CheckBox) finish.findViewById(R.id.cbProtoval)).setChecked(true);
        click(finish, R.id.tvRegister);
        // The mismatch is refused before any request is made, and the page stays open for a second
        // try.
        assertEquals("两次输入的密码不一致", toast());
        type(finish, R.id.etEnsurePassword, "abc123");
        click(finish, R.id.tvRegister);
        waitMs(500);
        // A finished sign-up closes the password page and then the login page under it.
        idleUntil(finish::isFinishing);
        idleUntil(login::isFinishing);
        // The stored phone shows that the new account is the one now logged in.
        assertEquals("13912345678", UserInfoUtils.getUserPhone(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvForgetPsw);
        ForgetPswActivity forget = next(login, ForgetPswActivity.class);
        type(forget, R.id.etPhone, "13800000000");
        click(forget, R.id.tvGetSms);
        type(forget, R.id.etSms, smsCode("13800000000"));
        click(forget, R.id.tvButton);
        RegisterFinishActivity finish = next(forget, RegisterFinishActivity.class);
        // The same page serves the reset, and only this extra tells it apart from sign-up.
        assertEquals("forget", finish.getIntent().getStringExtra("type"));
        type(finish, R.id.etPassword, "654321");
        type(finish, R.id.etEnsurePassword, "654321");
        ((CheckBox) finish.findViewById(R.id.cbProtoval)).setChecked(true);
        click(finish, R.id.tvRegister);
        waitMs(500);
        // After a reset the password page starts LoginActivity rather than just finishing.
        next(finish, LoginActivity.class);
        // Logging in with the new password proves the reset reached the backend.
        login("13800000000", "654321");
    }
}
