/*
 * Backend replacement, shop paths: the filtered, searched and sorted shop lists, the map counts,
 * shop details, viewings, agents, follows, appointments, calls and reports.
 */
package tonglian.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static tonglian.backend.BackendServer.dbl;
import static tonglian.backend.BackendServer.millis;
import static tonglian.backend.BackendServer.num;
import static tonglian.backend.BackendServer.obj;
import static tonglian.backend.BackendServer.ok;
import static tonglian.backend.BackendServer.refuse;
import static tonglian.backend.BackendServer.relogin;
import static tonglian.backend.BackendServer.str;
import static tonglian.backend.BackendServer.time;

final class ShopHandlers {

    private ShopHandlers() {
    }

    static void register(BackendServer s) {
        Store db = s.db;

        s.on("api/getShopList", r -> ok(items(db, r.page(findShops(db, r)), r)));
        s.on("api/shopList", r -> ok(items(db, r.page(findShops(db, r)), r)));
        s.on("api/getRecommendShopList", r -> {
            List<JsonObject> out = items(db, r.page(findShops(db, r)), r);
            for (JsonObject o : out) textId(o);
            return ok(out);
        });

        s.on("api/exclusiveShopList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject shop : db.t("shops"))
                if (num(shop, "is_exclusive_shop") == 1 && num(shop, "status") != 2) list.add(shop);
            List<JsonObject> out = items(db, r.page(list), r);
            for (JsonObject o : out) inHundreds(o);
            return ok(out);
        });

        s.on("api/getShopDetail", r -> {
            JsonObject shop = db.find("shops", r.i("id", -1));
            if (shop == null) return refuse("商铺不存在");
            JsonObject o = db.shopItem(shop);
            JsonObject agent = db.agentOf(shop);
            JsonArray contacts = new JsonArray();
            contacts.add(obj("name", str(agent, "name"), "phone", str(agent, "phone"), "img", str(agent, "head_portrait")));
            o.add("panParty", contacts);
            o.addProperty("head_portrait", str(agent, "head_portrait"));
            o.add("plan_images", db.images(obj("id", num(shop, "id"), "images", shop.get("plans"))));
            JsonArray videos = new JsonArray();
            for (JsonElement v : shop.has("videos") ? shop.getAsJsonArray("videos") : new JsonArray()) {
                JsonObject video = v.getAsJsonObject().deepCopy();
                video.addProperty("video_path", db.catalogue() + str(video, "video_path"));
                video.addProperty("video_image", db.catalogue() + str(video, "video_image"));
                videos.add(video);
            }
            o.add("shop_videos", videos);
            // The attachment on the image host: the shop's data sheet.
            if (shop.has("file_path")) {
                String path = "static/files/" + str(shop, "file_path");
                db.files.put(path, String.join("\n", str(o, "title"), str(o, "address"), str(o, "rent_price"), str(o, "item_advantage"))
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8));
                o.addProperty("file_path", db.url + path);
            }
            JsonObject u = r.user();
            JsonObject follow = u == null ? null : follow(db, u, shop, "0");
            o.addProperty("attention", follow == null ? "" : str(follow, "id"));
            if (u != null) {
                db.t("browse").removeIf(b -> num(b, "user_id") == num(u, "id") && num(b, "house_id") == num(shop, "id"));
                db.insert("browse", obj("user_id", num(u, "id"), "house_id", num(shop, "id")));
            }
            return ok(o);
        });

        // Viewings of a shop or office room: agents' seeded ones and the appointments now passed.
        s.on("api/getMarchInList", r -> {
            int houseId = r.i("house_id", -1);
            List<JsonObject> looks = looks(db, houseId);
            long now = System.currentTimeMillis();
            int week = 0, month = 0;
            for (JsonObject l : looks) {
                long t = millis(str(l, "create_time"));
                if (now - t < 7 * 86400000L) week++;
                if (now - t < 30 * 86400000L) month++;
            }
            int attention = 0;
            for (JsonObject f : db.t("follows")) if (num(f, "house_id") == houseId) attention++;
            return ok(obj("week", week, "month", month, "attention", attention, "img_path", "",
                    "last_march_in", looks.isEmpty() ? "" : str(looks.get(0), "create_time"),
                    "list", r.i("is_return_list", 1) == 2 ? r.page(looks) : new ArrayList<JsonObject>()));
        });

        s.on("api/getBrokerCity", r -> {
            JsonObject shop = db.find("shops", r.i("house_id", -1));
            return shop == null ? refuse("商铺不存在") : ok(db.agentsFor(str(shop, "city")));
        });

        // Other shops of the same city, the nearest to the given point (or to the shop) first.
        s.on("api/getShopBySimilar", r -> {
            JsonObject shop = db.find("shops", r.i("id", -1));
            if (shop == null) return refuse("商铺不存在");
            double lng = r.d("longitude", dbl(shop, "longitude")), lat = r.d("latitude", dbl(shop, "latitude"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject x : db.where("shops", "city", str(shop, "city")))
                if (x != shop && num(x, "status") != 2) list.add(x);
            list.sort(Comparator.comparingDouble(x -> distance(x, lng, lat)));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : r.page(list)) out.add(textId(inHundreds(withDistance(db.shopItem(x), lng, lat))));
            return ok(out);
        });

        // type "0" a shop, "1" an office room; an id given removes that follow.
        s.on("api/addOrUpdateAttention", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            if (r.has("id")) {
                boolean removed = db.t("follows").removeIf(f -> str(f, "id").equals(r.s("id")) && num(f, "user_id") == num(u, "id"));
                return removed ? ok("已取消关注", obj("isAdd", false, "id", "")) : refuse("关注记录不存在");
            }
            JsonObject house = db.house(r.i("house_id", -1));
            if (house == null) return refuse("房源不存在");
            JsonObject f = follow(db, u, house, r.s("type"));
            if (f == null) f = db.insert("follows", obj("user_id", num(u, "id"), "house_id", num(house, "id"), "type", r.s("type")));
            return ok("关注成功", obj("isAdd", true, "id", str(f, "id")));
        });

        // data 1 = booked; expect_time is the chosen time in milliseconds.
        s.on("api/addAppointmentSeeShop", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            JsonObject house = db.house(r.i("house_id", -1));
            if (house == null) return refuse("房源不存在");
            if (!r.s("phone").matches("1\\d{10}")) return refuse("手机号格式不正确");
            if (r.d("expect_time", 0) <= 0) return refuse("请选择看铺时间");
            JsonObject agent = db.agentOf(house);
            db.insert("appointments", obj("user_id", num(u, "id"), "house_id", num(house, "id"),
                    "house_title", r.has("house_title") ? r.s("house_title") : db.houseTitle(house),
                    "appellation", r.s("appellation"), "phone", r.s("phone"), "expect_time", (long) r.d("expect_time", 0),
                    "other_require", r.s("other_require"), "agents_id", num(agent, "id"), "is_evaluate", 0));
            return ok("预约成功", 1);
        });

        s.on("api/recordCallNum", r -> call(db, r.user(), r.i("agent_id", -1)));
        s.on("api/addUserCallAgent", r -> call(db, r.user(), r.i("agent_id", -1)));

        // type "1" reports a listing (complain_id = shop id), "2" an agent (complain_id = agent id).
        s.on("api/addComplainAgent", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            if (!r.has("content")) return refuse("请输入举报内容");
            if (r.s("content").length() > 50) return refuse("举报内容不能超过50字");
            JsonObject agent = r.s("type").equals("2") ? db.find("agents", r.i("complain_id", -1)) : null;
            if (agent == null && (r.s("type").equals("2") || db.house(r.i("complain_id", -1)) == null)) return refuse("举报对象不存在");
            db.insert("complaints", obj("user_id", num(u, "id"), "complain_id", r.s("complain_id"), "type", r.i("type", 1),
                    "content", r.s("content"), "agent_name", str(agent, "name"), "reply_content", "", "reply_time", ""));
            return ok("举报成功", "");
        });

        // grade 1: the districts of the city, grade 2: its business circles, each with its shop count.
        s.on("broker/getCityInfoByMap", r -> {
            JsonObject city = db.city(r.s("city"));
            if (city == null) return refuse("暂未开通该城市");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement d : city.getAsJsonArray("districts")) {
                List<JsonObject> spots = new ArrayList<>();
                if (r.i("grade", 1) == 1) spots.add(d.getAsJsonObject());
                else for (JsonElement c : d.getAsJsonObject().getAsJsonArray("circles")) spots.add(c.getAsJsonObject());
                for (JsonObject spot : spots) {
                    int n = 0;
                    for (JsonObject shop : db.where("shops", "city", str(city, "city"))) {
                        boolean in = r.i("grade", 1) == 1 ? str(shop, "disc").equals(str(spot, "name"))
                                : num(shop, "business_district_id") == num(spot, "id");
                        if (in && num(shop, "status") != 2) n++;
                    }
                    if (n > 0) out.add(obj("id", num(spot, "id"), "name", str(spot, "name"), "num", n,
                            "latitude", dbl(spot, "latitude"), "longitude", dbl(spot, "longitude")));
                }
            }
            return ok(out);
        });

        // The shops inside the box between two "lat,lng" corners.
        s.on("broker/getShopListByMap", r -> {
            String[] a = r.s("first_spot").split(","), b = r.s("second_spot").split(",");
            if (a.length < 2 || b.length < 2) return refuse("坐标错误");
            double la1 = Double.parseDouble(a[0]), ln1 = Double.parseDouble(a[1]), la2 = Double.parseDouble(b[0]), ln2 = Double.parseDouble(b[1]);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject shop : db.t("shops")) {
                double la = dbl(shop, "latitude"), ln = dbl(shop, "longitude");
                if (num(shop, "status") != 2 && la >= Math.min(la1, la2) && la <= Math.max(la1, la2) && ln >= Math.min(ln1, ln2) && ln <= Math.max(ln1, ln2))
                    out.add(obj("id", num(shop, "id"), "name", str(shop, "title"), "latitude", la, "longitude", ln));
            }
            return ok(out);
        });

        // The shop card of a chat message.
        s.on("chat/pushMsg_gethouseinfo", r -> {
            JsonObject shop = db.find("shops", r.i("id", -1));
            if (shop == null) return refuse("商铺不存在");
            List<String> pics = BackendServer.strings(shop, "images");
            String area = str(shop, "shop_area_start") + (str(shop, "shop_area_end").isEmpty() ? "" : "-" + str(shop, "shop_area_end")) + "㎡";
            return ok(obj("id", num(shop, "id"), "title", str(shop, "title"), "price", str(shop, "rent_price"),
                    "rent_type", num(shop, "rent_type"), "room_area_all", area,
                    "imagename", pics.isEmpty() ? "" : db.catalogue() + pics.get(0)));
        });
    }

    /**
     * The shops matching every filter field the list, search, map and entrust screens send, sorted
     * as asked. Shops taken off the shelf (status 2) are left out.
     */
    static List<JsonObject> findShops(Store db, BackendServer.Req r) {
        boolean near = r.has("longitude") && r.has("latitude");
        double lng = r.d("longitude", 0), lat = r.d("latitude", 0);
        String disc = r.s("disc"), type = r.s("industry_type");
        int siteArea = r.i("site_area", 2), searchType = r.i("search_type", 0);
        List<String> tags = new ArrayList<>();
        for (String tag : r.s("shop_sign").split(",")) if (!tag.trim().isEmpty()) tags.add(tag.trim());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject shop : db.t("shops")) {
            String fits = str(shop, "industry_type") + "," + str(shop, "fit_industry_type");
            double rent = Store.monthlyRent(shop);
            if (num(shop, "status") == 2
                    || r.has("title") && !str(shop, "title").contains(r.s("title"))
                    || r.has("house_id") && !str(shop, "id").equals(r.s("house_id"))
                    || r.has("fit_industry_type") && !fits.contains(r.s("fit_industry_type"))
                    || r.has("want_industry") && !fits.contains(r.s("want_industry"))
                    || r.has("city") && !str(shop, "city").equals(r.s("city"))
                    || near && distance(shop, lng, lat) > 10000
                    || !disc.isEmpty() && !disc.startsWith("全") && !str(shop, "disc").equals(disc)
                    || r.i("business_id", 0) > 0 && num(shop, "business_district_id") != r.i("business_id", 0)
                    || !type.isEmpty() && !type.equals("全部") && !fits.contains(type)
                    || r.has("rent_price_start") && (rent < 0 || rent < r.d("rent_price_start", 0))
                    || r.has("rent_price_end") && (rent < 0 || rent > r.d("rent_price_end", 0))
                    || r.has("shop_area_start") && Store.areaHi(shop) < r.d("shop_area_start", 0)
                    || r.d("shop_area_end", 0) > 0 && Store.areaLo(shop) > r.d("shop_area_end", 0)
                    || r.has("shop_type") && !str(shop, "shop_type").equals(r.s("shop_type"))
                    || siteArea == 1 && num(shop, "is_new_shop") != 1
                    || siteArea == 4 && num(shop, "is_exclusive_shop") != 1
                    || r.i("is_carefully_chosen", 0) == 1 && num(shop, "is_carefully_chosen") != 1
                    || searchType == 1 && num(shop, "shop_type") == 0
                    || searchType == 2 && num(shop, "shop_type") != 0)
                continue;
            boolean all = true;
            for (String tag : tags) all &= ("," + str(shop, "shop_sign") + ",").contains("," + tag + ",");
            if (all) out.add(shop);
        }
        Comparator<JsonObject> order = null;
        if (searchType == 1 || searchType == 2) order = Comparator.comparingInt(x -> -looks(db, num(x, "id")).size());
        if (searchType == 3) order = Comparator.comparingInt(x -> -(num(x, "browse") + db.where("browse", "house_id", str(x, "id")).size()));
        switch (r.s("sort_type")) {
            case "1": order = Comparator.comparingDouble(x -> Store.monthlyRent(x) < 0 ? Double.MAX_VALUE : Store.monthlyRent(x)); break;
            case "2": order = Comparator.comparingDouble(x -> -Store.monthlyRent(x)); break;
            case "3": order = Comparator.comparingDouble(x -> -Store.areaHi(x)); break;
            case "4": order = Comparator.comparingDouble(Store::areaLo); break;
            case "5": order = Comparator.comparingLong(x -> -millis(str(x, "create_time"))); break;
            default: break;
        }
        if (near) order = Comparator.comparingDouble(x -> distance(x, lng, lat));
        if (order != null) out.sort(order);
        return out;
    }

    static List<JsonObject> items(Store db, List<JsonObject> shops, BackendServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject shop : shops) {
            JsonObject o = db.shopItem(shop);
            out.add(r.has("longitude") && r.has("latitude") ? withDistance(o, r.d("longitude", 0), r.d("latitude", 0)) : o);
        }
        return out;
    }

    /** Metres between a listing and a point. */
    static double distance(JsonObject o, double lng, double lat) {
        double la1 = Math.toRadians(dbl(o, "latitude")), la2 = Math.toRadians(lat);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(lng - dbl(o, "longitude")) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static JsonObject withDistance(JsonObject o, double lng, double lat) {
        double m = distance(o, lng, lat);
        o.addProperty("juli", String.valueOf(Math.round(m)));
        return o;
    }

    /** The id as text: the app reads these answers through maps, where a number becomes "1002.0". */
    static JsonObject textId(JsonObject o) {
        o.addProperty("id", str(o, "id"));
        return o;
    }

    /** rent_price in hundreds, as the adapters that show it times 100 read it. */
    static JsonObject inHundreds(JsonObject o) {
        o.addProperty("rent_price", String.valueOf(dbl(o, "rent_price") / 100));
        return o;
    }

    static JsonObject follow(Store db, JsonObject u, JsonObject house, String type) {
        for (JsonObject f : db.t("follows"))
            if (num(f, "user_id") == num(u, "id") && num(f, "house_id") == num(house, "id") && str(f, "type").equals(type)) return f;
        return null;
    }

    /** The viewings of a house, newest first: seeded ones and appointments whose time has passed. */
    static List<JsonObject> looks(Store db, int houseId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : db.where("looks", "house_id", String.valueOf(houseId)))
            out.add(obj("name", str(l, "name"), "create_time", str(l, "create_time"), "img", ""));
        for (JsonObject a : db.where("appointments", "house_id", String.valueOf(houseId))) {
            if (!seen(a)) continue;
            JsonObject u = db.find("users", num(a, "user_id"));
            out.add(obj("name", str(a, "appellation"), "create_time", time((long) dbl(a, "expect_time")), "img", str(u, "user_pic")));
        }
        out.sort(Comparator.comparingLong(x -> -millis(str(x, "create_time"))));
        return out;
    }

    static boolean seen(JsonObject appointment) {
        return dbl(appointment, "expect_time") <= System.currentTimeMillis();
    }

    private static JsonObject call(Store db, JsonObject u, int agentId) {
        if (u == null) return relogin();
        if (db.find("agents", agentId) == null) return refuse("经纪人不存在");
        db.insert("calls", obj("user_id", num(u, "id"), "agent_id", agentId));
        return ok("");
    }
}
