/*
 * Part of the backend stand-in: real-name verification, OCR and bank cards, each answered from the server's state in a few lines.
 *
 * The OCR clouds (ID card, bank card) are plain stand-ins that read what the uploaded picture
 * carries: a QR code printed on it (decoded with zxing). On an ID card the code holds the card's
 * printed lines, "label value" each: front 姓名, 性别, 民族, 住址, 公民身份号码; back 签发机关,
 * 有效期限. The birthday comes from the ID number, and the portrait is where the card's layout puts
 * it. On a bank card the code holds the card number, and the bank comes from its BIN prefix (seed
 * "banks"). The face comparison stand-in passes when the ID card's portrait and the photo are both
 * files the server holds. Bank cards are kept on the user as "bankCards" (seeded per userId under
 * "bankCards"). The ID card pictures that seeded users uploaded before are named per userId under
 * "idCardImages" and read from stubs/server/files. A user has a loan when money is owed on it (its
 * "repayment".allAmount). Bank SMS codes are printed like the others, with the product code as
 * type. stubs/device/pictures/bankcard.png is a bank card picture to `pick`.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

class VerifyRoutes {

    private static final Random RANDOM = new Random();

    static void register(BackendServer s) {
        // the ID card pictures that seeded users uploaded before (the files are in stubs/server/files)
        File dir = new File(new File("stubs/server/files").isDirectory() ? "stubs/server/files" : "../stubs/server/files");
        for (Map.Entry<String, JsonElement> user : s.seed.getAsJsonObject("idCardImages").entrySet()) {
            for (Map.Entry<String, JsonElement> image : user.getValue().getAsJsonObject().entrySet()) {
                try {
                    s.files.put(image.getValue().getAsString(), Files.readAllBytes(new File(dir, image.getValue().getAsString()).toPath()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                s.usersById.get(user.getKey()).getAsJsonObject("idCard").add(image.getKey(), image.getValue());
            }
        }

        s.on("POST", "ocr/idcard", c -> {
            Map<String, String> printed = new HashMap<>();
            String text = qrText(c.file);
            for (String line : text == null ? new String[0] : text.split("\n")) {
                String[] kv = line.trim().split("\\s+", 2);
                if (kv.length == 2) printed.put(kv[0], kv[1]);
            }
            JsonObject answer = new JsonObject();
            String number = printed.get("公民身份号码");
            if (number != null) {
                answer.addProperty("side", "front");
                answer.addProperty("name", printed.get("姓名"));
                answer.addProperty("gender", printed.get("性别"));
                answer.addProperty("race", printed.get("民族"));
                answer.addProperty("address", printed.get("住址"));
                answer.addProperty("id_card_number", number);
                if (number.matches("\\d{17}[\\dXx]")) {
                    JsonObject birthday = new JsonObject();
                    birthday.addProperty("year", String.valueOf(Integer.parseInt(number.substring(6, 10))));
                    birthday.addProperty("month", String.valueOf(Integer.parseInt(number.substring(10, 12))));
                    birthday.addProperty("day", String.valueOf(Integer.parseInt(number.substring(12, 14))));
                    answer.add("birthday", birthday);
                }
                // the portrait's place on the card's front, as fractions of its width and height
                JsonObject rect = new JsonObject();
                rect.add("lt", point(0.62, 0.16));
                rect.add("rt", point(0.92, 0.16));
                rect.add("lb", point(0.62, 0.76));
                rect.add("rb", point(0.92, 0.76));
                answer.add("head_rect", rect);
            } else if (printed.containsKey("签发机关")) {
                answer.addProperty("side", "back");
                answer.addProperty("issued_by", printed.get("签发机关"));
                answer.addProperty("valid_date", printed.get("有效期限"));
            } else {
                throw new BackendServer.Fail(400, "未识别到身份证，请重新拍摄");
            }
            return answer;
        });

        s.on("POST", "ocr/bankcard", c -> {
            String text = qrText(c.file);
            String number = text == null ? null : text.replaceAll("\\s", "");
            JsonObject answer = new JsonObject();
            answer.addProperty("request_id", s.newId("ocr-"));
            if (number == null) {
                answer.addProperty("result", 2001);
            } else if (number.isEmpty()) {
                answer.addProperty("result", 2002);
            } else if (!number.matches("\\d+")) {
                answer.addProperty("result", 1002);
            } else {
                answer.addProperty("result", 1001);
                answer.addProperty("number", number);
                JsonObject bank = bankOf(s, number);
                if (bank != null) answer.addProperty("bank", bank.get("bankName").getAsString());
            }
            return answer;
        });

        s.on("GET", "verify/ocr", c -> {
            JsonObject card = c.user().has("idCard") ? c.user().getAsJsonObject("idCard") : new JsonObject();
            JsonObject answer = new JsonObject();
            String[][] names = {{"name", "name"}, {"idCardNo", "idcardNo"}, {"address", "address"}, {"birthOfDay", "birthOfDay"},
                    {"issued", "issuedBy"}, {"beginDate", "beginDate"}, {"endDate", "endDate"}, {"nationality", "nationality"},
                    {"frontImgId", "frontImgId"}, {"backImgId", "backImgId"}, {"personImgId", "personImgId"}};
            for (String[] n : names) answer.addProperty(n[0], str(card, n[1]));
            answer.addProperty("frontImgUrl", str(card, "frontImgId").isEmpty() ? "" : s.fileUrl(str(card, "frontImgId")));
            answer.addProperty("backImgUrl", str(card, "backImgId").isEmpty() ? "" : s.fileUrl(str(card, "backImgId")));
            return answer;
        });

        s.on("POST", "verify/saveIdCard", c -> {
            JsonObject user = c.user();
            if (!s.files.containsKey(c.str("frontImgId")) || !s.files.containsKey(c.str("backImgId"))) {
                throw new BackendServer.Fail(400, "请上传身份证正反面");
            }
            String number = c.str("idCardNo");
            if (number == null || !number.matches("\\d{17}[\\dXx]")) throw new BackendServer.Fail(400, "身份证号码格式错误");
            JsonObject card = new JsonObject();
            String[][] names = {{"name", "name"}, {"idcardNo", "idCardNo"}, {"birthOfDay", "birthOfDay"}, {"address", "address"},
                    {"issuedBy", "issued"}, {"beginDate", "beginDate"}, {"endDate", "endDate"}, {"nationality", "nationality"},
                    {"frontImgId", "frontImgId"}, {"backImgId", "backImgId"}, {"personImgId", "personImgId"}};
            for (String[] n : names) card.addProperty(n[0], c.str(n[1]));
            user.add("idCard", card);
            return "";
        });

        s.on("POST", "verify/submitPhoto", c -> {
            JsonObject user = c.user();
            JsonObject card = user.getAsJsonObject("idCard");
            if (card == null || !s.files.containsKey(str(card, "personImgId"))) throw new BackendServer.Fail(400, "请先上传身份证人像面");
            if (!s.files.containsKey(c.str("imageFile"))) throw new BackendServer.Fail(400, "照片上传失败，请重新检测");
            user.addProperty("authenticated", true);
            user.addProperty("realName", str(card, "name"));
            return "";
        });

        s.on("GET", "bankcard/all", c -> cards(s, c.user()));

        s.on("GET", "bankcard/checkAddCard", c -> {
            JsonObject repayment = c.user().getAsJsonObject("repayment");
            return AccountRoutes.result(repayment != null && repayment.get("allAmount").getAsDouble() > 0);
        });

        s.on("POST", "bankcard/default", c -> {
            JsonObject card = card(s, c.user(), c.str("cardNo"));
            for (JsonElement e : cards(s, c.user())) e.getAsJsonObject().addProperty("isDefaultBank", e == card);
            return AccountRoutes.result(true);
        });

        s.on("POST", "bankcard/delete", c -> AccountRoutes.result(cards(s, c.user()).remove(card(s, c.user(), c.str("cardNo")))));

        s.on("GET", "bankcard/bankName/{}", c -> {
            JsonObject bank = bankOf(s, c.params[0]);
            if (bank == null) throw new BackendServer.Fail(400, "暂不支持该银行卡");
            return nameAndCode(bank);
        });

        s.on("GET", "bankcard/support", c -> {
            JsonArray banks = new JsonArray();
            for (JsonElement e : s.seedArray("banks")) banks.add(nameAndCode(e.getAsJsonObject()));
            return banks;
        });

        // bank card bindings waiting for their SMS code: transNo -> {userId, cardNo, mobile, treatNo, code, confirmed}
        Map<String, JsonObject> bindings = new HashMap<>();

        s.on("POST", "bankcard/applyCode", c -> {
            JsonObject user = c.user();
            String cardNo = c.str("bankCard") == null ? "" : c.str("bankCard").replace(" ", "");
            String mobile = c.str("mobile");
            if (bankByCode(s, c.str("bankCode")) == null) throw new BackendServer.Fail(400, "请选择开户银行");
            if (!cardNo.matches("\\d{16,19}")) throw new BackendServer.Fail(400, "银行卡号位数有误");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw new BackendServer.Fail(400, "手机号码格式错误");
            JsonObject binding = new JsonObject();
            binding.addProperty("userId", user.get("userId").getAsString());
            binding.addProperty("cardNo", cardNo);
            binding.addProperty("mobile", mobile);
            binding.addProperty("treatNo", s.newId("treat-"));
            binding.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            String transNo = s.newId("trans-");
            bindings.put(transNo, binding);
            System.out.println("[sms] to " + mobile + " (type " + c.str("productCode") + "): code " + binding.get("code").getAsString());
            JsonObject answer = new JsonObject();
            answer.addProperty("transNo", transNo);
            answer.addProperty("treatNo", binding.get("treatNo").getAsString());
            return answer;
        });

        s.on("POST", "bankcard/confirm", c -> {
            JsonObject binding = bindings.get(c.str("transNo"));
            if (binding == null || !str(binding, "userId").equals(str(c.user(), "userId")) || !str(binding, "treatNo").equals(c.str("treatNo"))) {
                throw new BackendServer.Fail(400, "请重新获取验证码");
            }
            if (!str(binding, "code").equals(c.str("code"))) throw new BackendServer.Fail(400, "验证码错误");
            binding.addProperty("confirmed", true);
            return "";
        });

        s.on("POST", "bankcard/add", c -> {
            JsonObject user = c.user();
            String transNo = null;
            for (Map.Entry<String, JsonObject> e : bindings.entrySet()) {
                JsonObject b = e.getValue();
                if (b.has("confirmed") && str(b, "userId").equals(str(user, "userId")) && str(b, "cardNo").equals(c.str("cardNo"))
                        && str(b, "mobile").equals(c.str("reservedMobile"))) transNo = e.getKey();
            }
            if (transNo == null) throw new BackendServer.Fail(400, "请先验证银行卡");
            JsonArray cards = cards(s, user);
            for (JsonElement e : cards) {
                if (str(e.getAsJsonObject(), "cardNo").equals(c.str("cardNo"))) throw new BackendServer.Fail(400, "该银行卡已添加");
            }
            bindings.remove(transNo);
            JsonObject bank = bankByCode(s, c.str("bankCode"));
            JsonObject card = new JsonObject();
            card.addProperty("cardNo", c.str("cardNo"));
            card.addProperty("bankCode", c.str("bankCode"));
            card.addProperty("bankName", bank != null ? str(bank, "bankName") : c.str("bankName"));
            card.addProperty("reservedMobile", c.str("reservedMobile"));
            card.addProperty("isDefaultBank", cards.size() == 0);
            cards.add(card);
            return AccountRoutes.result(true);
        });
    }

    /** The text of the QR code on the picture: null when the file is no picture, "" when it has no code. */
    private static String qrText(byte[] file) {
        BufferedImage image;
        try {
            image = file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) return null;
        int w = image.getWidth(), h = image.getHeight();
        RGBLuminanceSource source = new RGBLuminanceSource(w, h, image.getRGB(0, 0, w, h, null, 0, w));
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            return "";
        }
    }

    private static JsonObject point(double x, double y) {
        JsonObject p = new JsonObject();
        p.addProperty("x", x);
        p.addProperty("y", y);
        return p;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The user's cards, from the seed the first time. */
    private static JsonArray cards(BackendServer s, JsonObject user) {
        if (!user.has("bankCards")) {
            JsonElement seeded = s.seed.getAsJsonObject("bankCards").get(str(user, "userId"));
            user.add("bankCards", seeded == null ? new JsonArray() : seeded.deepCopy());
        }
        return user.getAsJsonArray("bankCards");
    }

    private static JsonObject card(BackendServer s, JsonObject user, String cardNo) {
        for (JsonElement e : cards(s, user)) {
            if (str(e.getAsJsonObject(), "cardNo").equals(cardNo)) return e.getAsJsonObject();
        }
        throw new BackendServer.Fail(400, "银行卡不存在");
    }

    /** The bank whose BIN prefix starts the card number (the longest that matches), or null. */
    private static JsonObject bankOf(BackendServer s, String cardNo) {
        JsonObject found = null;
        int length = 0;
        for (JsonElement e : s.seed.getAsJsonArray("banks")) {
            for (JsonElement bin : e.getAsJsonObject().getAsJsonArray("bins")) {
                if (cardNo.startsWith(bin.getAsString()) && bin.getAsString().length() > length) {
                    found = e.getAsJsonObject();
                    length = bin.getAsString().length();
                }
            }
        }
        return found;
    }

    private static JsonObject bankByCode(BackendServer s, String code) {
        for (JsonElement e : s.seed.getAsJsonArray("banks")) {
            if (str(e.getAsJsonObject(), "bankCode").equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject nameAndCode(JsonObject bank) {
        JsonObject answer = new JsonObject();
        answer.addProperty("bankCode", str(bank, "bankCode"));
        answer.addProperty("bankName", str(bank, "bankName"));
        return answer;
    }
}
