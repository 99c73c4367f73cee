package com.rallevel.loan.client.order;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.rallevel.loan.client.AppTest;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.ui.base.BaseActivity;
import com.rallevel.loan.client.ui.base.WebActivity;
import com.rallevel.loan.client.util.ClientJavascriptInterface;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests of the screens that the service's web pages start through the JavaScript
 * bridge: the seeded user is logged in and a page is open; `bridge` is what the page calls.
 */
public abstract class BridgeTest extends AppTest {

    protected ClientJavascriptInterface bridge;

    @Before
    public void openPage() {
        login("13800138000");
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", ClientConstants.NetUrl + "userapp/app/#/decoration").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        device.settle();
        bridge = new ClientJavascriptInterface((BaseActivity) device.current());
    }

    /** The order list page is open, with the screens that led to it closed. */
    protected boolean onOrderList() {
        return device.stack.size() == 2 && device.current() instanceof WebActivity
                && shadowOf(((WebActivity) device.current()).mWebView).getLastLoadedUrl().endsWith("orderList?index=0");
    }

    protected static JsonObject last(Map<String, JsonObject> state) {
        return new ArrayList<>(state.values()).get(state.size() - 1);
    }

    protected static String fields(JsonObject o, String... names) {
        StringBuilder sb = new StringBuilder();
        for (String name : names) sb.append(sb.length() > 0 ? " " : "").append(o.get(name).getAsString());
        return sb.toString();
    }
}
