/*
 * Part of the backend stand-in: profile, security, cool coins and favourites, each answered from the server's state in a few lines.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ProfileRoutes {

    static void register(BackendServer s) {
        // per user: trade passwords on the user, cool coins and favourites in these maps
        s.seed.getAsJsonObject("tradePasswords").entrySet()
                .forEach(e -> s.usersById.get(e.getKey()).addProperty("tradePassword", e.getValue().getAsString()));
        Map<String, JsonObject> coins = new HashMap<>();
        s.seed.getAsJsonObject("coolCoins").entrySet().forEach(e -> coins.put(e.getKey(), e.getValue().getAsJsonObject().deepCopy()));
        Map<String, JsonArray> favourites = new HashMap<>();
        s.seed.getAsJsonObject("favourites").entrySet().forEach(e -> favourites.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy()));

        s.on("POST", "user/updateAvatar", c -> {
            JsonObject user = c.user();
            String avatarId = c.str("avatarId");
            String nickName = c.str("nickName");
            if (avatarId != null && !avatarId.isEmpty()) {
                if (!s.files.containsKey(avatarId)) throw new BackendServer.Fail(400, "头像文件不存在");
                user.addProperty("avatarId", avatarId);
            }
            if (nickName != null && !nickName.isEmpty()) user.addProperty("nickName", nickName);
            return "";
        });

        s.on("POST", "user/changePassword", c -> {
            JsonObject user = c.user();
            if (!user.get("password").getAsString().equals(BackendServer.decrypt(c.str("oldPassword")))) {
                throw new BackendServer.Fail(400, "原密码错误");
            }
            user.addProperty("password", BackendServer.decrypt(c.str("newPassword")));
            return "";
        });

        s.on("POST", "user/changeMobile", c -> {
            JsonObject user = c.user();
            String phone = AccountRoutes.checkCode(c.str("smsToken"), c.str("code"));
            if (!phone.equals(c.str("telephone"))) throw new BackendServer.Fail(400, "验证码错误");
            if (s.usersByPhone.containsKey(phone)) throw new BackendServer.Fail(400, "该手机号已被使用");
            s.usersByPhone.remove(user.get("mobile").getAsString());
            user.addProperty("mobile", phone);
            s.usersByPhone.put(phone, user);
            return "";
        });

        s.on("GET", "user/isTransCodeSet", c -> AccountRoutes.result(c.user().has("tradePassword")));

        s.on("POST", "user/transecret", c -> {
            JsonObject user = c.user();
            String secret = BackendServer.decrypt(c.str("secret"));
            if (!secret.equals(BackendServer.decrypt(c.str("repeatedSecret")))) throw new BackendServer.Fail(400, "两次交易密码不一致");
            user.addProperty("tradePassword", secret);
            return "";
        });

        s.on("POST", "user/changeTPwd", c -> {
            JsonObject user = c.user();
            if (!user.has("tradePassword") || !user.get("tradePassword").getAsString().equals(BackendServer.decrypt(c.str("oldPassword")))) {
                throw new BackendServer.Fail(400, "原交易密码错误");
            }
            user.addProperty("tradePassword", BackendServer.decrypt(c.str("newPassword")));
            return "";
        });

        s.on("POST", "user/restTPwd", c -> {
            String phone = AccountRoutes.validatedPhone(c.token());
            if (phone == null) throw new BackendServer.Fail(400, "验证已失效，请重新验证");
            s.usersByPhone.get(phone).addProperty("tradePassword", BackendServer.decrypt(c.str("newPassword")));
            return "";
        });

        // cool coins: the balance is what the activated grants and the records add up to; with no
        // activated grant the account is invalid (status "0")
        s.on("GET", "coin/currency", c -> {
            JsonObject account = coins.get(c.user().get("userId").getAsString());
            double balance = 0;
            boolean valid = false;
            for (JsonElement e : list(account, "details")) {
                JsonObject grant = e.getAsJsonObject();
                if ("已激活".equals(grant.get("status").getAsString())) {
                    balance += grant.get("totalAmount").getAsDouble();
                    valid = true;
                }
            }
            for (JsonElement e : list(account, "records")) {
                JsonObject record = e.getAsJsonObject();
                balance += ("income".equals(record.get("type").getAsString()) ? 1 : -1) * record.get("amount").getAsDouble();
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("balanceAmount", String.format("%.2f", balance));
            answer.addProperty("status", valid ? "1" : "0");
            return answer;
        });

        s.on("GET", "coin/detail", c -> page(list(coins.get(c.user().get("userId").getAsString()), "details"), c));

        s.on("GET", "coin/record", c -> page(list(coins.get(c.user().get("userId").getAsString()), "records"), c));

        // favourites: {itemId, itemType (1 estate, 2 house type), createdAt} per user, newest first
        s.on("GET", "favourite/estate", c -> favouriteItems(s, favourites, c, 1, "favouriteEstates"));

        s.on("GET", "favourite/houseType", c -> favouriteItems(s, favourites, c, 2, "favouriteHouseTypes"));

        s.on("POST", "favourite/delete", c -> {
            JsonArray mine = favourites.getOrDefault(c.user().get("userId").getAsString(), new JsonArray());
            for (int i = 0; i < mine.size(); i++) {
                JsonObject item = mine.get(i).getAsJsonObject();
                if (item.get("itemId").getAsString().equals(c.str("itemId")) && item.get("itemType").getAsString().equals(c.str("itemType"))) {
                    mine.remove(i);
                    return "";
                }
            }
            throw new BackendServer.Fail(400, "未收藏");
        });
    }

    private static JsonArray list(JsonObject account, String name) {
        return account == null ? new JsonArray() : account.getAsJsonArray(name);
    }

    /** A page of the list, newest first; a page with nothing on it is answered with no value. */
    private static Object page(JsonArray all, BackendServer.Call c) {
        List<JsonObject> sorted = new ArrayList<>();
        all.forEach(e -> sorted.add(e.getAsJsonObject()));
        sorted.sort(Comparator.comparing((JsonObject o) -> o.get("createdAt").getAsString()).reversed());
        BackendServer.Paged page = new BackendServer.Paged(sorted, Integer.parseInt(c.query.get("page")), Integer.parseInt(c.query.get("size")));
        return ((List<?>) page.value).isEmpty() ? null : page;
    }

    private static List<JsonObject> favouriteItems(BackendServer s, Map<String, JsonArray> favourites, BackendServer.Call c, int type, String items) {
        List<JsonObject> mine = new ArrayList<>();
        favourites.getOrDefault(c.user().get("userId").getAsString(), new JsonArray()).forEach(e -> mine.add(e.getAsJsonObject()));
        mine.sort(Comparator.comparing((JsonObject o) -> o.get("createdAt").getAsString()).reversed());
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject favourite : mine) {
            if (favourite.get("itemType").getAsInt() != type) continue;
            for (JsonElement item : s.seed.getAsJsonArray(items)) {
                if (item.getAsJsonObject().get("id").getAsString().equals(favourite.get("itemId").getAsString())) answer.add(item.getAsJsonObject());
            }
        }
        return answer;
    }
}
