/*
 * Gives each test a BackendServer for its run, plus the polling and clicking helpers the screen
 * tests share. As a JUnit rule, before() starts the server and puts its URL in the system property
 * named by RequestManagerApi.BACKEND_URL_PROPERTY. after() removes that property and stops the
 * server. waitFor and settle both run Robolectric's main looper between short real-time sleeps, so
 * work that background threads post to the main thread actually runs. click finds a view by the
 * text it shows, clicks it, and then runs the looper once.
 */
package qa.aspirezone.hc.chatassistant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import qa.aspirezone.hc.chatassistant.data.RequestManagerApi;

/**
 * Test rule: the backend stand-in on a free port, with the app's backend setting pointing at it;
 * and the waiting and clicking that the screens' tests share.
 */
public class Backend extends ExternalResource {
    /**
     * Public so tests can read what the server recorded, such as its requests list. It is null
     * until before() runs.
     */
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the server take any free port, so tests must get the address from
        // server.url() and never assume a fixed port.
        server = BackendServer.start(0);
        // Set only once the server is up, so app code that reads the property always gets a
        // running server's address.
        System.setProperty(RequestManagerApi.BACKEND_URL_PROPERTY, server.url());
    }

    @Override
    protected void after() {
        // Removing the property keeps this server's URL out of later tests that run without the
        // rule.
        System.clearProperty(RequestManagerApi.BACKEND_URL_PROPERTY);
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time fixed up front. A condition that is true on the first
        // check returns without any sleep.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs every task already queued on the main looper, including callbacks posted
            // by background threads since the last pass, before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition has failed, so a condition that
            // turns true on the last pass before ten seconds still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed and leaving the loop
                // running.
                throw new AssertionError(e);
            }
        }
    }

    /** Lets background work run a while, for checking that nothing happens. */
    public static void settle() {
        // Unlike waitFor, this never returns early: it always spends about 300 ms. That lets stray
        // background work show itself before a test asserts that nothing changed.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks the view of the activity that shows this text. */
    public static void click(Activity activity, String text) {
        // The search starts from the decor view, so it covers the window's whole view tree and not
        // only the content layout.
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
        // Runs whatever the click posted to the main thread before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search over children in index order, where the first match wins. If two views
     * show the same text, the earlier one in the tree is returned. Returns null when nothing
     * matches.
     */
    private static View find(View view, String text) {
        // contentEquals compares characters with any CharSequence, so styled text matches by its
        // characters alone.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
