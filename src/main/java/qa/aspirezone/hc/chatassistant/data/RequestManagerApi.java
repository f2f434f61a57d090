/*
 * Lazily creates a single RequestQueue from MyApplication.instance and hands every request to it;
 * backendUrl separately rewrites backend URLs when a system property is set.
 */
package qa.aspirezone.hc.chatassistant.data;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import qa.aspirezone.hc.chatassistant.application.MyApplication;

/**
 * The one Volley queue of the app, made from the application context on first use.
 */
public class RequestManagerApi {
    /**
     * The backend setting: when the system property names an address (http://host:port), every
     * request to one of the backend hosts goes there instead, with the same path and query.
     */
    public static final String BACKEND_URL_PROPERTY = "backend.url";
    /**
     * Only URLs whose host equals one of these exactly are rewritten; a subdomain or any other
     * host keeps its URL.
     */
    private static final List<String> BACKEND_HOSTS = Arrays.asList("assistant-backend.example", "api.example",
            "registry.example", "contact-api.example", "chat-service.example", "hcbot.example");

    private static RequestManagerApi instance;
    private final RequestQueue requestQueue;

    private RequestManagerApi() {
        requestQueue = Volley.newRequestQueue(MyApplication.instance);
    }

    /**
     * Synchronized so two first callers cannot build two queues; MyApplication.instance must
     * already be set when the first call happens.
     */
    public static synchronized RequestManagerApi getInstance() {
        if (instance == null) {
            instance = new RequestManagerApi();
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    /** The URL as written, or on the address of the backend setting when it is set. */
    public static String backendUrl(String url) {
        String backend = System.getProperty(BACKEND_URL_PROPERTY);
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        // The URL is parsed only when the property is set; a URL the URI parser rejects throws
        // IllegalArgumentException here.
        URI uri = URI.create(url);
        if (!BACKEND_HOSTS.contains(uri.getHost())) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("//") + 2);
        return backend.replaceAll("/+$", "") + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
