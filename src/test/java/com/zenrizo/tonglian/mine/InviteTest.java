/*
 * Robolectric tests of inviting. The invite screen shows the user's code and invited friends and
 * reacts to the share, QR-save and rule links. The inviter screen checks a phone number locally,
 * accepts one inviter and then offers a call to that inviter. After each toast the main looper is
 * idled before the next click.
 */
package com.zenrizo.tonglian.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.mine.InviteFriendsActivity;
import com.zenrizo.tonglian.ui.mine.MineWebViewActivity;
import com.zenrizo.tonglian.ui.mine.MyInviteUserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.zenrizo.tonglian.mine.LookRecordTest.fromMine;
import static com.zenrizo.tonglian.mine.LookRecordTest.grantCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteTest extends AppTestBase {

    @Test
    public void inviteScreenShowsMyCodeAndInvitedFriendsSharesAndSavesTheQrCode() throws Exception {
        login();
        InviteFriendsActivity a = follow(fromMine(R.id.rlInvite), InviteFriendsActivity.class);
        // Waiting for the invited friend's entry also waits for the page data, after which the
        // invite code is on screen too.
        idleUntil(() -> screenText(a).contains("13900000001\n已注册"));
        assertTrue(screenText(a).contains("您的邀请码：13800000000"));
        a.findViewById(R.id.tvWeiChat).performClick();
        // With WeChat not installed in the test environment, the share button only shows a toast.
        assertEquals("您还没有安装微信", toast());
        // The looper is run after the toast so that the next click is accepted, the same step the
        // rating test takes.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tvQr).performClick();
        // The QR dialog is a plain Dialog, taken as the latest one shown. Its image is set later,
        // hence the second wait on the drawable.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_image) != null);
        Dialog qr = ShadowDialog.getLatestDialog();
        idleUntil(() -> ((ImageView) qr.findViewById(R.id.iv_dialog_image)).getDrawable() != null);
        qr.findViewById(R.id.tv_dialog_button).performClick();
        assertEquals("已保存到相册", toast());
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tvInviteRule).performClick();
        // The rule link opens the web screen with a url that contains inviteRules.
        assertTrue(follow(a, MineWebViewActivity.class).getIntent().getStringExtra("url").contains("inviteRules"));
    }

    @Test
    public void inviterIsCheckedCommittedOnceAndCalled() {
        login();
        MyInviteUserActivity a = Robolectric.buildActivity(MyInviteUserActivity.class).setup().get();
        // A second screen is built before the inviter is committed. It still offers the commit
        // button, so it tests the backend's refusal of a second inviter.
        MyInviteUserActivity stale = Robolectric.buildActivity(MyInviteUserActivity.class).setup().get();
        EditText phone = a.findViewById(R.id.etInvitePhone);
        // The call icon is hidden while no inviter is set, which also shows that the first load
        // has finished.
        idleUntil(() -> a.findViewById(R.id.ivCallInviter).getVisibility() == View.GONE);
        // A seven-digit number fails the local phone check and produces a toast.
        phone.setText("1390000");
        a.findViewById(R.id.tvCommit).performClick();
        assertEquals("请输入正确的手机号", toast());
        shadowOf(Looper.getMainLooper()).idle();
        phone.setText("13900000001");
        a.findViewById(R.id.tvCommit).performClick();
        idleUntil(() -> screenText(a).contains("我的邀请人：13900000001"));
        // After a successful commit, the phone input is hidden.
        assertEquals(View.GONE, phone.getVisibility());
        grantCalls();
        a.findViewById(R.id.ivCallInviter).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent call = shadowOf(a).getNextStartedActivity();
        // The call intent carries the inviter's number as a tel: URI.
        assertEquals("tel:13900000001", call.getData().toString());

        // stale loaded its state before the commit, so its commit button is still visible.
        idleUntil(() -> stale.findViewById(R.id.tvCommit).getVisibility() == View.VISIBLE);
        ((EditText) stale.findViewById(R.id.etInvitePhone)).setText("13900000001");
        stale.findViewById(R.id.tvCommit).performClick();
        idleUntil(() -> toast().equals("您已有邀请人"));
    }
}
