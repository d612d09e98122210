package com.example.jiayoule;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.stubserver.ApiStubServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * For tests that talk to the server stand-in: starts a fresh one, points the JVM's HTTP proxy at
 * it (the app's URLs stay as they are), sets the stored login pair, and waits for answers while
 * running the main looper, where the app's subscribers receive them.
 */
public final class ServerTestSupport {

    private ServerTestSupport() {
    }

    public static ApiStubServer startServer() throws java.io.IOException {
        ApiStubServer server = ApiStubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Stores the pair as the app does after a login; an empty phone means logged out. */
    public static void login(String phone, String password) {
        AppContext app = AppContext.getInstance(RuntimeEnvironment.getApplication());
        app.setProperty("_account", phone);
        app.setProperty("_password", password);
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
