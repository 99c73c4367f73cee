package com.rallevel.loan.client;

import android.widget.TextView;

import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.bean.request.LoginBean;
import com.rallevel.loan.client.bean.response.LoginResponseBean;
import com.rallevel.loan.client.net.RequestFactory;
import com.rallevel.loan.client.util.ACache;
import com.rallevel.loan.client.util.aes.AESUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.Consumer;

import backend.BackendServer;
import device.Device;
import rx.Subscriber;

/**
 * Base of the app's tests: one backend stand-in per test run, on a free port that the app is
 * pointed at before any of its classes load, and a device stand-in that drives the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final BackendServer SERVER = new BackendServer();

    static {
        try {
            System.setProperty("client.netUrl", "http://127.0.0.1:" + SERVER.start(0) + "/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected Device device;

    @Before
    public void setUpDevice() {
        device = new Device(System.out);
    }

    /** Takes a step while the backend stand-in is down, then starts it again on the same port. */
    protected void offline(Runnable step) {
        int port = Integer.parseInt(ClientConstants.NetUrl.replaceAll(".*:(\\d+)/$", "$1"));
        SERVER.stop();
        try {
            step.run();
        } finally {
            try {
                SERVER.start(port);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** What one of the app's calls hands its subscriber once the device settles: the value, or the error. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected <T> T call(Consumer<Subscriber> request) {
        Object[] result = new Object[1];
        request.accept(new Subscriber<Object>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                result[0] = e;
            }

            public void onNext(Object value) {
                result[0] = value;
            }
        });
        for (int i = 0; i < 100 && result[0] == null; i++) device.waitMs(100);
        return (T) result[0];
    }

    /** Logs in with the seeded password through the app's login call and caches the user, as PasswordActivity does. */
    protected void login(String phone) {
        LoginResponseBean user = call(s -> RequestFactory.getInstance().login(new LoginBean(phone, AESUtil.encrypt("abc12345")), s));
        ACache.get(RuntimeEnvironment.getApplication()).put("User", user);
    }

    /** Starts the app (intro already seen) and opens the tab: rbShop or rbMine. */
    protected void openTab(String tab) {
        ACache.get(RuntimeEnvironment.getApplication()).put("introduce", "introduce");
        device.launch();
        device.waitMs(2500);
        device.tap(tab);
    }

    /** The Mine tab's progress row, logged in: the list of my applications. */
    protected void openMyApplications(String phone) {
        login(phone);
        openTab("rbMine");
        device.tap("cmvProgress");
    }

    protected String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
