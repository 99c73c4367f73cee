package com.rallevel.loan.client;

import android.widget.TextView;

import com.rallevel.loan.client.util.ACache;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import backend.BackendServer;
import device.Device;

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

    /** Starts the app (intro already seen) and opens the tab: rbShop or rbMine. */
    protected void openTab(String tab) {
        ACache.get(RuntimeEnvironment.getApplication()).put("introduce", "introduce");
        device.launch();
        device.waitMs(2500);
        device.tap(tab);
    }

    protected String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
