/*
 * Shared helpers that turn a Volley error into a StatusMessage, show a StatusMessage as a short
 * toast, compute the distance between two coordinates, and push a location into the
 * MyMatchActivity singleton. getStatusMessage never returns null. showErrorStatus falls back to
 * the same string when the message is null or empty, so the two chain without extra checks.
 */
package qa.aspirezone.hc.chatassistant.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.activities.MyMatchActivity;
import qa.aspirezone.hc.chatassistant.application.MyApplication;
import qa.aspirezone.hc.chatassistant.data.StatusMessage;

/**
 * <h4>Common</h4>
 * <p>This Class performs common tasks used by activities/fragments of the project.</p>
 */

public class Common {

    /**
     * Reads the server's JSON error body into a StatusMessage; when there is no error, no response
     * body, an unknown charset, malformed JSON or a null parse result, it returns the generic
     * something_went_wrong message instead.
     */
    public static StatusMessage getStatusMessage(VolleyError error) {
        if (error != null && error.networkResponse != null) {
            try {
                NetworkResponse networkResponse = error.networkResponse;
                // Decodes the raw bytes with the charset named in the response headers, so a
                // non-default encoding from the server is honoured.
                String json = new String(networkResponse.data,
                        HttpHeaderParser.parseCharset(networkResponse.headers));
                StatusMessage statusMessage = new Gson().fromJson(json, StatusMessage.class);
                // Gson can yield null without throwing, for example on an empty body, and that
                // case must reach the fallback too.
                if (statusMessage != null) {
                    return statusMessage;
                }
            } catch (UnsupportedEncodingException | JsonSyntaxException ignored) {
            }
        }
        // Reads the string through the static MyApplication.instance, so that field must be
        // non-null when this runs.
        return new StatusMessage(MyApplication.instance.getString(R.string.something_went_wrong));
    }

    public static void showErrorStatus(Context context, StatusMessage msg) {
        try {
            if (msg != null && !TextUtils.isEmpty(msg.getMessage())) {
                Toast.makeText(context, msg.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Haversine distance in meters, truncated to whole meters
    public static double distanceBetweenTwoPoint(Double lat1, Double lon1, Double lat2, Double lon2) {
        // The radius is in miles; multiplied by meterConversion it gives about 6,369,629 meters.
        // Unboxing a null Double argument throws NullPointerException on the next line.
        double earthRadius = 3958.75;
        double latDiff = Math.toRadians(lat2 - lat1);
        double lngDiff = Math.toRadians(lon2 - lon1);
        double a = Math.sin(latDiff / 2) * Math.sin(latDiff / 2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(lngDiff / 2) * Math.sin(lngDiff / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double meterConversion = 1609.00;
        // Example: two points 0.01 degrees of latitude apart give c ≈ 0.000174533 rad, so distance
        // ≈ 0.000174533 × 3958.75 × 1609 ≈ 1111.7.
        double distance = (c * earthRadius * meterConversion);
        // The int cast drops the fraction (1111.7 becomes 1111) and the result is widened back to
        // double.
        return (int) distance;
    }

    public static void setUserLocation(Context mContext, Double lat, Double lon) {
        // Only a MyMatchActivity context has any effect, and the values go to the activity
        // returned by Companion.getInstance(), not to mContext itself; any other context is
        // ignored.
        if (mContext instanceof MyMatchActivity) {
            MyMatchActivity.Companion.getInstance().setLat(lat);
            MyMatchActivity.Companion.getInstance().setLng(lon);
        }
    }


}
