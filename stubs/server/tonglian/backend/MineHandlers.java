/*
 * Backend replacement, "mine" paths: viewing appointments and the rating reminder, deals and agent
 * ratings, agent profiles, follows, browsing history, entrusts (委托找铺), transfers (转铺), uploads,
 * reports, and the client leads pushed to VIP members.
 */
package tonglian.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static tonglian.backend.BackendServer.dbl;
import static tonglian.backend.BackendServer.num;
import static tonglian.backend.BackendServer.obj;
import static tonglian.backend.BackendServer.ok;
import static tonglian.backend.BackendServer.refuse;
import static tonglian.backend.BackendServer.relogin;
import static tonglian.backend.BackendServer.str;
import static tonglian.backend.BackendServer.time;

final class MineHandlers {

    private MineHandlers() {
    }

    static void register(BackendServer s) {
        Store db = s.db;

        // status 2: viewings whose time has passed (已看), 1: those still to come (未看).
        s.on("api/getAppointmentSeeShopList", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : db.where("appointments", "user_id", str(u, "id")))
                if (ShopHandlers.seen(a) == (r.i("status", 1) == 2)) list.add(appointment(db, a));
            return ok(r.page(list));
        });

        // The latest viewing not rated yet, once, as a list of one; empty when there is none.
        s.on("api/checkAppointment", r -> {
            JsonObject u = r.user();
            List<JsonObject> list = new ArrayList<>();
            if (u != null) for (JsonObject a : db.where("appointments", "user_id", str(u, "id"))) {
                if (ShopHandlers.seen(a) && num(a, "is_evaluate") == 0 && !a.has("alerted")) {
                    a.addProperty("alerted", true);
                    list.add(obj("record_id", num(a, "id"), "operation_id", num(a, "agents_id"), "house_id", num(a, "house_id"),
                            "name", str(a, "house_title"), "is_alert", 1, "type", 10));
                    break;
                }
            }
            return ok(list);
        });

        s.on("api/getTradeList", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : db.where("deals", "user_id", str(u, "id"))) {
                JsonObject shop = db.find("shops", num(d, "house_id")), agent = db.find("agents", num(d, "agent_id"));
                JsonObject sublet = null;
                for (JsonObject x : db.where("sublets", "user_id", str(u, "id"))) if (str(x, "house_id").equals(str(d, "house_id"))) sublet = x;
                JsonObject o = d.deepCopy();
                o.addProperty("is_evaluate", str(d, "is_evaluate"));
                o.addProperty("phpone", str(agent, "phone"));
                o.addProperty("title", str(shop, "title"));
                o.addProperty("foreign_name", str(shop, "title"));
                o.addProperty("foreign_advantage", str(shop, "fit_industry_type"));
                o.addProperty("address_detail_c", str(shop, "address"));
                o.addProperty("room_num_left", str(db.shopItem(shop), "residue_num"));
                o.addProperty("is_added", sublet == null ? "-1" : str(sublet, "status"));
                o.addProperty("api_path", db.catalogue());
                o.add("images", db.images(shop));
                list.add(o);
            }
            return ok(r.page(list));
        });

        s.on("api/brokerDetail", r -> {
            JsonObject agent = db.find("agents", r.i("agent_id", -1));
            return agent == null ? refuse("经纪人不存在") : ok(db.agentItem(agent));
        });

        // type 0: reviews and deals, 1: reviews, 2: deals, newest first; both lists always present.
        s.on("api/commentAndDeal", r -> {
            String agentId = r.s("agent_id");
            if (db.find("agents", r.i("agent_id", -1)) == null) return refuse("经纪人不存在");
            int type = r.i("type", 0);
            List<JsonObject> reviews = new ArrayList<>(), deals = new ArrayList<>();
            if (type != 2) for (JsonObject v : db.where("reviews", "agent_id", agentId)) {
                JsonObject o = v.deepCopy();
                o.addProperty("evaluate_grade", String.valueOf(dbl(v, "evaluate_grade") / 2));
                o.addProperty("evaluate_grade_attitude", str(v, "evaluate_grade"));
                o.addProperty("evaluate_grade_clothing", str(v, "evaluate_grade"));
                o.addProperty("external_address", str(db.house(num(v, "house_id")), "address"));
                reviews.add(o);
            }
            if (type != 1) for (JsonObject d : db.where("deals", "agent_id", agentId)) {
                JsonObject shop = db.find("shops", num(d, "house_id"));
                List<String> pics = BackendServer.strings(shop, "images");
                deals.add(obj("id", num(d, "id"), "house_id", num(shop, "id"), "singntime", str(d, "singntime"),
                        "title", str(shop, "title"), "rent_type", num(shop, "rent_type"), "price", str(shop, "rent_price"),
                        "shop_sign", str(shop, "shop_sign"), "room_area", (int) Store.areaLo(shop),
                        "img", pics.isEmpty() ? "" : db.catalogue() + pics.get(0), "shangpu_tags", tags(str(shop, "shop_sign"))));
            }
            reviews.sort((x, y) -> str(y, "create_time").compareTo(str(x, "create_time")));
            deals.sort((x, y) -> str(y, "singntime").compareTo(str(x, "singntime")));
            return ok(obj("evaluate", r.page(reviews), "journalAccounts", r.page(deals)));
        });

        // source 20 rates the agent of a deal (record_id = deal), once; otherwise of a viewing appointment.
        s.on("api/appraiser", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            JsonObject agent = db.find("agents", r.i("agents_id", -1));
            if (agent == null) return refuse("经纪人不存在");
            int grade = r.i("evaluate_grade", 0);
            if (grade < 1 || grade > 10) return refuse("请选择评分");
            boolean deal = r.i("source", 0) == 20;
            JsonObject record = db.find(deal ? "deals" : "appointments", r.i("record_id", -1));
            if (record == null || num(record, "user_id") != num(u, "id")) return refuse("记录不存在");
            if (deal && num(record, "is_evaluate") != 0) return refuse("您已评价过");
            record.addProperty("is_evaluate", deal ? 1 : 2);
            db.insert("reviews", obj("agent_id", num(agent, "id"), "house_id", r.i("house_id", 0), "user_id", num(u, "id"),
                    "user_nick", str(u, "user_nick"), "user_pic", str(u, "user_pic"), "evaluate_grade", grade,
                    "evaluate_content", r.s("evaluate_content")));
            return ok("评价成功", "");
        });

        s.on("api/attentionList", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : follows(db, u, "0")) {
                JsonObject shop = db.shopItem(db.find("shops", num(f, "house_id")));
                list.add(obj("id", str(f, "id"), "house_id", str(shop, "id"), "title", str(shop, "title"),
                        "room_area", str(shop, "shop_area_start"), "room_area2", str(shop, "shop_area_end"),
                        "price", str(shop, "rent_price"), "rent_type", str(shop, "rent_type"), "shangpu_tags", str(shop, "shop_sign"),
                        "shangpu_type", str(shop, "shop_type"), "room_num_left", str(shop, "residue_num"),
                        "api_path", db.catalogue(), "images", shop.get("images")));
            }
            return ok(r.page(list));
        });

        s.on("api/attentionOfficeList", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : follows(db, u, "1")) list.add(db.roomItem(db.find("rooms", num(f, "house_id"))));
            return ok(r.page(list));
        });

        s.on("api/getLookShopList", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : db.where("browse", "user_id", str(u, "id"))) {
                JsonObject shop = db.shopItem(db.find("shops", num(b, "house_id")));
                shop.addProperty("external_title", str(shop, "title"));
                shop.addProperty("external_address", str(shop, "address"));
                shop.addProperty("is_show_image", 1);
                list.add(obj("house_id", num(shop, "id"), "type", num(shop, "shop_type"), "user_id", num(u, "id"),
                        "create_time", str(b, "create_time"), "source", 1, "house_info", shop));
            }
            return ok(r.page(list));
        });

        s.on("api/getMyShopList", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : db.where("deals", "user_id", str(u, "id"))) list.add(ShopHandlers.textId(db.shopItem(db.find("shops", num(d, "house_id")))));
            return ok(r.page(list));
        });

        s.on("api/getFindShop", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : db.where("entrusts", "user_id", str(u, "id"))) {
                JsonObject o = e.deepCopy();
                o.addProperty("id", str(e, "id"));   // MyEntrustBean holds id, site_id and price_type as Object
                if (num(e, "status") == 0) list.add(o);
            }
            return ok(list);
        });

        // A new entrust, an edit (id given), or a cancellation (id with status 1).
        s.on("api/updateFindShop", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            JsonObject e = r.has("id") ? db.find("entrusts", r.i("id", -1)) : null;
            if (r.has("id") && (e == null || num(e, "user_id") != num(u, "id"))) return refuse("委托不存在");
            if (r.i("status", 0) != 1 && (!r.has("city") || !r.has("industry_type"))) return refuse("请填写城市和经营业态");
            if (e == null) e = db.insert("entrusts", new JsonObject());
            for (String k : new String[]{"city", "disc", "business_district_name", "industry_type", "want_industry", "user_name", "price_type"})
                if (r.p.containsKey(k)) e.addProperty(k, r.s(k));
            for (String k : new String[]{"business_district_id", "area_start", "area_end", "price_start", "price_end", "status"})
                if (r.p.containsKey(k)) e.addProperty(k, r.i(k, 0));
            if (r.p.containsKey("site_id")) e.addProperty("site_id", String.valueOf(r.i("site_id", 0)));
            e.addProperty("user_id", num(u, "id"));
            return ok(r.i("status", 0) == 1 ? "已取消委托" : "成功发布", num(e, "id"));
        });

        s.on("api/addSublet", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            for (String k : new String[]{"manage_type", "city", "address_detail", "expected_rent", "appellation"})
                if (!r.has(k)) return refuse("请填写完整的转铺信息");
            if (!r.s("tel").matches("1\\d{10}")) return refuse("手机号格式不正确");
            JsonArray pics = new JsonArray();
            try {
                pics = JsonParser.parseString(r.has("sublet_img") ? r.s("sublet_img") : "[]").getAsJsonArray();
            } catch (RuntimeException ignored) {
                return refuse("图片格式错误");
            }
            JsonObject x = db.insert("sublets", obj("user_id", num(u, "id"), "manage_type", r.s("manage_type"),
                    "address_detail", r.s("province") + (r.s("city").equals(r.s("province")) ? "" : r.s("city")) + r.s("district") + r.s("address_detail"),
                    "expected_rent", r.s("expected_rent"), "appellation", r.s("appellation"), "tel", r.s("tel"),
                    "house_id", r.s("house_id"), "sublet_img", pics, "status", 0));
            return ok("提交成功", num(x, "id"));
        });

        s.on("api/subletList", r -> {
            JsonObject u = r.user();
            return u == null ? relogin() : ok(r.page(db.where("sublets", "user_id", str(u, "id"))));
        });

        s.on("api/delSublet", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            return db.t("sublets").removeIf(x -> num(x, "id") == r.i("id", -1) && num(x, "user_id") == num(u, "id"))
                    ? ok("删除成功", "") : refuse("记录不存在");
        });

        // Pictures of transfers, signatures and vouchers; served back under static/upload/.
        s.on("api/uploadImg", r -> {
            if (r.user() == null) return relogin();
            if (r.files.isEmpty()) return refuse("请选择图片");
            List<JsonObject> out = new ArrayList<>();
            for (int i = 0; i < r.files.size(); i++) {
                String original = r.fileNames.get(i)[1], name = db.store("upload", original, r.files.get(i));
                out.add(obj("name", name, "img_path", "static/upload/" + name, "img_ext", name.replaceFirst("^[^.]*\\.?", ""),
                        "imgformer_name", original, "internet_img_name", db.url + "static/upload/" + name));
            }
            return ok("上传成功", out);
        });

        s.on("api/getMyComplainAgent", r -> {
            JsonObject u = r.user();
            return u == null ? relogin() : ok(r.page(db.where("complaints", "user_id", str(u, "id"))));
        });

        s.on("api/delComplainAgent", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            return db.t("complaints").removeIf(x -> num(x, "id") == r.i("id", -1) && num(x, "user_id") == num(u, "id"))
                    ? ok("删除成功", "") : refuse("记录不存在");
        });

        // The client leads agents pushed to a VIP member (vip_id = the member's user id).
        s.on("api/getPushUserMessage", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject lead : db.where("leads", "vip_id", str(u, "id"))) {
                JsonObject o = lead.deepCopy();
                JsonObject house = db.house(num(lead, "house_id"));
                if (house != null) {
                    JsonArray pics = db.images(house);
                    o.addProperty("house_title", db.houseTitle(house));
                    o.addProperty("image", pics.size() == 0 ? "" : str(pics.get(0).getAsJsonObject(), "image_path"));
                    o.addProperty("rent_type", str(house, "rent_type"));
                    o.addProperty("rent_price", str(house, "rent_price"));
                }
                list.add(o);
            }
            return ok(r.page(list));
        });

        // Bridges a call to a pushed client: the number to dial comes back as data.
        s.on("api/callPhone", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            for (JsonObject lead : db.where("leads", "vip_id", str(u, "id"))) {
                if (num(lead, "user_id") != r.i("user_id_b", -1)) continue;
                lead.addProperty("time", String.valueOf(num(lead, "time") + 1));
                lead.addProperty("last_call_time", BackendServer.now());
                return ok("正在为您接通", str(lead, "user_phone"));
            }
            return refuse("客户不存在");
        });
    }

    private static List<JsonObject> follows(Store db, JsonObject u, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : db.where("follows", "user_id", str(u, "id")))
            if (str(f, "type").equals(type) && db.house(num(f, "house_id")) != null) out.add(f);
        return out;
    }

    private static JsonArray tags(String signs) {
        JsonArray out = new JsonArray();
        for (String t : signs.split(",")) if (!t.isEmpty()) out.add(t);
        return out;
    }

    /** An appointment as AppointmentBean reads it; status is the listing's (2 = taken off). */
    private static JsonObject appointment(Store db, JsonObject a) {
        JsonObject house = db.house(num(a, "house_id"));
        JsonObject item = house.has("building_id") ? db.roomItem(house) : db.shopItem(house);
        JsonObject agent = db.find("agents", num(a, "agents_id"));
        String when = time((long) dbl(a, "expect_time")).substring(0, 16);
        JsonObject o = a.deepCopy();
        o.addProperty("expect_time", when);
        o.addProperty("march_in_time", ShopHandlers.seen(a) ? when : "");
        o.addProperty("agents_id", str(agent, "id"));
        o.addProperty("agent_name", str(agent, "name"));
        o.addProperty("agent_phone", str(agent, "phone"));
        o.addProperty("agent_status", agent.has("status") ? num(agent, "status") : 1);
        o.addProperty("status", num(item, "status"));
        o.addProperty("is_show", num(item, "is_show"));
        o.addProperty("room_num_left", house.has("building_id") ? "1" : str(item, "residue_num"));
        o.addProperty("api_path", db.catalogue());
        JsonElement pics = item.get("images");
        o.add("images", pics != null && pics.isJsonArray() ? pics : db.images(house));
        return o;
    }
}
