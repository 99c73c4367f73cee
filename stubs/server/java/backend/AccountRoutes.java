/*
 * Part of the backend stand-in: the account calls (log in, register, SMS codes, passwords, profile,
 * files) and the Mine tab's summaries, each answered from the server's state in a few lines.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

class AccountRoutes {

    private static final Random RANDOM = new Random();

    /** SMS codes sent: msgTokenId -> {phone, type, code}. */
    private static final Map<String, String[]> SMS = new LinkedHashMap<>();
    /** Tokens that a correct code earned: token -> phone. */
    private static final Map<String, String> VALIDATED = new HashMap<>();

    static void account(BackendServer s) {
        for (JsonElement e : s.seedArray("users")) {
            JsonObject user = e.getAsJsonObject();
            s.usersByPhone.put(user.get("mobile").getAsString(), user);
            s.usersById.put(user.get("userId").getAsString(), user);
        }

        s.on("POST", "user/checkRegistered", c -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("response", s.usersByPhone.containsKey(c.str("mobile")));
            return answer;
        });

        s.on("POST", "sms/acquireCode", c -> {
            String phone = c.str("telephoneNo");
            String type = c.str("msgType");
            boolean registered = s.usersByPhone.containsKey(phone);
            if ("1".equals(type) && registered) throw new BackendServer.Fail(400, "该手机号已注册");
            if (("2".equals(type) || "3".equals(type) || "9".equals(type)) && !registered) throw new BackendServer.Fail(400, "该手机号未注册");
            if ("10".equals(type) && registered) throw new BackendServer.Fail(400, "该手机号已被使用");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            String tokenId = s.newId("sms");
            SMS.put(tokenId, new String[]{phone, type, code});
            System.out.println("[sms] to " + phone + " (type " + type + "): code " + code);
            JsonObject answer = new JsonObject();
            answer.addProperty("msgTokenId", tokenId);
            return answer;
        });

        s.on("POST", "sms/validatePhone", c -> {
            String phone = checkCode(c.str("smsToken"), c.str("code"));
            if (!phone.equals(c.str("mobile"))) throw new BackendServer.Fail(400, "验证码错误");
            String token = s.newId("validated");
            VALIDATED.put(token, phone);
            JsonObject answer = new JsonObject();
            answer.addProperty("token", token);
            return answer;
        });

        s.on("POST", "user/register", c -> {
            String phone = checkCode(c.str("smsToken"), c.str("code"));
            if (s.usersByPhone.containsKey(phone)) throw new BackendServer.Fail(400, "该手机号已注册");
            JsonObject user = new JsonObject();
            user.addProperty("userId", s.newId("u"));
            user.addProperty("mobile", phone);
            user.addProperty("password", BackendServer.decrypt(c.str("password")));
            user.addProperty("nickName", "");
            user.addProperty("realName", "");
            user.addProperty("referrer", c.str("recommendId"));
            user.addProperty("authenticated", false);
            user.addProperty("regTime", String.valueOf(System.currentTimeMillis()));
            s.usersByPhone.put(phone, user);
            s.usersById.put(user.get("userId").getAsString(), user);
            JsonObject answer = new JsonObject();
            answer.addProperty("userId", user.get("userId").getAsString());
            answer.addProperty("mobile", phone);
            answer.addProperty("regTime", user.get("regTime").getAsString());
            answer.addProperty("type", c.str("type"));
            return answer;
        });

        s.on("POST", "user/login", c -> {
            JsonObject user = s.usersByPhone.get(c.str("login"));
            if (user == null || !user.get("password").getAsString().equals(BackendServer.decrypt(c.str("password")))) {
                throw new BackendServer.Fail(401, "手机号或密码错误");
            }
            String token = s.newId("token-");
            s.sessions.put(token, user.get("userId").getAsString());
            JsonObject answer = new JsonObject();
            answer.addProperty("idToken", token);
            answer.addProperty("realName", user.get("realName").getAsString());
            answer.addProperty("userId", user.get("userId").getAsString());
            answer.addProperty("isAuthenticated", user.get("authenticated").getAsBoolean());
            answer.addProperty("isExistedInCore", user.has("existedInCore") && user.get("existedInCore").getAsBoolean());
            answer.addProperty("phone", user.get("mobile").getAsString());
            return answer;
        });

        s.on("POST", "user/resetPassword", c -> {
            String phone = VALIDATED.remove(c.token());
            if (phone == null) throw new BackendServer.Fail(400, "验证已失效，请重新验证");
            s.usersByPhone.get(phone).addProperty("password", BackendServer.decrypt(c.str("password")));
            return "";
        });

        s.on("GET", "user/userEntities/{}", c -> {
            JsonObject user = c.user();
            JsonObject answer = new JsonObject();
            answer.addProperty("userId", user.get("userId").getAsString());
            answer.addProperty("mobile", user.get("mobile").getAsString());
            // the user's detail: the ID card once verified, and the avatar
            JsonObject detail = user.has("idCard") ? user.getAsJsonObject("idCard").deepCopy() : new JsonObject();
            detail.add("avatarId", user.get("avatarId"));
            answer.add("detail", detail);
            answer.addProperty("nickName", user.get("nickName").getAsString());
            return answer;
        });

        s.on("GET", "user/isAuthenticated/{}", c -> result(c.user().get("authenticated").getAsBoolean()));

        s.on("POST", "files/upload", c -> {
            String key = s.newId("file-") + ".png";
            s.files.put(key, c.file);
            JsonObject answer = new JsonObject();
            answer.addProperty("url", key);
            answer.addProperty("bucket", "files");
            return answer;
        });
    }

    static void mine(BackendServer s) {
        s.on("GET", "order/orderNumber", c -> {
            JsonObject user = c.user();
            JsonObject answer = new JsonObject();
            for (String state : new String[]{"waitDeliveryLong", "waitSigninLong", "waitPay", "afterSaleLong"}) {
                answer.addProperty(state, count(user, state));
            }
            return answer;
        });

        s.on("GET", "account/all", c -> {
            JsonObject account = c.user().getAsJsonObject("account");
            return account != null ? account : zeroAccount();
        });

        s.on("GET", "loan/repaymentSummary", c -> {
            JsonObject repayment = c.user().getAsJsonObject("repayment");
            if (repayment != null) return repayment;
            JsonObject answer = new JsonObject();
            answer.addProperty("allAmount", 0);
            answer.addProperty("overdueTotal", 0);
            answer.addProperty("totalWithinWeek", 0);
            return answer;
        });

        s.on("GET", "loan/checkHomeCreditApplyState", c -> {
            JsonObject user = c.user();
            JsonObject answer = new JsonObject();
            boolean verified = user.get("authenticated").getAsBoolean();
            String state = verified ? (user.has("homeCredit") ? user.get("homeCredit").getAsString() : "00") : "04";
            answer.addProperty("statue", state);
            answer.addProperty("msg", verified ? null : "请先完成实名认证");
            return answer;
        });
    }

    private static int count(JsonObject user, String state) {
        JsonObject orders = user.getAsJsonObject("orderNumber");
        return orders != null && orders.has(state) ? orders.get(state).getAsInt() : 0;
    }

    private static JsonObject zeroAccount() {
        JsonObject account = new JsonObject();
        account.addProperty("decorationAmount", "0");
        account.addProperty("shoppingAmount", "0");
        account.addProperty("couponCount", "0");
        account.addProperty("coolCurrencyAmount", "0");
        return account;
    }

    static JsonObject result(boolean value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", value);
        return answer;
    }

    /** The phone that a validatePhone token was earned for (used up), or null. */
    static String validatedPhone(String token) {
        return VALIDATED.remove(token);
    }

    /** The last code sent to the phone and not yet used, or null. */
    static String lastCode(String phone) {
        String code = null;
        for (String[] sent : SMS.values()) if (sent[0].equals(phone)) code = sent[2];
        return code;
    }

    /** The phone that the code was sent to, when the code is right. */
    static String checkCode(String smsToken, String code) {
        String[] sent = SMS.get(smsToken);
        if (sent == null || !sent[2].equals(code)) throw new BackendServer.Fail(400, "验证码错误");
        SMS.remove(smsToken);
        return sent[0];
    }
}
