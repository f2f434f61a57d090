/*
 * doInBackground runs the HTTP exchange off the main thread with HttpURLConnection, and
 * onPostExecute hands the text to delegate on the main thread. delegate is read only when the task
 * finishes, so it must be assigned before then for the result to reach anyone.
 */
package qa.aspirezone.hc.chatassistant.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import qa.aspirezone.hc.chatassistant.activities.AsyncResponse;
import qa.aspirezone.hc.chatassistant.data.RequestManagerApi;

/**
 * Sends one request in the background: POST with the JSON body, GET with none. The reply body
 * (also of an HTTP error), or null when the request fails, goes to the delegate.
 */
public class WebServiceManager extends AsyncTask<Context, Void, String> {
    public AsyncResponse delegate;

    private final String url;
    private final String body;
    private final String method;

    public WebServiceManager(Context context, String url, String body, String method) {
        this.url = url;
        this.body = body;
        this.method = method;
    }

    @Override
    protected String doInBackground(Context... contexts) {
        HttpURLConnection connection = null;
        try {
            // url is a path that RequestManagerApi.backendUrl resolves, as in AppRequestHandler.
            connection = (HttpURLConnection) new URL(RequestManagerApi.backendUrl(url)).openConnection();
            connection.setRequestMethod(method);
            // Only the exact string "POST" sends a body; with any other method nothing is written
            // and body is not read.
            if ("POST".equals(method)) {
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Codes of 400 and up are read from the error stream, so a 404 page still arrives as
            // text. getErrorStream can give null when there is no body, which the check below
            // allows for.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        reply.write(buffer, 0, n);
                    }
                }
            }
            // An empty reply gives "", so null always means an IOException.
            return reply.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (delegate != null) {
            delegate.processFinish(result);
        }
    }
}
