/*
 * Part of the backend stand-in: purchase contracts and decoration-loan agreements, each answered from the server's state in a few lines.
 *
 * Contracts belong to the orders of OrderRoutes; the decoration-loan agreements of an application
 * (AGREEMENTS, seeded from "loanAgreements") are generated while the app waits: the list is empty
 * until the application's readyOnAsk-th ask. Each contract and agreement file is a small PDF kept
 * with the server's files. A signature is a file the app uploaded before.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class ContractRoutes {

    /** Decoration-loan applications by applicationId, with their agreement files; tests read them. */
    public static final Map<String, JsonObject> AGREEMENTS = new LinkedHashMap<>();

    static void register(BackendServer s) {
        AGREEMENTS.clear();
        for (JsonElement e : s.seedArray("loanAgreements")) {
            JsonObject application = e.getAsJsonObject();
            application.addProperty("asks", 0);
            AGREEMENTS.put(application.get("applicationId").getAsString(), application);
            for (JsonElement file : application.getAsJsonArray("files")) {
                s.files.put(file.getAsJsonObject().get("fileUrl").getAsString(), pdf(file.getAsJsonObject().get("fileId").getAsString()));
            }
        }
        for (JsonObject order : OrderRoutes.ORDERS.values()) {
            for (JsonElement contract : order.getAsJsonArray("contracts")) {
                s.files.put(contract.getAsJsonObject().get("file").getAsString(), pdf(contract.getAsJsonObject().get("id").getAsString()));
            }
        }

        s.on("GET", "contract/list/{}", c -> OrderRoutes.order(c, c.params[0]).get("contracts"));

        s.on("GET", "contract/url/{}", c -> s.fileUrl(contract(c, c.params[0]).get("file").getAsString()));

        s.on("POST", "contract/sign", c -> {
            JsonObject contract = contract(c, c.str("orderContractId"));
            if (!"0".equals(contract.get("status").getAsString())) throw new BackendServer.Fail(400, "该合同已签署");
            if (!s.files.containsKey(c.str("signFileKey"))) throw new BackendServer.Fail(400, "签名文件不存在");
            contract.addProperty("status", "1");
            contract.addProperty("signFileKey", c.str("signFileKey"));
            return "";
        });

        s.on("GET", "loan/contracts/{}", c -> {
            JsonObject application = application(c, c.params[0]);
            int asks = application.get("asks").getAsInt() + 1;
            application.addProperty("asks", asks);
            return asks >= application.get("readyOnAsk").getAsInt() ? application.get("files") : new JsonArray();
        });

        s.on("POST", "loan/commitSignImage", c -> {
            JsonObject application = application(c, c.str("applicationId"));
            if (!s.files.containsKey(c.str("signInLetter"))) throw new BackendServer.Fail(400, "签名文件不存在");
            application.addProperty("signInLetter", c.str("signInLetter"));
            application.addProperty("channelId", c.str("channelId"));
            return "";
        });
    }

    /** A contract of one of the caller's orders. */
    private static JsonObject contract(BackendServer.Call c, String contractId) {
        for (JsonObject order : OrderRoutes.ORDERS.values()) {
            for (JsonElement contract : order.getAsJsonArray("contracts")) {
                if (contract.getAsJsonObject().get("id").getAsString().equals(contractId)) {
                    OrderRoutes.order(c, order.get("orderNo").getAsString());
                    return contract.getAsJsonObject();
                }
            }
        }
        throw new BackendServer.Fail(400, "合同不存在");
    }

    /** One of the caller's applications. */
    private static JsonObject application(BackendServer.Call c, String applicationId) {
        JsonObject application = AGREEMENTS.get(applicationId);
        if (application == null || !application.get("userId").getAsString().equals(c.user().get("userId").getAsString())) {
            throw new BackendServer.Fail(400, "申请不存在");
        }
        return application;
    }

    /** A one-page PDF that shows the text. */
    static byte[] pdf(String text) {
        String content = "BT /F1 24 Tf 72 760 Td (" + text + ") Tj ET";
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>", "<</Length " + content.length() + ">>stream\n" + content + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
