/*
 * Part of the backend stand-in: the new-homes tab: estates, filters, search, cities, each answered from the server's state in a few lines.
 *
 * Seed keys: "cities" [{code, name}], "hotCities" [code], "estateFilters" {"*": options of every
 * city, cityCode: that city's districts and price ranges}, "estates" [NewHomeBean fields plus
 * estateDetailAddr, houseDeliveryType, propertyType, commercialUseType, estateSaleState]. A city
 * that is not in "cities" is refused. Within one filter list any choice may match; every list
 * that is not empty must match. Prices are in yuan: an estate's total prices are its unit price
 * times each house type's area. Estate images are a plain placeholder (a data: URL).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class HomeRoutes {

    static void register(BackendServer s) {
        JsonArray cities = s.seedArray("cities");
        List<JsonObject> estates = new ArrayList<>();
        for (JsonElement e : s.seedArray("estates")) estates.add(e.getAsJsonObject());

        s.on("GET", "city/all", c -> cities);

        s.on("GET", "city/hot", c -> {
            JsonArray hot = new JsonArray();
            for (JsonElement code : s.seedArray("hotCities")) hot.add(city(cities, code.getAsString()));
            return hot;
        });

        s.on("POST", "estate/filter", c -> {
            String code = city(cities, params(c).get("estateCityCode").getAsString()).get("code").getAsString();
            JsonObject filters = s.seed.getAsJsonObject("estateFilters");
            JsonObject options = filters.getAsJsonObject("*").deepCopy();
            if (filters.has(code)) {
                for (Map.Entry<String, JsonElement> e : filters.getAsJsonObject(code).entrySet()) options.add(e.getKey(), e.getValue().deepCopy());
            }
            return options;
        });

        s.on("POST", "estate/list", c -> {
            JsonObject p = params(c);
            String code = city(cities, p.get("estateCityCode").getAsString()).get("code").getAsString();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject estate : estates) {
                if (!estate.get("estateCityCode").getAsString().equals(code)
                        || !in(p, "estateDistrictCodeList", estate, "estateDistrictCode")
                        || !in(p, "houseDeliveryTypeList", estate, "houseDeliveryType")
                        || !in(p, "propertyTypeList", estate, "propertyType")
                        || !in(p, "commercialUseTypeList", estate, "commercialUseType")
                        || !in(p, "estateSaleStateList", estate, "estateSaleState")
                        || !ranges(p, "singlePriceList", estate, t -> price(estate))
                        || !ranges(p, "totalPriceList", estate, t -> price(estate) * area(t))
                        || !ranges(p, "houseNumList", estate, t -> t.get("houseType").getAsDouble())
                        || !ranges(p, "areaList", estate, HomeRoutes::area)) continue;
                JsonObject row = estate.deepCopy();
                row.addProperty("houseTypeAreaRange", areaRange(estate));
                found.add(row);
            }
            String order = p.has("orderType") && !p.get("orderType").isJsonNull() ? p.get("orderType").getAsString() : "";
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(HomeRoutes::price);
            if (order.equals("1")) found.sort(byPrice);
            if (order.equals("2")) found.sort(byPrice.reversed());
            if (order.equals("3")) found.sort(Comparator.comparingDouble(e -> areaBound(e, false)));
            if (order.equals("4")) found.sort(Comparator.comparingDouble((JsonObject e) -> areaBound(e, true)).reversed());
            return new BackendServer.Paged(found, c.body.get("pageNum").getAsInt(), c.body.get("pageSize").getAsInt());
        });

        s.on("POST", "estate/search", c -> {
            JsonObject p = params(c);
            String code = city(cities, p.get("estateCityCode").getAsString()).get("code").getAsString();
            String keyword = p.has("keyword") ? p.get("keyword").getAsString().trim() : "";
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject estate : estates) {
                if (keyword.isEmpty() || !estate.get("estateCityCode").getAsString().equals(code)) continue;
                for (String field : new String[]{"projectName", "estateDistrictDesc", "estateDetailAddr"}) {
                    if (estate.get(field).getAsString().contains(keyword)) {
                        found.add(estate);
                        break;
                    }
                }
            }
            return found;
        });
    }

    private static JsonObject params(BackendServer.Call c) {
        return c.body.getAsJsonObject("params");
    }

    /** The city with the code; a city the service has not opened is refused. */
    private static JsonObject city(JsonArray cities, String code) {
        for (JsonElement e : cities) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        }
        throw new BackendServer.Fail(400, "该城市暂未开通");
    }

    /** True when the request's list is empty or holds the estate's value. */
    private static boolean in(JsonObject p, String list, JsonObject estate, String field) {
        JsonArray chosen = p.has(list) && p.get(list).isJsonArray() ? p.getAsJsonArray(list) : new JsonArray();
        return chosen.size() == 0 || chosen.contains(estate.get(field));
    }

    /**
     * True when the request's list of {min, max} ranges is empty or one range holds the value of
     * one of the estate's house types (a unit price is the same for all of them).
     */
    private static boolean ranges(JsonObject p, String list, JsonObject estate, Function<JsonObject, Double> value) {
        JsonArray chosen = p.has(list) && p.get(list).isJsonArray() ? p.getAsJsonArray(list) : new JsonArray();
        if (chosen.size() == 0) return true;
        for (JsonElement r : chosen) {
            double min = r.getAsJsonObject().get("min").getAsDouble();
            double max = r.getAsJsonObject().get("max").getAsDouble();
            for (JsonElement t : estate.getAsJsonArray("houseTypeAreaList")) {
                double v = value.apply(t.getAsJsonObject());
                if (v >= min && v <= max) return true;
            }
        }
        return false;
    }

    private static double price(JsonObject estate) {
        return Double.parseDouble(estate.get("singlePrice").getAsString());
    }

    private static double area(JsonObject houseType) {
        return Double.parseDouble(houseType.get("houseArea").getAsString());
    }

    /** Smallest (max false) or largest (max true) house-type area. */
    private static double areaBound(JsonObject estate, boolean max) {
        double bound = max ? 0 : Double.MAX_VALUE;
        for (JsonElement t : estate.getAsJsonArray("houseTypeAreaList")) {
            double a = area(t.getAsJsonObject());
            bound = max ? Math.max(bound, a) : Math.min(bound, a);
        }
        return bound;
    }

    /** "89-120" from the house types' areas, or "89" for one area. */
    private static String areaRange(JsonObject estate) {
        String low = number(areaBound(estate, false));
        String high = number(areaBound(estate, true));
        return low.equals(high) ? low : low + "-" + high;
    }

    private static String number(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
