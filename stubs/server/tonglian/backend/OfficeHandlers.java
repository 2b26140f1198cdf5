/*
 * Backend replacement, office paths: the filtered and searched room lists, room and building
 * details, their agents and the office card of a chat message.
 */
package tonglian.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static tonglian.backend.BackendServer.dbl;
import static tonglian.backend.BackendServer.num;
import static tonglian.backend.BackendServer.obj;
import static tonglian.backend.BackendServer.ok;
import static tonglian.backend.BackendServer.refuse;
import static tonglian.backend.BackendServer.str;

final class OfficeHandlers {

    private OfficeHandlers() {
    }

    static void register(BackendServer s) {
        Store db = s.db;

        s.on("office_api/getBuildingRoomList", r -> ok(items(db, r.page(findRooms(db, r)))));
        s.on("office_api/getBuildingRoom", r -> ok(items(db, r.page(findRooms(db, r)))));
        s.on("office/getRoomListByReport", r -> ok(items(db, r.page(findRooms(db, r)))));

        s.on("office/getBuildingSearch", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : db.t("buildings"))
                if ((!r.has("city") || str(b, "city").equals(r.s("city"))) && str(b, "title").contains(r.s("title")))
                    out.add(obj("id", num(b, "id"), "title", str(b, "title"), "address", str(b, "address")));
            return ok(r.page(out));
        });

        s.on("office_api/getOfficeRoomInfo", r -> {
            JsonObject room = db.find("rooms", r.i("id", -1));
            if (room == null) return refuse("房源不存在");
            JsonObject o = db.roomItem(room);
            JsonObject u = r.user();
            JsonObject f = u == null ? null : ShopHandlers.follow(db, u, room, "1");
            o.addProperty("is_collect", f == null ? 0 : num(f, "id"));
            List<JsonObject> rooms = db.where("rooms", "building_id", str(room, "building_id"));
            o.addProperty("room_num", rooms.size());
            o.addProperty("reference_average_price", averagePrice(rooms));
            o.addProperty("title", str(o, "building_title"));
            return ok(text(o));
        });

        s.on("office_api/getOfficeBuildingInfo", r -> {
            JsonObject b = db.find("buildings", r.i("id", -1));
            if (b == null) return refuse("楼盘不存在");
            List<JsonObject> rooms = db.where("rooms", "building_id", str(b, "id"));
            JsonObject o = b.deepCopy();
            JsonArray list = new JsonArray();
            double min = Double.MAX_VALUE, max = 0;
            for (JsonObject room : rooms) {
                JsonObject item = db.roomItem(room);
                item.add("cover_image", item.get("images"));
                list.add(item);
                min = Math.min(min, dbl(room, "area"));
                max = Math.max(max, dbl(room, "area"));
            }
            o.add("room_list", list);
            o.addProperty("room_num", rooms.size());
            o.addProperty("area_min", rooms.isEmpty() ? 0 : Math.round(min));
            o.addProperty("area_max", Math.round(max));
            o.addProperty("reference_average_price", averagePrice(rooms));
            o.addProperty("business_name", str(db.circle(num(b, "business_district_id")), "name"));
            o.add("carousel_image", db.images(b));
            return ok(text(o));
        });

        s.on("office_api/getBrokerV2", r -> {
            JsonObject room = db.find("rooms", r.i("house_id", -1));
            return room == null ? refuse("房源不存在") : ok(db.agentsFor(str(db.roomItem(room), "city")));
        });

        s.on("chat/getOfficeRoomInfo", r -> {
            JsonObject room = db.find("rooms", r.i("id", -1));
            if (room == null) return refuse("房源不存在");
            JsonObject o = db.roomItem(room);
            return ok(obj("id", num(room, "id"), "title", str(o, "title"), "price", str(room, "price"),
                    "area", str(room, "area"), "carousel_image", o.get("images")));
        });
    }

    /** The rooms matching every filter field the office list and search screens send. */
    static List<JsonObject> findRooms(Store db, BackendServer.Req r) {
        List<String> stations = new ArrayList<>();
        for (String id : r.s("stations_ids").split(",")) if (!id.trim().isEmpty()) stations.add(id.trim());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject room : db.t("rooms")) {
            JsonObject o = db.roomItem(room);
            JsonObject b = db.find("buildings", num(room, "building_id"));
            double total = dbl(o, "price_total"), area = dbl(room, "area");
            String disc = r.s("disc");
            boolean match = !(r.has("type") && !str(b, "type").equals(r.s("type"))
                    || r.has("title") && !str(b, "title").contains(r.s("title"))
                    || r.has("id") && !str(room, "id").equals(r.s("id"))
                    || r.has("address") && !str(b, "address").contains(r.s("address"))
                    || r.has("keyword") && !(str(o, "title") + str(b, "address")).contains(r.s("keyword"))
                    || r.has("city") && !str(b, "city").equals(r.s("city"))
                    || !disc.isEmpty() && !disc.startsWith("全") && !str(b, "disc").equals(disc)
                    || r.i("business_id", 0) > 0 && num(b, "business_district_id") != r.i("business_id", 0)
                    || r.has("price_total_start") && total < r.d("price_total_start", 0)
                    || r.has("price_total_end") && total > r.d("price_total_end", 0)
                    || r.has("area_start") && area < r.d("area_start", 0)
                    || r.has("area_end") && area > r.d("area_end", 0)
                    || r.i("is_carefully_chosen", 0) == 1 && num(room, "is_carefully_chosen") != 1);
            for (String tag : r.s("shop_sign").split(","))
                match &= tag.trim().isEmpty() || Arrays.asList(str(room, "shop_sign").split(",")).contains(tag.trim());
            if (!stations.isEmpty()) {
                boolean near = false;
                for (String id : BackendServer.strings(b, "stations")) near |= stations.contains(id);
                match &= near;
            }
            if (match) out.add(room);
        }
        return out;
    }

    static List<JsonObject> items(Store db, List<JsonObject> rooms) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject room : rooms) out.add(db.roomItem(room));
        return out;
    }

    /**
     * The room and building answers with their numbers as text, as the app reads them: its
     * presenters turn these untyped answers back to JSON before reading the beans' text fields.
     */
    static JsonElement text(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return new JsonPrimitive(e.getAsString());
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(text(x));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), text(x.getValue()));
        return o;
    }

    private static String averagePrice(List<JsonObject> rooms) {
        double sum = 0;
        for (JsonObject room : rooms) sum += dbl(room, "price");
        return rooms.isEmpty() ? "0" : String.format("%.1f", sum / rooms.size());
    }
}
