/*
 * Part of the backend stand-in: the mall tab: banners, product ads, local activities, categories, each answered from the server's state in a few lines.
 * Also the face-sign code's temporary login (user/tmpUserLogin), which the mall's QR scan calls.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

class ShopRoutes {

    static void register(BackendServer s) {
        JsonArray banners = s.seedArray("banners");
        JsonArray productAds = s.seedArray("productAds");
        JsonArray activities = s.seedArray("localActivities");
        JsonArray categories = s.seedArray("productCategories");
        JsonArray faceSigns = s.seedArray("faceSigns");

        // the banners that are on (status "1"), in their order
        s.on("GET", "ad/banner", c -> {
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject banner : sorted(banners, "bannerOrder")) {
                if ("1".equals(str(banner, "status"))) shown.add(withUrl(s, banner));
            }
            return shown;
        });

        s.on("GET", "ad/product", c -> {
            List<JsonObject> ads = sorted(productAds, "advertisingOrder");
            ads.replaceAll(ad -> withUrl(s, ad));
            return ads;
        });

        // a city's activities, a page at a time
        s.on("POST", "activity/location", c -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : activities) {
                if (str(e.getAsJsonObject(), "territoryCode").equals(c.str("territory"))) found.add(e.getAsJsonObject());
            }
            return new BackendServer.Paged(found, Integer.parseInt(c.str("pageNo")), Integer.parseInt(c.str("pageSize")));
        });

        s.on("GET", "product/class", c -> tree(categories, null, 1));

        // a face-sign code names an application: its applicant gets a temporary session
        s.on("GET", "user/tmpUserLogin/{}", c -> {
            for (JsonElement e : faceSigns) {
                if (str(e.getAsJsonObject(), "serialNo").equals(c.params[0])) {
                    String token = s.newId("tmp-token-");
                    s.sessions.put(token, str(e.getAsJsonObject(), "userId"));
                    JsonObject answer = new JsonObject();
                    answer.addProperty("response", token);
                    return answer;
                }
            }
            throw new BackendServer.Fail(400, "面签信息不存在");
        });
    }

    /** The categories under parentId (null: the first level), with theirs below: secondCats, then thirdCat. */
    private static List<JsonObject> tree(JsonArray all, String parentId, int level) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject category : sorted(all, "cateOrder")) {
            if (!Objects.equals(parentId, str(category, "parentId"))) continue;
            if (level < 3) {
                JsonArray below = new JsonArray();
                for (JsonObject child : tree(all, str(category, "id"), level + 1)) below.add(child);
                category.add(level == 1 ? "secondCats" : "thirdCat", below);
            }
            found.add(category);
        }
        return found;
    }

    private static List<JsonObject> sorted(JsonArray array, String order) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject().deepCopy());
        list.sort(Comparator.comparingInt(o -> Integer.parseInt(str(o, order))));
        return list;
    }

    /** An ad's own page is given below the server's address in the seed. */
    private static JsonObject withUrl(BackendServer s, JsonObject ad) {
        String url = str(ad, "url");
        if (url != null && !url.isEmpty() && !url.startsWith("http")) ad.addProperty("url", s.base() + url);
        return ad;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
