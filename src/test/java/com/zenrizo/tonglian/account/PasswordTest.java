/*
 * Changes the password of the seeded account from its settings screen. A mismatch between the two
 * new-password fields is refused by the screen itself. A wrong old password is refused by the
 * backend, and the screen stays open. After a correct change, a login with the new password proves
 * that it was saved.
 */
package com.zenrizo.tonglian.account;

import android.app.Activity;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.mine.setting.EditPasswordActivity;
import com.zenrizo.tonglian.ui.mine.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PasswordTest extends AccountTestBase {

    @Test
    public void changePasswordRefusesMismatchAndWrongOld() throws Exception {
        login();
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.tvEditPsw);
        EditPasswordActivity edit = next(setting, EditPasswordActivity.class);
        type(edit, R.id.etOldPsw, "000000");
        type(edit, R.id.etNewPsw, "abcdef");
        type(edit, R.id.etConfirmPsw, "abcdeg");
        click(edit, R.id.tvCommit);
        // The mismatch is checked with no waiting, so this check happens before any request is
        // sent.
        assertEquals("两次输入的密码不一致", toast());
        type(edit, R.id.etConfirmPsw, "abcdef");
        click(edit, R.id.tvCommit);
        idleUntil(() -> toast().equals("原密码错误"));
        assertFalse(edit.isFinishing());
        type(edit, R.id.etOldPsw, "123456");
        click(edit, R.id.tvCommit);
        idleUntil(edit::isFinishing);
        assertEquals("修改成功", toast());
        // The backend runs once per test class, so this new password lasts only for this class's
        // server.
        login("13800000000", "abcdef");
    }
}
