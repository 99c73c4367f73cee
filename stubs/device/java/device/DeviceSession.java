/*
 * Part of the device stand-in: the interactive session. main starts the backend stand-in, points
 * the app at it, and runs the session on Robolectric, reading commands from standard input.
 */
package device;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceSession {

    @Test
    public void session() throws Exception {
        Device device = new Device(System.out);
        device.launch();
        System.out.println("[device] ready: " + device.current().getClass().getSimpleName() + " (type a command; 'help' lists them)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!device.command(line)) break;
            } catch (RuntimeException e) {
                System.out.println("[device] " + (e.getMessage() != null ? e.getMessage() : e));
            }
        }
        System.out.println("[device] bye");
    }

    public static void main(String[] args) throws Exception {
        int port = new BackendServer().start(Integer.parseInt(System.getProperty("backend.port", "0")));
        System.setProperty("client.netUrl", "http://127.0.0.1:" + port + "/");
        System.out.println("[backend] listening on http://127.0.0.1:" + port + "/");
        Result result = JUnitCore.runClasses(DeviceSession.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Robolectric's main thread outlives the run
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
