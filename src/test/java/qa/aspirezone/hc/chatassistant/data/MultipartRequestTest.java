/*
 * Tests MultipartRequest through RequestManagerApi's queue against local HTTP servers: a JSON
 * array reply parsed into an array class, an empty body, and a 404. send queues the request with a
 * listener that stores the result or the error and sets answered, then waits on that flag. Each
 * assertion reads the stored values after the wait.
 */
package qa.aspirezone.hc.chatassistant.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import qa.aspirezone.hc.chatassistant.Backend;
import qa.aspirezone.hc.chatassistant.models.BannerItems;

@RunWith(RobolectricTestRunner.class)
public class MultipartRequestTest {
    @Rule
    public Backend backend = new Backend();

    private final AtomicReference<Object> result = new AtomicReference<>();
    private final AtomicReference<VolleyError> error = new AtomicReference<>();
    /**
     * Volatile so that the waiting condition sees the write from whichever thread runs the
     * listener. JUnit makes a new test instance for each test, so the flag starts false every
     * time.
     */
    private volatile boolean answered;

    private <T> void send(int method, String url, Class<T> clazz) {
        RequestManagerApi.getInstance().addToRequestQueue(new MultipartRequest<>(method, url, null, clazz,
                new ResultListenerNG<T>() {
                    @Override
                    public void onSuccess(T reply) {
                        result.set(reply);
                        answered = true;
                    }

                    @Override
                    public void onError(VolleyError e) {
                        error.set(e);
                        answered = true;
                    }
                }));
        Backend.waitFor(() -> answered);
    }

    @Test
    public void parsesTheReplyIntoAnArrayClass() {
        send(Request.Method.GET, "https://assistant-backend.example/api/Banner/ExtractBanners/GCC", BannerItems[].class);

        BannerItems[] banners = (BannerItems[]) result.get();
        assertEquals(2, banners.length);
        assertEquals("https://api.example/images/banner-fanzone.png", banners[1].getBannerurl());
        assertTrue(backend.server.requests.contains("GET /api/Banner/ExtractBanners/GCC"));
    }

    @Test
    public void anEmptyBodyIsANullResult() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below for the backend
        // setting.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", exchange -> {
            // A length of -1 sends a 200 status with no body at all.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            // The setting moves the backend host to this server, so the request gets the empty
            // reply instead of the data file's matches.
            System.setProperty(RequestManagerApi.BACKEND_URL_PROPERTY, "http://127.0.0.1:" + empty.getAddress().getPort());
            send(Request.Method.POST, "https://assistant-backend.example/api/Matches/GetAllMatches", BannerItems[].class);
        } finally {
            // The server is stopped only after send has returned, and send returns only once the
            // listener has answered.
            empty.stop(0);
        }
        assertTrue(answered);
        assertNull(result.get());
        assertNull(error.get());
    }

    @Test
    public void anHttpErrorReachesOnErrorWithItsBody() {
        // No route of the data server matches this path, so it answers 404 with a JSON body
        // holding a message field.
        send(Request.Method.GET, "https://assistant-backend.example/api/Nothing/Here", BannerItems[].class);

        assertEquals(404, error.get().networkResponse.statusCode);
        assertTrue(new String(error.get().networkResponse.data, StandardCharsets.UTF_8).contains("\"message\""));
    }
}
