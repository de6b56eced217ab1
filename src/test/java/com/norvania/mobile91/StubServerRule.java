/*
 * A JUnit rule that starts a StubServer before each test and stops it after, exposing it to the
 * app through the JVM-wide http.proxyHost and http.proxyPort properties. Host and port are set in
 * separate steps so a test can point the port elsewhere and later restore it with useAsProxy. The
 * static helpers pump Robolectric's main looper while polling a condition, and read texts and row
 * counts that many tests share.
 */
package com.norvania.mobile91;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.norvania.stubserver.StubServer;

import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The stand-in server for each test, reached as the app's HTTP proxy (http.proxyHost/http.proxyPort),
 * and stopped after it; plus the waiting and reading helpers several tests share.
 */
public class StubServerRule extends ExternalResource {
    /**
     * Replaced on every start, so get() and useAsProxy always refer to the most recently started
     * server.
     */
    private StubServer server;

    @Override
    protected void before() {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    /** Starts the server and points the proxy at it; also to start it again after a test stopped it. */
    public void start() {
        // Port 0 is passed in, and useAsProxy reads the real port back through port().
        server = StubServer.start(0);
        // The host never changes between tests, so only the port needs resetting afterwards.
        System.setProperty("http.proxyHost", "127.0.0.1");
        useAsProxy();
    }

    public void stop() {
        server.stop();
    }

    /** Points the proxy at the server again after a test pointed it elsewhere. */
    public void useAsProxy() {
        // Has to run after start; a test that aims http.proxyPort at its own socket calls this to
        // send later requests to the server again.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    public StubServer get() {
        return server;
    }

    /** Runs the main looper (its clock standing still) until the condition holds, for up to 200 turns of 25 ms. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each turn, so one that already holds costs nothing; the
        // real 25 ms sleep lets network threads post results, and idle() runs only tasks due now,
        // up to about 5 s of real time.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the condition never held, this fails the test rather than returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** Like waitFor, but the main looper's clock moves on 50 ms a turn, for posted delays and animations. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Each turn advances the looper clock 50 ms, so 200 turns cover up to 10 s of posted
            // delays.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Rows of a list: less its header and footer rows. */
    public static int rows(ListView list) {
        // E.g. a count of 22 with one header and one footer gives 20 data rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
