/*
 * Part of the backend stand-in: loan applications and their details, each answered from the server's state in a few lines.
 *
 * State: each user's applications (seed "loanApplications", keyed by userId): the list fields of
 * a row, and under "detail" what the detail screens show. Their images are files the server
 * serves (seed "loanFiles": key -> colour, made into small PNGs).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class LoanRoutes {

    static void register(BackendServer s) {
        JsonObject applications = s.seed.getAsJsonObject("loanApplications").deepCopy();
        for (Map.Entry<String, JsonElement> e : s.seed.getAsJsonObject("loanFiles").entrySet()) {
            s.files.put(e.getKey(), png(Color.decode(e.getValue().getAsString())));
        }

        // the user's applications, newest first, filtered by the request's field values, ten a page from start 1
        s.on("POST", "loan/all", c -> {
            List<JsonObject> rows = new ArrayList<>();
            JsonArray mine = applications.getAsJsonArray(c.user().get("userId").getAsString());
            JsonObject filter = c.body.getAsJsonObject("filter");
            for (JsonElement e : mine == null ? new JsonArray() : mine) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.remove("detail");
                boolean keep = true;
                for (Map.Entry<String, JsonElement> f : filter == null ? new JsonObject().entrySet() : filter.entrySet()) {
                    keep &= row.has(f.getKey()) && row.get(f.getKey()).equals(f.getValue());
                }
                if (keep) rows.add(row);
            }
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("initialTime").getAsString()).reversed());
            BackendServer.Paged page = new BackendServer.Paged(rows, c.body.get("start").getAsInt(), c.body.get("size").getAsInt());
            JsonObject answer = new JsonObject();
            answer.addProperty("result", "success");
            answer.add("totalPages", page.page.get("totalPages"));
            answer.add("totalElements", page.page.get("total"));
            JsonArray data = new JsonArray();
            for (Object r : (List<?>) page.value) data.add((JsonObject) r);
            answer.add("data", data);
            return answer;
        });

        // a JMD application: the row as its brief, and its progress, data, images and bank credit information
        s.on("GET", "loan/jmd/{}", c -> {
            JsonObject row = find(applications, c);
            JsonObject answer = row.has("detail") ? row.getAsJsonObject("detail").deepCopy() : new JsonObject();
            JsonObject brief = row.deepCopy();
            brief.remove("detail");
            answer.addProperty("applicationId", c.params[0]);
            answer.add("brief", brief);
            return answer;
        });

        // a financial-benchmark application: its detail, the header from the row, each image group's files as URLs
        s.on("GET", "loan/financialBenchmark/{}", c -> {
            JsonObject row = find(applications, c);
            JsonObject answer = row.has("detail") ? row.getAsJsonObject("detail").deepCopy() : new JsonObject();
            JsonObject info = answer.has("applyInfo") ? answer.getAsJsonObject("applyInfo") : new JsonObject();
            info.add("businessNo", row.get("applicationId"));
            info.add("customerName", row.get("applicant"));
            info.add("customerPhone", row.get("telephone"));
            info.add("productName", row.get("productType"));
            info.add("applyTime", row.get("initialTime"));
            info.add("applyPhaseNo", row.get("state"));
            info.add("applyPhaseName", row.get("applyPhaseName"));
            info.add("aliasApplyPhaseName", row.get("applyPhaseName"));
            answer.add("applyInfo", info);
            for (JsonElement e : answer.has("imagesData") ? answer.getAsJsonArray("imagesData") : new JsonArray()) {
                List<String> urls = new ArrayList<>();
                for (String key : e.getAsJsonObject().get("fileIds").getAsString().split(",")) {
                    urls.add(s.fileUrl(key));
                }
                e.getAsJsonObject().addProperty("fileIdsUrl", String.join(",", urls));
            }
            return answer;
        });
    }

    private static JsonObject find(JsonObject applications, BackendServer.Call c) {
        JsonArray mine = applications.getAsJsonArray(c.user().get("userId").getAsString());
        for (JsonElement e : mine == null ? new JsonArray() : mine) {
            if (e.getAsJsonObject().get("applicationId").getAsString().equals(c.params[0])) return e.getAsJsonObject();
        }
        throw new BackendServer.Fail(400, "申请不存在");
    }

    private static byte[] png(Color color) {
        BufferedImage image = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 32; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
