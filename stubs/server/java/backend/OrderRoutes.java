/*
 * Part of the backend stand-in: decoration orders and payments, each answered from the server's state in a few lines.
 *
 * Orders and payments live in ORDERS and PAYMENTS (seeded from "decorationOrders"). A payment is
 * created unpaid with what the chosen app (Alipay, WeChat) needs to take it; the stand-in hears
 * from no payment channel, so it stays unpaid: pay/sync records that the app asked the server to
 * check, and answers the payment as the server holds it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class OrderRoutes {

    /** Orders by orderNo (with their userId and contracts) and payments by orderPayNo; tests read them. */
    public static final Map<String, JsonObject> ORDERS = new LinkedHashMap<>();
    public static final Map<String, JsonObject> PAYMENTS = new LinkedHashMap<>();

    static void register(BackendServer s) {
        ORDERS.clear();
        PAYMENTS.clear();
        for (Map.Entry<String, JsonElement> user : s.seed.getAsJsonObject("decorationOrders").entrySet()) {
            for (JsonElement e : user.getValue().getAsJsonArray()) {
                JsonObject order = e.getAsJsonObject().deepCopy();
                order.addProperty("userId", user.getKey());
                ORDERS.put(order.get("orderNo").getAsString(), order);
            }
        }

        s.on("GET", "house/buildingUnit/{}", c -> where(s.seedArray("buildingUnits"), "estatesCode", c.params[0]));

        s.on("GET", "house/room", c -> where(s.seedArray("rooms"),
                "buildingCode", c.query.get("buildingCode"), "projectId", c.query.get("projectId")));

        s.on("POST", "order/referrer", c -> {
            for (JsonElement e : s.seedArray("referrers")) {
                JsonObject referrer = e.getAsJsonObject();
                if (c.str("search").equals(referrer.get("mobile").getAsString()) || c.str("search").equals(referrer.get("jobNum").getAsString())) {
                    return referrer;
                }
            }
            throw new BackendServer.Fail(400, "未找到该推荐人");
        });

        // the project's deposit rule; a project without one takes no deposit
        s.on("POST", "order/depositInfo", c -> {
            JsonArray rules = where(s.seedArray("mealDeposits"), "projectId", c.str("projectId"));
            if (rules.size() > 0) return rules.get(0);
            JsonObject none = new JsonObject();
            none.addProperty("needDeposit", false);
            return none;
        });

        s.on("POST", "order/create", c -> {
            String userId = c.user().get("userId").getAsString();
            String amount = c.str("depositAmount");
            BigDecimal deposit = amount == null || amount.isEmpty() ? BigDecimal.ZERO : new BigDecimal(amount);
            JsonArray rules = where(s.seedArray("mealDeposits"), "projectId", c.str("projectId"));
            // an editable deposit must lie within the project's range; nothing (0 or empty) is outside it
            if (rules.size() > 0 && "1".equals(rules.get(0).getAsJsonObject().get("allowControl").getAsString())) {
                JsonObject rule = rules.get(0).getAsJsonObject();
                if (deposit.compareTo(rule.get("minimumDeposit").getAsBigDecimal()) < 0 || deposit.compareTo(rule.get("maximumDeposit").getAsBigDecimal()) > 0) {
                    throw new BackendServer.Fail(931, "定金金额须在" + rule.get("minimumDeposit").getAsString() + "至" + rule.get("maximumDeposit").getAsString() + "元之间");
                }
            }
            JsonObject order = c.body.deepCopy();
            String orderNo = s.newId("DO");
            order.addProperty("orderNo", orderNo);
            order.addProperty("userId", userId);
            order.addProperty("orderDeposit", c.str("depositAmount"));
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement id : c.body.getAsJsonArray("selectedProductId")) {
                for (JsonElement product : where(s.seedArray("mealProducts"), "id", id.getAsString())) {
                    total = total.add(product.getAsJsonObject().get("saleAmount").getAsBigDecimal());
                }
            }
            order.addProperty("orderBalanceAmount", total.subtract(deposit).toPlainString());
            order.add("contracts", new JsonArray());
            ORDERS.put(orderNo, order);
            JsonObject answer = deposit.signum() > 0 ? payment(s, orderNo, "1", c.str("payType"), c.str("depositAmount")) : new JsonObject();
            answer.addProperty("orderNo", orderNo);
            return answer;
        });

        s.on("GET", "pay/config", c -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : where(s.seedArray("paymentConfigs"), "configType", c.query.get("configType"))) {
                String project = e.getAsJsonObject().get("projectId").getAsString();
                if (project.isEmpty() || project.equals(c.query.get("projectId"))) found.add(e);
            }
            return found;
        });

        // paymentType "1" pays the order's deposit, "2" its balance
        s.on("POST", "pay/pay", c -> {
            JsonObject order = order(c, c.str("orderNo"));
            String amount = order.get("1".equals(c.str("paymentType")) ? "orderDeposit" : "orderBalanceAmount").getAsString();
            return payment(s, c.str("orderNo"), c.str("paymentType"), c.str("recepitWay"), amount);
        });

        s.on("GET", "pay/sync/{}", c -> {
            JsonObject payment = PAYMENTS.get(c.params[0]);
            if (payment == null) throw new BackendServer.Fail(400, "支付单不存在");
            order(c, payment.get("orderNo").getAsString());
            payment.addProperty("syncs", payment.get("syncs").getAsInt() + 1);
            return payment;
        });
    }

    /** The caller's order. */
    static JsonObject order(BackendServer.Call c, String orderNo) {
        JsonObject order = ORDERS.get(orderNo);
        if (order == null || !order.get("userId").getAsString().equals(c.user().get("userId").getAsString())) {
            throw new BackendServer.Fail(400, "订单不存在");
        }
        return order;
    }

    /** A new unpaid payment of the order, answered with what the chosen app needs to take it. */
    private static JsonObject payment(BackendServer s, String orderNo, String moneyType, String way, String amount) {
        JsonObject payment = new JsonObject();
        String payNo = s.newId("PAY");
        payment.addProperty("orderPayNo", payNo);
        payment.addProperty("orderNo", orderNo);
        payment.addProperty("paymentType", moneyType);
        payment.addProperty("recepitWay", way);
        payment.addProperty("amount", amount);
        payment.addProperty("status", "unpaid");
        payment.addProperty("syncs", 0);
        PAYMENTS.put(payNo, payment);
        JsonObject answer = new JsonObject();
        answer.addProperty("orderPayNo", payNo);
        if ("ALIPAY_APP".equals(way)) {
            JsonObject ali = new JsonObject();
            ali.addProperty("payParams", "out_trade_no=" + payNo + "&total_amount=" + amount + "&subject=" + orderNo);
            answer.add("aliPayResult", ali);
        } else if ("WXPAY_APP".equals(way)) {
            JsonObject wx = new JsonObject();
            for (String[] field : new String[][]{{"appId", "wx-standin"}, {"partnerId", "1900000001"}, {"prepayId", "prepay-" + payNo},
                    {"packageValue", "Sign=WXPay"}, {"nonceStr", payNo}, {"timeStamp", String.valueOf(System.currentTimeMillis() / 1000)}, {"sign", "standin"}}) {
                wx.addProperty(field[0], field[1]);
            }
            answer.add("wxPayAppResult", wx);
        }
        return answer;
    }

    /** The entries whose fields have the given values (name, value, name, value...). */
    static JsonArray where(JsonArray all, String... pairs) {
        JsonArray found = new JsonArray();
        for (JsonElement e : all) {
            boolean match = true;
            for (int i = 0; i < pairs.length; i += 2) {
                match &= e.getAsJsonObject().get(pairs[i]).getAsString().equals(pairs[i + 1]);
            }
            if (match) found.add(e);
        }
        return found;
    }
}
