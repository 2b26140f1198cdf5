/*
 * Signs the two documents a pay record row can ask for: the consent letter behind 签名 on row 0, and
 * the invalidation notice behind 无效告知书 on row 1. Each page starts SignActivity. signAndSubmit
 * draws a stroke there and hands the activity's result back to the page by receiveResult, because
 * activities built one by one are not linked. The page's button then reads 提交, and submitting
 * closes it. Each job ends once the list row's state shows 待审核.
 */
package com.zenrizo.tonglian.entrust;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.mine.payrecord.InformInvalidActivity;
import com.zenrizo.tonglian.ui.mine.payrecord.InformTheBookActivity;
import com.zenrizo.tonglian.ui.mine.payrecord.MyPayRecordActivity;
import com.zenrizo.tonglian.ui.mine.payrecord.SignActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InformSignTest extends EntrustTestBase {

    /** 签名 on a 意向金 row: the letter, unsigned only asks for a signature; signed, it is submitted. */
    @Test
    public void signConsentLetter() throws Exception {
        Activity list = payRecords();
        InformTheBookActivity book = open(row(list, 0).findViewById(R.id.tvSignName), InformTheBookActivity.class);
        // The letter's text loads after the page opens, so the test waits for it before acting.
        idleUntil(() -> screenText(book).contains("城市商铺服务有限公司"));
        TextView commit = book.findViewById(R.id.tv_commit);
        Intent sign = started(commit);
        assertEquals(SignActivity.class.getName(), sign.getComponent().getClassName());
        // A cancelled signature leaves the page unsigned, so the button still asks for the
        // customer's signature.
        shadowOf(book).receiveResult(sign, Activity.RESULT_CANCELED, null);
        assertEquals("客户签名", commit.getText().toString());
        signAndSubmit(book, commit);
        // The whole row block, down to the start of the next row, ties the new state to this
        // payment.
        idleUntil(() -> screenText(list).contains("付款金额：20000元\n付款事由：意向金\n付款日期：2024-06-02\n最新状态：待审核\n商铺ID：1001\n商铺地址：上海市浦东新区银城中路88号\n查看凭证\n付款金额"));
    }

    /** 无效告知书 on a 佣金 row: the notice lists the payment it voids, is signed and submitted. */
    @Test
    public void signInvalidationNotice() throws Exception {
        Activity list = payRecords();
        InformInvalidActivity notice = open(row(list, 1).findViewById(R.id.tvSignWuxiao), InformInvalidActivity.class);
        // The notice names the collection it voids, with its ID and amount.
        idleUntil(() -> screenText(notice).contains("对于收款ID：702【收款金额42000元"));
        assertTrue(screenText(notice).contains("业务调整：佣金转中介费，"));
        TextView commit = notice.findViewById(R.id.tv_commit);
        signAndSubmit(notice, commit);
        idleUntil(() -> screenText(list).contains("付款事由：佣金\n付款日期：2024-06-08\n最新状态：待审核\n商铺ID：1001\n商铺地址：上海市浦东新区银城中路88号\n查看凭证\n付款金额"));
    }

    /**
     * Logs in and builds the list directly; the 押金 row appearing shows that the records have
     * loaded.
     */
    static Activity payRecords() {
        login();
        Activity list = Robolectric.buildActivity(MyPayRecordActivity.class).setup().get();
        idleUntil(() -> screenText(list).contains("付款事由：押金"));
        return list;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so rows 0 and 1
     * depend on the tall screen set by the base class config.
     */
    static View row(Activity list, int position) {
        return ((RecyclerView) list.findViewById(R.id.rcvList)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Draws a stroke in SignActivity, hands its result back and submits the signed page. */
    static void signAndSubmit(Activity page, TextView commit) {
        Intent start = started(commit);
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, start).setup().get();
        View pad = sign.findViewById(R.id.signature_pad);
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t, and their event times rise 50 ms apart, so the
        // pad sees one continuous stroke.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 30, 0));
        click(sign.findViewById(R.id.tv_commit));
        // Commit closes the sign page at once, so its result is already set here.
        assertTrue(sign.isFinishing());
        // The page gets the code and Intent that SignActivity left, as if it had returned on its
        // own.
        shadowOf(page).receiveResult(start, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        // Only a signed page shows 提交; unsigned, it keeps 客户签名.
        assertEquals("提交", commit.getText().toString());
        click(commit);
        // Submitting closes the page, and the list then reloads the row's new state.
        idleUntil(page::isFinishing);
    }
}
