/*
 * Backend replacement, money paths: the cash account and its ledger, withdrawals, cash-back red
 * packets, and the payments, collection vouchers and invalidation notices agents record for a client.
 */
package tonglian.backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static tonglian.backend.BackendServer.dbl;
import static tonglian.backend.BackendServer.num;
import static tonglian.backend.BackendServer.obj;
import static tonglian.backend.BackendServer.ok;
import static tonglian.backend.BackendServer.refuse;
import static tonglian.backend.BackendServer.relogin;
import static tonglian.backend.BackendServer.str;

final class MoneyHandlers {

    private MoneyHandlers() {
    }

    static void register(BackendServer s) {
        Store db = s.db;

        s.on("api/totalAccount", r -> {
            JsonObject u = r.user();
            return u == null ? relogin() : ok(obj("total", String.format("%.2f", balance(db, u))));
        });

        // The whole amount asked for must be in the account; it waits as 提现中 (status 0).
        s.on("api/applyForWithdraw", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            double money = r.d("money", 0);
            if (money <= 0) return refuse("没有可提现的金额");
            if (money > balance(db, u) + 0.001) return refuse("提现金额超过账户余额");
            db.insert("ledger", obj("user_id", num(u, "id"), "is_essay", 2, "money", String.format("%.2f", money),
                    "title", "提现", "status", 0, "user_phone", r.s("user_phone"), "user_name", r.s("user_name")));
            return ok("提现申请已提交，请等待审核", "");
        });

        s.on("api/userAccountBalanceList", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            List<JsonObject> list = db.where("ledger", "user_id", str(u, "id"));
            list.sort((a, b) -> str(b, "create_time").compareTo(str(a, "create_time")));
            return ok(r.page(list));
        });

        s.on("api/couponList", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : db.where("coupons", "user_id", str(u, "id"))) {
                JsonObject o = c.deepCopy();
                o.addProperty("id", str(c, "id"));
                o.addProperty("status", couponStatus(c));
                list.add(o);
            }
            return ok(r.page(list));
        });

        // Red packets not shown yet, each once; none without a login.
        s.on("api/getHomeCoupon", r -> {
            JsonObject u = r.user();
            List<JsonObject> list = new ArrayList<>();
            if (u != null) for (JsonObject c : db.where("coupons", "user_id", str(u, "id"))) {
                if (couponStatus(c) != 0 || c.has("shown")) continue;
                c.addProperty("shown", true);
                list.add(obj("title", str(c, "title"), "subheading", str(c, "subheading"), "money", str(c, "money"),
                        "content", str(c, "activity_rule")));
            }
            return ok(list);
        });

        s.on("api/getUserPayLogV2", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : db.where("payments", "user_id", str(u, "id"))) {
                JsonObject o = p.deepCopy();
                o.addProperty("external_address", str(db.house(num(p, "house_id")), "address"));
                o.addProperty("house_id", str(p, "house_id"));   // a string in MyPayRecordListBean
                list.add(o);
            }
            return ok(r.page(list));
        });

        s.on("api/getManyPayLogVoucherInfo", r -> {
            JsonObject v = voucher(db, r.user(), r.i("voucher_id", -1));
            return r.user() == null ? relogin() : v == null ? refuse("凭证不存在") : ok(v);
        });

        // The informed-consent letter of a payment: who the money is paid to.
        s.on("api/getPayLogVoucher", r -> {
            if (r.user() == null) return relogin();
            JsonObject p = db.find("payments", r.i("pay_id", -1));
            JsonObject v = p == null ? null : voucher(db, r.user(), num(p, "voucher_id"));
            return v == null ? refuse("凭证不存在") : ok(obj("pay_unit", str(v, "pay_unit"), "money", str(p, "money"), "agent_id", num(p, "agent_id")));
        });

        // The invalidation notices for the payments whose ids are listed in pay_log_id_str.
        s.on("api/getCommissionRevoke", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            List<String> ids = Arrays.asList(r.s("pay_log_id_str").split(","));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject x : db.t("revokes")) {
                JsonObject p = db.find("payments", num(x, "pay_id"));
                if (ids.contains(str(x, "pay_id")) && p != null && num(p, "user_id") == num(u, "id")) {
                    JsonObject o = x.deepCopy();
                    o.addProperty("id", num(x, "pay_id"));   // InformInvalidBooks shows its id as the 收款ID
                    list.add(o);
                }
            }
            return ok(list);
        });

        // The signed letter or notice: the voucher's payments leave 待客户签名 for 待审核.
        s.on("api/saveVoucher", r -> {
            JsonObject v = voucher(db, r.user(), r.i("voucher_id", -1));
            if (r.user() == null) return relogin();
            if (v == null) return refuse("凭证不存在");
            if (!r.has("notification_img")) return refuse("请先签名");
            v.addProperty("notification_img", r.s("notification_img"));
            for (JsonObject p : db.where("payments", "voucher_id", str(v, "id"))) {
                p.addProperty("status", 1);
                p.addProperty("is_signature", 0);
            }
            return ok("提交成功", "");
        });
    }

    /** Income not expired (status 4) less withdrawals not failed (status 2). */
    static double balance(Store db, JsonObject u) {
        double total = 0;
        for (JsonObject x : db.where("ledger", "user_id", str(u, "id"))) {
            if (num(x, "is_essay") == 1) total += dbl(x, "money");
            if (num(x, "is_essay") == 2 && num(x, "status") != 2) total -= dbl(x, "money");
        }
        return total;
    }

    /** 0 usable, 1 used, 2 past its validity date. */
    private static int couponStatus(JsonObject c) {
        if (num(c, "status") == 1) return 1;
        return str(c, "validity").compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0 ? 2 : 0;
    }

    private static JsonObject voucher(Store db, JsonObject u, int id) {
        JsonObject v = db.find("vouchers", id);
        return u == null || v == null || num(v, "user_id") != num(u, "id") ? null : v;
    }
}
