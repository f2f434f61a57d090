/*
 * Runs WebServiceManager against the local backend. A GET must get the data server's reply and
 * send no body. A request to a port where nothing listens must hand null to the delegate without
 * reaching the data server.
 */
package qa.aspirezone.hc.chatassistant.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import qa.aspirezone.hc.chatassistant.Backend;
import qa.aspirezone.hc.chatassistant.data.RequestManagerApi;

@RunWith(RobolectricTestRunner.class)
public class WebServiceManagerTest {
    @Rule
    public Backend backend = new Backend();

    private final AtomicReference<String> reply = new AtomicReference<>();
    private volatile boolean finished;

    private void run(String url, String method) {
        WebServiceManager manager = new WebServiceManager(RuntimeEnvironment.getApplication(), url, "", method);
        // The delegate is set before execute, so it is in place whenever the output arrives;
        // setting finished ends the wait in run.
        manager.delegate = output -> {
            reply.set(output);
            finished = true;
        };
        manager.execute(RuntimeEnvironment.getApplication());
        Backend.waitFor(() -> finished);
    }

    @Test
    public void getSendsNoBody() {
        run("https://api.example/api/Fan/ExtractFanZone/GCC", "GET");

        assertTrue(reply.get().startsWith("[{\"teaser\":\"Aspire Park Fan Zone\""));
        // The data server records a request that had a body as "METHOD /path +body", so this exact
        // line also shows that the GET sent none.
        assertEquals("GET /api/Fan/ExtractFanZone/GCC", backend.server.requests.get(0));
    }

    @Test
    public void aFailedRequestAnswersNull() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            // The port was free while bound; once the socket closes nothing listens there, so the
            // connection is refused.
            closedPort = socket.getLocalPort();
        }
        System.setProperty(RequestManagerApi.BACKEND_URL_PROPERTY, "http://127.0.0.1:" + closedPort);
        run("https://api.example/api/Users/validatecredentials", "POST");

        assertNull(reply.get());
        assertTrue(backend.server.requests.isEmpty());
    }
}
