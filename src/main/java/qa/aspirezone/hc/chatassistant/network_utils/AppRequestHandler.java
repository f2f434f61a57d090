/*
 * One static entry point wraps Volley's StringRequest. RequestManagerApi.backendUrl turns the path
 * into a full address, the request joins the shared queue from RequestManagerApi.getInstance(),
 * and Volley's two callbacks are adapted to the app's Listener. Nothing is returned; every outcome
 * arrives only through the listener.
 */
package qa.aspirezone.hc.chatassistant.network_utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

import qa.aspirezone.hc.chatassistant.data.RequestManagerApi;

/**
 * Volley string requests through the app's queue; the body or the error reaches the Listener on
 * the main thread.
 */
public class AppRequestHandler {

    /**
     * Params and headers are sent when not null. The two flags are the callers' own; every caller
     * passes false and nothing here depends on them.
     */
    public static void get(Context context, int method, String url, final Map<String, String> params,
                           final Map<String, String> headers, final Listener<String> listener,
                           boolean flag1, boolean flag2) {
        // method is one of Volley's Request.Method codes and is passed through unchanged.
        StringRequest request = new StringRequest(method, RequestManagerApi.backendUrl(url),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure with no HTTP response, such as no connection, reports status
                        // 0; otherwise the server's status, such as 404, is passed along with the
                        // error.
                        listener.onFailure(error.networkResponse != null ? error.networkResponse.statusCode : 0, error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // A null map falls back to Volley's own default instead of to anything built here.
                return params != null ? params : super.getParams();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers != null ? headers : super.getHeaders();
            }
        };
        RequestManagerApi.getInstance().addToRequestQueue(request);
    }
}
