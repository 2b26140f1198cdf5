/*
 * Backend replacement, chat paths. Chat ids are "u<user id>" for users and "a<agent id>" for agents
 * (see chat/userChatV2); messages are kept in memory with a read flag for the unread counts.
 */
package tonglian.backend;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static tonglian.backend.BackendServer.num;
import static tonglian.backend.BackendServer.obj;
import static tonglian.backend.BackendServer.ok;
import static tonglian.backend.BackendServer.refuse;
import static tonglian.backend.BackendServer.str;

final class ChatHandlers {

    private ChatHandlers() {
    }

    static void register(BackendServer s) {
        Store db = s.db;

        // type 1 text, 2 image (body = uploaded name), 3 shop card, 5 office card (body = its id).
        s.on("chat/pushMsg", r -> {
            if (person(db, r.s("from")) == null || person(db, r.s("target")) == null) return refuse("聊天对象不存在");
            if (!Arrays.asList("1", "2", "3", "5").contains(r.s("type"))) return refuse("消息类型错误");
            if (!r.has("msg_content")) return refuse("消息不能为空");
            // Forwarded through the IM service; a receiver logged in there gets it at once, not by the poll.
            boolean online = r.s("target").equals(EMClient.getInstance().getCurrentUser());
            JsonObject m = db.insert("messages", obj("from_id", r.s("from"), "to_id", r.s("target"), "body", r.s("msg_content"),
                    "type", r.s("type"), "read", false, "pushed", online));
            m.addProperty("created_at", str(m, "create_time"));
            EMMessage im = new EMMessage(r.s("from"), r.s("target"), new EMTextMessageBody(r.s("msg_content")));
            im.setAttribute("msg_type", r.s("type"));
            EMClient.getInstance().chatManager().sendMessage(im);
            return ok("发送成功", obj("id", num(m, "id"), "created_at", str(m, "created_at")));
        });

        // With "self": one page of the history, page 1 the newest, oldest first within the page;
        // without it (the 5-second poll): what "from" received after last_msg_id and has not seen yet
        // (neither read nor pushed through the IM service). Both mark what "from" received as read.
        s.on("chat/getChatHistory", r -> {
            String me = r.s("from"), other = r.s("target");
            List<JsonObject> talk = new ArrayList<>();
            for (JsonObject m : db.t("messages")) {
                boolean mine = str(m, "from_id").equals(me) && str(m, "to_id").equals(other);
                boolean theirs = str(m, "from_id").equals(other) && str(m, "to_id").equals(me);
                if (!mine && !theirs) continue;
                boolean seen = m.get("read").getAsBoolean() || m.get("pushed").getAsBoolean();
                if (theirs) m.addProperty("read", true);
                if (r.has("self") || theirs && !seen && num(m, "id") > r.i("last_msg_id", 0)) talk.add(message(m));
            }
            List<JsonObject> out = r.has("self") ? r.page(talk) : talk;   // the table is newest first
            Collections.reverse(out);
            return ok(out);
        });

        s.on("chat/uploadImg", r -> r.files.isEmpty() ? refuse("请选择图片")
                : ok("上传成功", obj("name", db.store("chat_image", r.fileNames.get(0)[1], r.files.get(0)))));

        // The conversations of "target", newest first; relation_list narrows them to those chat ids.
        s.on("chat/getChatRelation", r -> {
            String me = r.s("target");
            List<String> only = r.has("relation_list") ? Arrays.asList(r.s("relation_list").split(",")) : null;
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            for (JsonObject m : db.t("messages")) {
                String other = str(m, "from_id").equals(me) ? str(m, "to_id") : str(m, "to_id").equals(me) ? str(m, "from_id") : null;
                if (other == null || only != null && !only.contains(other)) continue;
                JsonObject row = rows.get(other);
                if (row == null) {
                    JsonObject p = person(db, other);
                    boolean agent = other.startsWith("a");
                    rows.put(other, row = obj("relation_id", other, "user_id", num(p, "id"), "unread", 0,
                            "name", str(p, agent ? "name" : "user_nick"), "img", str(p, agent ? "head_portrait" : "user_pic"),
                            "phone", str(p, agent ? "phone" : "user_phone"),
                            "chat_info", obj("body", str(m, "body"), "created_at", str(m, "create_time"), "type", num(m, "type"))));
                }
                if (str(m, "to_id").equals(me) && !m.get("read").getAsBoolean()) row.addProperty("unread", num(row, "unread") + 1);
            }
            return ok(new ArrayList<>(rows.values()));
        });

        // The tab badge: messages the user has not read yet (user_id, or the chat id).
        s.on("chat/getMessageIsRead", r -> {
            JsonObject u = user(db, r.s("user_id"));
            if (u == null) return refuse("用户不存在");
            int unread = 0;
            for (JsonObject m : db.where("messages", "to_id", "u" + num(u, "id"))) if (!m.get("read").getAsBoolean()) unread++;
            return ok(unread);
        });

        // Viewed appointments the user has not been told to rate yet.
        s.on("chat/getSystemNumByEvaluateAgent", r -> {
            JsonObject u = user(db, r.s("user_id"));
            if (u == null) return refuse("用户不存在");
            List<String> ids = new ArrayList<>();
            for (JsonObject a : db.where("appointments", "user_id", str(u, "id")))
                if (ShopHandlers.seen(a) && num(a, "is_evaluate") == 0 && !a.has("reminded")) ids.add(str(a, "id"));
            return ok(obj("evaluate_agent_id", String.join(",", ids), "evaluate_agent_count", ids.size(),
                    "report_count", 0, "user_count", 0, "shop_count", 0, "is_show_red", !ids.isEmpty()));
        });

        s.on("chat/setSystemNumIsRead", r -> {
            List<String> ids = Arrays.asList(r.s("read_ids").split(","));
            int n = 0;
            for (JsonObject a : db.t("appointments")) {
                if (ids.contains(str(a, "id"))) {
                    a.addProperty("reminded", true);
                    n++;
                }
            }
            return ok(n);
        });
    }

    static JsonObject message(JsonObject m) {
        return obj("id", num(m, "id"), "from_id", str(m, "from_id"), "to_id", str(m, "to_id"), "body", str(m, "body"),
                "type", str(m, "type"), "created_at", str(m, "create_time"));
    }

    /** The user or agent behind a chat id. */
    static JsonObject person(Store db, String chatId) {
        if (chatId.length() < 2) return null;
        try {
            return db.find(chatId.startsWith("a") ? "agents" : "users", Integer.parseInt(chatId.substring(1)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static JsonObject user(Store db, String id) {
        return id.startsWith("u") ? person(db, id) : db.find("users", "id", id);
    }
}
