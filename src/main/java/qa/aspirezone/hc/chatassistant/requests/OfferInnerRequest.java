/*
 * Fetches the company list for one discount id with a GET request through AppRequestHandler, and
 * hands back either the raw response string or the failure to the caller's Listener.
 */
package qa.aspirezone.hc.chatassistant.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import qa.aspirezone.hc.chatassistant.network_utils.AppRequestHandler;
import qa.aspirezone.hc.chatassistant.network_utils.Listener;

public class OfferInnerRequest {

    public static void send(Context context, int id, final Listener<String> callback) {

        // The id is appended as the last path segment, so id 12 ends the URL with /GCC/12. Any
        // int, negative ones included, is sent as-is.
        AppRequestHandler.get(context, Request.Method.GET, "https://hcbot.example/api/Discounts/ExtractCompanies/GCC/" + id,
                null, null, new Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Log.v("Sam ",response.toString());
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(int errorCode, VolleyError volleyError) {
                        callback.onFailure(errorCode, volleyError);
                    }
                }, false, false);
    }
}
