/*
 * Backend replacement, account paths: SMS codes (printed to the log as "SMS <phone> <code>"),
 * registration, password and SMS login, profile edits, avatar upload, WeChat binding, chat ids and
 * invitations. Passwords travel and are kept as the app sends them, in plain text.
 */
package tonglian.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static tonglian.backend.BackendServer.num;
import static tonglian.backend.BackendServer.obj;
import static tonglian.backend.BackendServer.ok;
import static tonglian.backend.BackendServer.refuse;
import static tonglian.backend.BackendServer.relogin;
import static tonglian.backend.BackendServer.str;

final class AccountHandlers {

    private AccountHandlers() {
    }

    static void register(BackendServer s) {
        Store db = s.db;
        // The token each sendCode answers; registration and reset hand it back with the code.
        Map<String, String> codeTokens = new HashMap<>();

        // device_id is "add" (sign-up), "forget" (reset) or the device id (SMS login).
        s.on("api/sendCode", r -> {
            String phone = r.s("phone");
            if (!phone.matches("1\\d{10}")) return refuse("手机号格式不正确");
            boolean known = db.find("users", "user_phone", phone) != null;
            if (r.s("device_id").equals("add") && known) return refuse("该手机号已注册");
            if (r.s("device_id").equals("forget") && !known) return refuse("该手机号未注册");
            String code = String.valueOf(100000 + db.random.nextInt(900000));
            db.codes.put(phone, code);
            codeTokens.put(phone, Long.toHexString(db.random.nextLong()));
            System.out.println("SMS " + phone + " " + code);
            return ok("验证码已发送", codeTokens.get(phone));
        });

        // type "add" signs up, "forget" resets the password (both need the SMS code and its token), "edit" changes
        // the profile of the AuthToken's user: phone, user_nick, sex, or pwd with the old one as pwd2.
        s.on("api/register", r -> {
            if (r.s("type").equals("edit")) {
                JsonObject u = r.user();
                if (u == null) return relogin();
                if (r.has("pwd")) {
                    if (!r.s("pwd2").equals(str(u, "pwd"))) return refuse("原密码错误");
                    u.addProperty("pwd", r.s("pwd"));
                }
                if (r.has("phone")) {
                    if (!r.s("phone").matches("1\\d{10}")) return refuse("手机号格式不正确");
                    JsonObject other = db.find("users", "user_phone", r.s("phone"));
                    if (other != null && other != u) return refuse("该手机号已注册");
                    u.addProperty("user_phone", r.s("phone"));
                }
                if (r.p.containsKey("user_nick")) u.addProperty("user_nick", r.s("user_nick"));
                if (r.has("sex")) u.addProperty("sex", r.i("sex", 0));
                return ok("修改成功", db.userBean(u, r.s("AuthToken")));
            }
            String phone = r.s("phone");
            if (!checkCode(db, phone, r.s("code"))) return refuse("验证码错误");
            if (!r.s("token").equals(codeTokens.get(phone))) return refuse("验证码已失效，请重新获取");
            if (r.s("pwd").isEmpty()) return refuse("请输入密码");
            JsonObject u = db.find("users", "user_phone", phone);
            if (r.s("type").equals("forget")) {
                if (u == null) return refuse("该手机号未注册");
            } else if (u != null) {
                return refuse("该手机号已注册");
            } else {
                u = newUser(db, phone);
            }
            u.addProperty("pwd", r.s("pwd"));
            db.codes.remove(phone);
            return ok(r.s("type").equals("forget") ? "密码已重置" : "注册成功", db.userBean(u, db.token(u)));
        });

        s.on("api/login", r -> {
            JsonObject u = db.find("users", "user_phone", r.s("phone"));
            if (u == null) return refuse("该手机号未注册");
            if (!str(u, "pwd").equals(r.s("pwd"))) return refuse("密码错误");
            return ok("登录成功", db.userBean(u, db.token(u)));
        });

        // SMS login, also used to bind a phone after a WeChat login (wx_union_id) with an optional
        // referrer_phone; an unknown phone becomes a new account.
        s.on("api/userVerify", r -> {
            String phone = r.s("phone");
            if (!checkCode(db, phone, r.s("code"))) return refuse("验证码错误");
            db.codes.remove(phone);
            JsonObject u = db.find("users", "user_phone", phone);
            if (u == null) {
                u = newUser(db, phone);
                if (db.find("users", "user_phone", r.s("referrer_phone")) != null) u.addProperty("invite", r.s("referrer_phone"));
            }
            if (r.has("wx_union_id")) bindWx(db, u, r.s("wx_union_id"));
            return ok("登录成功", db.userBean(u, db.token(u)));
        });

        s.on("api/getUserInfo", r -> {
            JsonObject u = r.user();
            return u == null ? relogin() : ok(db.userBean(u, r.s("AuthToken")));
        });

        s.on("api/uploadHeadImg", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            if (r.files.isEmpty()) return refuse("请选择图片");
            String path = db.url + "static/head/" + db.store("head", r.fileNames.get(0)[1], r.files.get(0));
            u.addProperty("user_pic", path);
            return ok("上传成功", obj("file_name", path));
        });

        // WeChat login: this replacement has no WeChat to exchange the SendAuth code with, so the code
        // stands for the WeChat account. Answers its union id, and the user bound to it with a token.
        s.on("api/saveWxInfo", r -> {
            if (!r.has("code")) return refuse("微信授权失败");
            JsonObject u = db.find("users", "wx_union_id", "wx" + r.s("code"));
            return ok(u == null ? obj("wx_union_id", "wx" + r.s("code")) : db.userBean(u, db.token(u)));
        });

        s.on("api/bindingWx", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            if (!r.has("wx_union_id")) return refuse("微信授权失败");
            bindWx(db, u, r.s("wx_union_id"));
            return ok("绑定成功", db.userBean(u, r.s("AuthToken")));
        });

        s.on("api/removeBind", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            if (num(u, "buyer_id") == 0) return refuse("未绑定微信");
            u.addProperty("buyer_id", 0);
            u.addProperty("buyer_nick", "");
            u.remove("wx_union_id");
            return ok("解绑成功", "");
        });

        // The chat id of a user (source "2") or of an agent (source "1"); the chat works on these.
        s.on("chat/userChatV2", r -> {
            String id = r.s("user_id");
            boolean agent = r.s("source").equals("1");
            if ((agent ? db.find("agents", r.i("user_id", -1)) : db.find("users", r.i("user_id", -1))) == null)
                return refuse("用户不存在");
            return ok(obj("only_id", (agent ? "a" : "u") + id, "user_id", id));
        });

        s.on("api/myInvite", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            return ok(obj("phone", str(u, "invite"), "referrer_source", 10, "invite", str(u, "invite")));
        });

        s.on("api/setUserInvite", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            if (!str(u, "invite").isEmpty()) return refuse("您已有邀请人");
            JsonObject inviter = db.find("users", "user_phone", r.s("phone"));
            if (inviter == null) return refuse("该手机号未注册");
            if (inviter == u) return refuse("不能填写自己的手机号");
            u.addProperty("invite", r.s("phone"));
            return ok("设置成功", "");
        });

        s.on("api/inviteList", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            List<JsonObject> invited = new ArrayList<>();
            for (JsonObject x : db.where("users", "invite", str(u, "user_phone")))
                invited.add(obj("id", num(x, "id"), "phone", str(x, "user_phone"), "invite", "已注册", "user_nick", str(x, "user_nick"),
                        "create_time", str(x, "create_time")));
            return ok(r.page(invited));
        });

        s.on("api/qrCode", r -> r.user() == null ? relogin()
                : ok(obj("path", db.url + "static/qr/" + num(r.user(), "id") + "-" + r.s("referrer_source") + ".png")));
    }

    private static boolean checkCode(Store db, String phone, String code) {
        return !code.isEmpty() && code.equals(db.codes.get(phone));
    }

    /** buyer_id is the number of the WeChat binding, 0 when there is none. */
    private static void bindWx(Store db, JsonObject u, String unionId) {
        u.addProperty("buyer_id", db.nextId());
        u.addProperty("wx_union_id", unionId);
    }

    private static JsonObject newUser(Store db, String phone) {
        JsonObject u = obj("user_phone", phone, "user_nick", "用户" + phone.substring(7), "user_pic", "", "sex", 0, "buyer_id", 0, "buyer_nick", "",
                "serve_id", 0, "end_time", "", "is_show_serve", 0, "invite", "", "city", "上海市");
        return db.insert("users", u);
    }

}
