/*
 * Backend replacement, paths the launcher and its home tab call: cities, the shop and office filter
 * conditions, banners and partners, market figures, deal-case articles (CMS), promotions, versions.
 */
package tonglian.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static tonglian.backend.BackendServer.num;
import static tonglian.backend.BackendServer.obj;
import static tonglian.backend.BackendServer.ok;
import static tonglian.backend.BackendServer.refuse;
import static tonglian.backend.BackendServer.relogin;
import static tonglian.backend.BackendServer.str;

final class HomeHandlers {

    private HomeHandlers() {
    }

    static void register(BackendServer s) {
        Store db = s.db;

        s.on("api/getSiteListApp", r -> {
            List<JsonObject> cities = new ArrayList<>();
            for (JsonObject c : db.t("cities")) cities.add(obj("id", str(c, "id"), "city", str(c, "city")));
            return ok(cities);
        });

        s.on("api/setUserSite", r -> {
            JsonObject u = r.user();
            JsonObject city = db.find("cities", r.i("site_id", -1));
            if (u == null) return relogin();
            if (city == null) return refuse("城市不存在");
            u.addProperty("city", str(city, "city"));
            return ok("");
        });

        s.on("api/saveSiteCity", r -> {
            JsonObject u = r.user();
            if (u == null) return relogin();
            if (db.city(r.s("city")) == null) return refuse("暂未开通该城市");
            u.addProperty("city", r.s("city"));
            return ok("");
        });

        s.on("api/filtrateConditionV2", r -> filter(db, r.s("city"), db.data.getAsJsonObject("shopFilter")));
        s.on("office_api/filtrateConditionRoom", r -> filter(db, r.s("city"), db.data.getAsJsonObject("officeFilter")));

        // type "0" is a slide of the home banner, "1" the notice that pops up.
        s.on("api/bannerList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : db.where("banners", "site_area", r.s("site_area"))) list.add(picture(db, b));
            return ok(list);
        });

        s.on("api/getModuleImgList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : db.t("partners")) list.add(picture(db, b));
            return ok(list);
        });

        s.on("api/moduleImgHits", r -> {
            JsonObject b = db.find("banners", r.i("id", -1));
            if (b == null) b = db.find("partners", r.i("id", -1));
            if (b == null) return refuse("不存在");
            b.addProperty("hits", num(b, "hits") + 1);
            return ok(num(b, "hits"));
        });

        // The average monthly rent of the listed shops let by the month, and the deals closed.
        s.on("api/averagePriceAndTurnover", r -> {
            double sum = 0;
            int n = 0;
            for (JsonObject shop : db.t("shops")) {
                if (num(shop, "rent_type") == 1 && num(shop, "status") != 2) {
                    sum += Store.monthlyRent(shop);
                    n++;
                }
            }
            return ok(obj("averagePrice", String.valueOf(n == 0 ? 0 : Math.round(sum / n)),
                    "turnover", String.valueOf(db.t("deals").size())));
        });

        // Served for the CMS host; paging by page and limit.
        s.on("api/portal/articles", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : r.page(db.t("articles"))) {
                JsonObject o = a.deepCopy();
                o.addProperty("thumbnail", db.catalogue() + str(a, "thumbnail"));
                list.add(o);
            }
            return ok(list);
        });

        s.on("api/getPromotionList", r -> ok(r.page(db.where("promotions", "type", r.s("type")))));

        s.on("api/clickPromotionNum", r -> {
            JsonObject p = db.find("promotions", r.i("id", -1));
            if (p == null) return refuse("不存在");
            p.addProperty("click_num", num(p, "click_num") + 1);
            return ok(num(p, "click_num"));
        });

        s.on("api/getVersionNoV2", r -> ok(db.data.getAsJsonObject("version")));
        s.on("api/getVersionNo", r -> ok(db.data.getAsJsonObject("version")));
    }

    private static JsonObject picture(Store db, JsonObject b) {
        JsonObject o = b.deepCopy();
        o.addProperty("id", str(b, "id"));
        o.addProperty("pic_path", db.catalogue() + str(b, "pic_path"));
        return o;
    }

    /**
     * ProjectFilter: the fixed lists of data.json plus the districts, business circles and metro
     * stations of the city. "全<city>" (no circles) stands for the whole city and the circle id 0
     * ("全部") for the whole district, as the filter presenters expect.
     */
    private static JsonObject filter(Store db, String cityName, JsonObject fixed) {
        JsonObject city = db.city(cityName);
        if (city == null) return refuse("暂未开通该城市");
        JsonArray districts = new JsonArray();
        districts.add(obj("district", "全" + cityName, "business", new JsonArray()));
        for (JsonElement d : city.getAsJsonArray("districts")) {
            JsonArray circles = new JsonArray();
            circles.add(obj("id", 0, "name", "全部"));
            for (JsonElement c : d.getAsJsonObject().getAsJsonArray("circles"))
                circles.add(obj("id", num(c.getAsJsonObject(), "id"), "name", str(c.getAsJsonObject(), "name")));
            districts.add(obj("district", str(d.getAsJsonObject(), "name"), "business", circles));
        }
        JsonArray stations = new JsonArray();
        for (JsonElement line : city.getAsJsonArray("metro"))
            stations.add(obj("line", str(line.getAsJsonObject(), "line"), "name", line.getAsJsonObject().get("stations")));
        JsonObject o = fixed.deepCopy();
        JsonArray area = new JsonArray();
        area.add(obj("business_district", districts));
        o.add("area", area);
        o.add("stations", stations);
        return ok(o);
    }
}
