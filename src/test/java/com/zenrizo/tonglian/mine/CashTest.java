/*
 * Robolectric tests of the cash screens reached from Mine: the cash account and its withdrawal
 * button, the bill ledger, and the red-packet list with its rule dialog and links. Rows are found
 * with LookRecordTest.row by the ending of one text view, then read field by field through text.
 * The assertions rest on the backend's data for the logged-in user. Examples are a balance of
 * 150.00 and the packets FX202401003 (expired) and FX202406001 (usable).
 */
package com.zenrizo.tonglian.mine;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.Start;
import com.zenrizo.tonglian.ui.mine.InviteFriendsActivity;
import com.zenrizo.tonglian.ui.mine.account.BillDetailsActivity;
import com.zenrizo.tonglian.ui.mine.account.CashAccountActivity;
import com.zenrizo.tonglian.ui.mine.account.CashFanxianActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.zenrizo.tonglian.mine.LookRecordTest.fromMine;
import static com.zenrizo.tonglian.mine.LookRecordTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CashTest extends AppTestBase {

    /**
     * Reads the text of the view with the given id under row. It throws ClassCastException if that
     * view is not a TextView, and NullPointerException if no such view exists.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawalTakesTheWholeBalanceAndAnEmptyOneIsRefused() throws Exception {
        login();
        CashAccountActivity a = follow(fromMine(R.id.rlCashAccount), CashAccountActivity.class);
        TextView money = a.findViewById(R.id.tv_money);
        // The balance is filled in after an asynchronous load, so the test waits for the exact
        // formatted value.
        idleUntil(() -> money.getText().toString().equals("150.00"));
        View button = a.findViewById(R.id.tv_tixian);
        button.performClick();
        // The button is disabled at once on the click, before the request returns.
        assertFalse(button.isEnabled());
        // The whole 150.00 is withdrawn, so the balance drops to 0.00 rather than by part of it.
        idleUntil(() -> money.getText().toString().equals("0.00"));
        assertEquals("提现申请已提交，请等待审核", toast());
        // The button is enabled again once the request has finished.
        assertTrue(button.isEnabled());
        button.performClick();
        // With a balance of 0.00, a second click is refused with a toast.
        idleUntil(() -> toast().equals("没有可提现的金额"));
    }

    @Test
    public void ledgerListsIncomesAndWithdrawalsWithTheirStates() {
        login();
        CashAccountActivity a = Robolectric.buildActivity(CashAccountActivity.class).setup().get();
        // The top-right text of the account screen opens the ledger.
        a.findViewById(R.id.tvRigthText).performClick();
        RecyclerView list = follow(a, BillDetailsActivity.class).findViewById(R.id.rcy_list);
        // Amounts carry their sign: outgoing rows read -100.00 and -30.00, and the incoming one
        // reads +200.00. row matches on the ending of that text.
        idleUntil(() -> row(list, R.id.tvMoneyAccount, "-100.00") != null);
        View out = row(list, R.id.tvMoneyAccount, "-100.00");
        assertEquals("申请提现", text(out, R.id.tvTitle));
        assertEquals("（提现成功）", text(out, R.id.tvStatus1));
        assertEquals("签约返现", text(row(list, R.id.tvMoneyAccount, "+200.00"), R.id.tvTitle));
        assertEquals("（现金过期）", text(row(list, R.id.tvMoneyAccount, "-30.00"), R.id.tvStatus1));
    }

    @Test
    public void redPacketsShowTheirStatesAndRuleAndLeadToShopsAndInvites() throws Exception {
        login();
        // The launcher is started so that the find-shop link has a main screen whose shops tab it
        // can select.
        Activity main = Start.launchLauncher();
        CashFanxianActivity f = Robolectric.buildActivity(CashFanxianActivity.class).setup().get();
        RecyclerView list = f.findViewById(R.id.rcy_list);
        idleUntil(() -> row(list, R.id.tvQuanNumber, "FX202401003") != null);
        View expired = row(list, R.id.tvQuanNumber, "FX202401003");
        // The expired packet shows a status stamp and hides its find-shop link, while the usable
        // one keeps the link.
        assertEquals(View.VISIBLE, expired.findViewById(R.id.ivQuanStatus).getVisibility());
        assertEquals(View.GONE, expired.findViewById(R.id.tvFindShop).getVisibility());
        View usable = row(list, R.id.tvQuanNumber, "FX202406001");
        assertEquals("有效期：2030-12-31", text(usable, R.id.tvYouxiaoqi));
        assertEquals("200", text(usable, R.id.tvMoney));
        usable.findViewById(R.id.ivFanxianRule).performClick();
        // The rule dialog is a DialogFragment shown under the tag redPacketFanxianDialog, so it is
        // looked up by that tag once the fragment transaction has run.
        idleUntil(() -> f.getSupportFragmentManager().findFragmentByTag("redPacketFanxianDialog") != null);
        DialogFragment rule = (DialogFragment) f.getSupportFragmentManager().findFragmentByTag("redPacketFanxianDialog");
        assertEquals("通过平台成功签约租铺后，返现至现金账户。", text(rule.getDialog().getWindow().getDecorView(), R.id.tv_content));
        usable.findViewById(R.id.tvFindShop).performClick();
        idleUntil(() -> ((RadioGroup) main.findViewById(R.id.rg_tab)).getCheckedRadioButtonId() == R.id.rb_shop);
        assertTrue(f.isFinishing());

        // The first screen is finishing after the tab switch, so a new one is built to test the
        // link to the invite screen.
        CashFanxianActivity again = Robolectric.buildActivity(CashFanxianActivity.class).setup().get();
        again.findViewById(R.id.iv_get_more_red_packet).performClick();
        follow(again, InviteFriendsActivity.class);
    }

    /**
     * Returns the rule text of the open dialog. It returns an empty string if no fragment has the
     * tag or its Dialog is not created yet, so it can be polled in idleUntil without throwing.
     */
    static String shownRule(CashFanxianActivity f) {
        DialogFragment rule = (DialogFragment) f.getSupportFragmentManager().findFragmentByTag("redPacketFanxianDialog");
        return rule == null || rule.getDialog() == null ? "" : text(rule.getDialog().getWindow().getDecorView(), R.id.tv_content);
    }

    @Test
    public void eachRedPacketShowsItsOwnRule() {
        login();
        CashFanxianActivity f = Robolectric.buildActivity(CashFanxianActivity.class).setup().get();
        RecyclerView list = f.findViewById(R.id.rcy_list);
        idleUntil(() -> row(list, R.id.tvQuanNumber, "FX202401003") != null);
        row(list, R.id.tvQuanNumber, "FX202406001").findViewById(R.id.ivFanxianRule).performClick();
        idleUntil(() -> shownRule(f).equals("通过平台成功签约租铺后，返现至现金账户。"));
        ((DialogFragment) f.getSupportFragmentManager().findFragmentByTag("redPacketFanxianDialog")).dismiss();
        idleUntil(() -> f.getSupportFragmentManager().findFragmentByTag("redPacketFanxianDialog") == null);
        row(list, R.id.tvQuanNumber, "FX202401003").findViewById(R.id.ivFanxianRule).performClick();
        // FX202401003 has a different text from FX202406001, which shows that each row passes its
        // own rule rather than a shared one.
        idleUntil(() -> shownRule(f).equals("活动期间签约可用。"));
    }
}
