/*
 * Reads the Mine tab's pay records and one collection voucher. Each row's whole text block is
 * matched, from amount to actions, so a row's action (签名, 无效告知书 or none) is tied to its kind and
 * state. The voucher page is opened from row 1's 查看凭证. Its picture starts ImageScanActivity with a
 * one-item image list.
 */
package com.zenrizo.tonglian.entrust;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.mine.payrecord.MyPayRecordActivity;
import com.zenrizo.tonglian.ui.mine.payrecord.PayVoucherDetailActivity;
import com.zenrizo.tonglian.ui.shop.ImageScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PayRecordTest extends EntrustTestBase {

    /** Mine's 付款记录 lists my payments: kind, amount, date, state, shop, and what each row offers. */
    @Test
    public void reviewPayments() throws Exception {
        MyPayRecordActivity list = open(launch(true).findViewById(R.id.tvPayRecord), MyPayRecordActivity.class);
        // The 押金 row appearing shows that the list has loaded.
        idleUntil(() -> screenText(list).contains("付款事由：押金"));
        String text = screenText(list);
        // A row waiting for a signature ends with the 签名 action after 查看凭证.
        assertTrue(text, text.contains("付款金额：20000元\n付款事由：意向金\n付款日期：2024-06-02\n最新状态：待客户签名\n商铺ID：1001\n商铺地址：上海市浦东新区银城中路88号\n查看凭证\n签名\n"));
        // The 佣金 row offers 无效告知书 in place of 签名.
        assertTrue(text, text.contains("付款事由：佣金\n付款日期：2024-06-08\n最新状态：待客户签名\n商铺ID：1001\n商铺地址：上海市浦东新区银城中路88号\n查看凭证\n无效告知书\n"));
        // An audited and stamped row offers nothing after 查看凭证.
        assertTrue(text, text.contains("付款事由：押金\n付款日期：2024-05-28\n最新状态：已审核盖章\n商铺ID：1004\n商铺地址：上海市浦东新区科苑路399号\n查看凭证\n"));
    }

    /** A row's 查看凭证 shows the collection voucher; its picture opens the image viewer. */
    @Test
    public void collectionVoucher() throws Exception {
        login();
        Activity list = Robolectric.buildActivity(MyPayRecordActivity.class).setup().get();
        idleUntil(() -> screenText(list).contains("付款事由：佣金"));
        // Row 1 is the 佣金 row whose voucher is checked.
        View row = ((RecyclerView) list.findViewById(R.id.rcvList)).findViewHolderForAdapterPosition(1).itemView;
        PayVoucherDetailActivity voucher = open(row.findViewById(R.id.tvDetail), PayVoucherDetailActivity.class);
        // Voucher details load after the page opens, so the test waits for the application ID.
        idleUntil(() -> screenText(voucher).contains("申请ID：752"));
        String text = screenText(voucher);
        assertTrue(text, text.contains("创建时间：2024-06-08 15:00:00") && text.contains("所属分部：浦东分部")
                && text.contains("交款人/交款单位：林先生") && text.contains("总收款金额：42000元")
                && text.contains("收款单位：城市商铺服务有限公司") && text.contains("审核人：李娜") && text.contains("经办人：王磊")
                && text.contains("无效告知书：") && text.contains("收款ID：702") && text.contains("收款事由：居间费"));
        Intent scan = started(voucher.findViewById(R.id.iv_pay_voucher_pic));
        assertEquals(ImageScanActivity.class.getName(), scan.getComponent().getClassName());
        List<String> images = scan.getStringArrayListExtra("images");
        // Exactly one image, whose file name carries the application ID 752.
        assertTrue(images.toString(), images.size() == 1 && images.get(0).endsWith("v752.jpg"));
    }
}
