package com.rallevel.loan.client.verify;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rallevel.loan.client.AppTest;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.bean.response.LoginResponseBean;
import com.rallevel.loan.client.util.ACache;
import com.rallevel.loan.client.util.aes.AESUtil;

import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the verification and bank-card tests share: users, the backend's answers, pictures. */
abstract class VerifyTestBase extends AppTest {

    private String token;

    /** Signs a new user up (with the code of the SMS that the server prints) and logs in. */
    void signUp() throws Exception {
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        JsonElement[] sent = new JsonElement[1];
        String code = sms(phone, () -> sent[0] = api("sms/acquireCode", "msgType", "1", "telephoneNo", phone));
        api("user/register", "code", code, "password", AESUtil.encrypt("abc12345"),
                "smsToken", sent[0].getAsJsonObject().get("msgTokenId").getAsString(), "type", "1");
        logIn(phone);
    }

    /** Logs in as the login screen does: the answer is kept under "User". */
    void logIn(String phone) throws Exception {
        LoginResponseBean user = new Gson().fromJson(api("user/login", "login", phone, "password", AESUtil.encrypt("abc12345")), LoginResponseBean.class);
        token = user.getIdToken();
        ACache.get(RuntimeEnvironment.getApplication()).put("User", user);
        ACache.get(RuntimeEnvironment.getApplication()).put("introduce", "introduce");
    }

    /** A call to the backend as the logged-in user: GET without fields, else POST of the fields. */
    JsonElement api(String path, String... fields) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ClientConstants.NetUrl + "userapp/api/" + path).openConnection();
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (fields.length > 0) {
            Map<String, String> body = new HashMap<>();
            for (int i = 0; i < fields.length; i += 2) body.put(fields[i], fields[i + 1]);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        JsonElement answer = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
        assertEquals(answer.toString(), 200, answer.getAsJsonObject().get("status").getAsInt());
        return answer.getAsJsonObject().getAsJsonObject("data").get("value");
    }

    /** The code of the SMS that the server prints to the phone while send runs. */
    static String sms(String phone, Callable<?> send) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            send.call();
        } finally {
            System.setOut(console);
        }
        Matcher m = Pattern.compile("\\[sms] to " + phone + " .*code (\\d+)").matcher(printed.toString());
        assertTrue(printed.toString(), m.find());
        return m.group(1);
    }

    /** A card-sized picture with a grey portrait and, when given, the text as a QR code (PNG). */
    static byte[] picture(String qr) throws Exception {
        BufferedImage image = new BufferedImage(856, 540, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 856, 540);
        g.setColor(Color.GRAY);
        g.fillRect(560, 100, 200, 300);
        if (qr != null) {
            BitMatrix code = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 380, 380,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            for (int x = 0; x < 380; x++) {
                for (int y = 0; y < 380; y++) if (code.get(x, y)) image.setRGB(40 + x, 80 + y, 0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    @Override
    protected String text(String id) {
        Activity a = device.current();
        return ((TextView) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()))).getText().toString();
    }

    /** Lets time pass until done: decoding a picture may outlast a settle. */
    void until(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) device.waitMs(100);
    }

    View view(int id) {
        return device.current().findViewById(id);
    }
}
