/*
 * The backend replacement's state, all in memory: the catalogue read from data.json (each top-level
 * array there becomes a table) and the tables, tokens, SMS codes and files that requests create.
 */
package tonglian.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static tonglian.backend.BackendServer.dbl;
import static tonglian.backend.BackendServer.num;
import static tonglian.backend.BackendServer.obj;
import static tonglian.backend.BackendServer.str;

final class Store {

    final String url;
    final JsonObject data;
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, JsonObject> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private int mSeq = 5000;

    Store(String url) {
        this.url = url;
        data = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = t(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
        }
    }

    List<JsonObject> t(String table) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null) tables.put(table, rows = new ArrayList<>());
        return rows;
    }

    int nextId() {
        return ++mSeq;
    }

    /** Adds a row with a fresh id and create_time. */
    JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", nextId());
        if (!row.has("create_time")) row.addProperty("create_time", BackendServer.now());
        t(table).add(0, row);
        return row;
    }

    JsonObject find(String table, String key, String value) {
        for (JsonObject row : t(table)) if (str(row, key).equals(value)) return row;
        return null;
    }

    JsonObject find(String table, int id) {
        return find(table, "id", String.valueOf(id));
    }

    List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : t(table)) if (str(row, key).equals(value)) out.add(row);
        return out;
    }

    String token(JsonObject user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user);
        return token;
    }

    String store(String dir, String fileName, byte[] bytes) {
        String name = nextId() + fileName.replaceFirst("^.*?(\\.[A-Za-z0-9]+)?$", "$1");
        files.put("static/" + dir + "/" + name, bytes);
        return name;
    }

    String catalogue() {
        return url + "static/catalogue/";
    }

    // ---- views shared by several areas ----

    /** The user as UserBean, RegisterResponseBean and the prefs "userInfo" read it. */
    JsonObject userBean(JsonObject u, String token) {
        JsonObject o = u.deepCopy();
        o.remove("pwd");
        o.addProperty("id", str(u, "id"));
        o.addProperty("authToken", token);
        o.addProperty("user_invite", str(u, "invite"));
        return o;
    }

    JsonObject city(String name) {
        return find("cities", "city", name);
    }

    JsonObject circle(int id) {
        for (JsonObject c : t("cities"))
            for (JsonElement d : c.getAsJsonArray("districts"))
                for (JsonElement b : d.getAsJsonObject().getAsJsonArray("circles"))
                    if (num(b.getAsJsonObject(), "id") == id) return b.getAsJsonObject();
        return null;
    }

    /** A listed shop or an office room, looked up by the id the app sends as house_id. */
    JsonObject house(int id) {
        JsonObject shop = find("shops", id);
        return shop != null ? shop : find("rooms", id);
    }

    String houseTitle(JsonObject house) {
        return house.has("building_id") ? str(find("buildings", num(house, "building_id")), "title") + " " + str(house, "area") + "㎡" : str(house, "title");
    }

    JsonArray images(JsonObject row) {
        JsonArray out = new JsonArray();
        for (String name : BackendServer.strings(row, "images"))
            out.add(obj("id", out.size() + 1, "house_id", num(row, "id"), "img_type", 1, "img_name", name,
                    "imagename", name, "img_status", 1, "image_path", catalogue() + name));
        return out;
    }

    /** A shop with the defaults of data.json filled in, as HomeListBean and ShopDetailBaen read it. */
    JsonObject shopItem(JsonObject shop) {
        JsonObject o = data.getAsJsonObject("shopDefaults").deepCopy();
        for (Map.Entry<String, JsonElement> e : shop.entrySet()) o.add(e.getKey(), e.getValue());
        o.add("images", images(shop));
        o.add("plan_images", new JsonArray());
        o.add("shop_videos", new JsonArray());
        o.addProperty("api_path", catalogue());
        o.addProperty("room_num_left", str(o, "residue_num"));
        return o;
    }

    /** Rent per month, for the rent filters; -1 where the rent is a share of turnover. */
    static double monthlyRent(JsonObject shop) {
        double price = dbl(shop, "rent_price");
        switch (num(shop, "rent_type")) {
            case 2: return -1;
            case 3: return price * 30 * areaHi(shop);
            case 4: return price / 12;
            case 5: return price * areaHi(shop);
            default: return price;
        }
    }

    static double areaLo(JsonObject shop) {
        return dbl(shop, "shop_area_start");
    }

    static double areaHi(JsonObject shop) {
        return str(shop, "shop_area_end").isEmpty() ? areaLo(shop) : dbl(shop, "shop_area_end");
    }

    /** An office room with its building's data and the defaults of data.json filled in. */
    JsonObject roomItem(JsonObject room) {
        JsonObject b = find("buildings", num(room, "building_id"));
        JsonObject o = data.getAsJsonObject("roomDefaults").deepCopy();
        for (String k : new String[]{"city", "disc", "address", "type", "floor_total", "traffic_info", "latitude", "longitude"})
            o.add(k, b.get(k));
        for (Map.Entry<String, JsonElement> e : room.entrySet()) o.add(e.getKey(), e.getValue());
        o.addProperty("title", houseTitle(room));
        o.addProperty("building_title", str(b, "title"));
        o.addProperty("business_name", str(circle(num(b, "business_district_id")), "name"));
        o.addProperty("price_total", String.valueOf(Math.round(dbl(room, "price") * dbl(room, "area") * 365 / 12)));
        o.addProperty("api_path", catalogue());
        JsonArray pics = images(room);
        o.add("images", pics.size() > 0 ? pics.get(0) : null);
        o.add("carousel_image", pics);
        o.add("building_image", images(b));
        return o;
    }

    /** An agent as AgentsBean.ListBean and CommentAgentBean read it, with grades from the reviews. */
    JsonObject agentItem(JsonObject agent) {
        List<JsonObject> reviews = where("reviews", "agent_id", str(agent, "id"));
        double sum = 0;
        for (JsonObject r : reviews) sum += dbl(r, "evaluate_grade");
        String grade = reviews.isEmpty() ? "0" : String.format("%.1f", sum / reviews.size());
        String stars = reviews.isEmpty() ? "0" : String.format("%.1f", sum / reviews.size() / 2);
        int deals = where("deals", "agent_id", str(agent, "id")).size();
        int looks = num(agent, "watch_shop") + where("appointments", "agents_id", str(agent, "id")).size();
        JsonObject o = agent.deepCopy();
        o.addProperty("realname", str(agent, "name"));
        o.addProperty("img", str(agent, "head_portrait"));
        o.addProperty("evaluate", reviews.size());
        o.addProperty("evaluate_num", reviews.size());
        o.addProperty("evaluate_grade", grade);
        o.addProperty("average_evaluate", grade);
        o.addProperty("evaluate_grade_attitude", grade);
        o.addProperty("evaluate_grade_clothing", grade);
        o.addProperty("JournalAccounts", deals);
        o.addProperty("watch_shop", looks);
        o.addProperty("show_content", "评分" + stars + " · 成交" + deals + "套 · 带看" + looks + "次");
        return o;
    }

    /** The agents who work the city of a listing, the ones with the best grades first. */
    JsonObject agentsFor(String city) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : where("agents", "city", city)) if (num(a, "status") != 2) list.add(agentItem(a));
        list.sort((x, y) -> Double.compare(dbl(y, "evaluate_grade"), dbl(x, "evaluate_grade")));
        return obj("url", url + "static/agent/", "list", list);
    }

    /** The agent who takes the viewings of a listing: one of the active agents of its city. */
    JsonObject agentOf(JsonObject house) {
        String city = str(house.has("building_id") ? find("buildings", num(house, "building_id")) : house, "city");
        List<JsonObject> agents = new ArrayList<>();
        for (JsonObject a : where("agents", "city", city)) if (num(a, "status") != 2) agents.add(a);
        return agents.isEmpty() ? t("agents").get(0) : agents.get(num(house, "id") % agents.size());
    }
}
