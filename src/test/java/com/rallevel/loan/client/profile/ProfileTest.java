package com.rallevel.loan.client.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallevel.loan.client.AppTest;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.bean.response.LoginResponseBean;
import com.rallevel.loan.client.util.ACache;
import com.rallevel.loan.client.util.aes.AESUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Base of the profile tests: accounts made and logged in over the backend's own calls, the app
 * started on the Mine tab, and small readers of the screen.
 */
abstract class ProfileTest extends AppTest {

    static final String DEMO = "13800138000";
    static final String PW = "abc12345";
    private static int seq;

    /** A new account (registered with an SMS code), logged in; returns its phone. */
    String newUser() {
        String phone = newPhone();
        String token = post("sms/acquireCode", null, "msgType", "1", "telephoneNo", phone).getAsJsonObject("data").getAsJsonObject("value").get("msgTokenId").getAsString();
        post("user/register", null, "code", SERVER.smsCode(phone), "password", AESUtil.encrypt(PW), "smsToken", token, "type", "1");
        login(phone, PW);
        return phone;
    }

    /** A phone number that no account has. */
    static String newPhone() {
        return String.format("1990400%04d", ++seq);
    }

    /** Logs in over the backend (as the login screen would) and caches the user; returns the status. */
    int login(String phone, String password) {
        JsonObject answer = post("user/login", null, "login", phone, "password", AESUtil.encrypt(password));
        if (answer.get("status").getAsInt() == 200) {
            ACache.get(RuntimeEnvironment.getApplication()).put("User", new Gson().fromJson(answer.getAsJsonObject("data").get("value"), LoginResponseBean.class));
        }
        return answer.get("status").getAsInt();
    }

    /** The token of the cached user. */
    String token() {
        return "Bearer " + ((LoginResponseBean) ACache.get(RuntimeEnvironment.getApplication()).getAsObject("User")).getIdToken();
    }

    /** A call to the backend: the path below userapp/api/ and the body's names and values. */
    static JsonObject post(String path, String token, String... body) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < body.length; i += 2) json.addProperty(body[i], body[i + 1]);
        Request.Builder request = new Request.Builder().url(ClientConstants.NetUrl + "userapp/api/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json.toString()));
        if (token != null) request.header("Authorization", token);
        try {
            return new JsonParser().parse(new OkHttpClient().newCall(request.build()).execute().body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The content (second text) of a row such as a CContentView. */
    String content(String id) {
        return ((TextView) ((ViewGroup) device.find(id)).getChildAt(1)).getText().toString();
    }

    /** How many shown views of the screen carry this text. */
    int count(String text) {
        return count(device.current().getWindow().getDecorView(), text);
    }

    private static int count(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return 0;
        int n = view instanceof TextView && ((TextView) view).getText().toString().equals(text) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) n += count(((ViewGroup) view).getChildAt(i), text);
        return n;
    }
}
