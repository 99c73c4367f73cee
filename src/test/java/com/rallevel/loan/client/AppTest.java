package com.rallevel.loan.client;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
