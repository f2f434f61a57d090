/*
 * Fetches the discount category list with a fixed GET request through AppRequestHandler, and
 * passes the raw response string, or the error code and VolleyError, to the caller's Listener.
 */
package qa.aspirezone.hc.chatassistant.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import qa.aspirezone.hc.chatassistant.network_utils.AppRequestHandler;
import qa.aspirezone.hc.chatassistant.network_utils.Listener;

public class OfferRequest {

    public static void send(Context context, final Listener<String> callback) {

        AppRequestHandler.get(context, Request.Method.GET, "https://hcbot.example/api/Discounts/GetCategories",
                null, null, new Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The response is logged at verbose level before it is forwarded, so the
                        // full payload shows in logcat on each success.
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
