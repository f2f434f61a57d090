/*
 * Callback pair for Volley requests: onSuccess gets the typed result, onFailure gets an error-type
 * code and the VolleyError.
 */
package qa.aspirezone.hc.chatassistant.network_utils;

import com.android.volley.VolleyError;

public interface Listener<T> {

	//Response
	public void onSuccess(T response);

	//API Error
	public void onFailure(int error_type, VolleyError volleyError);
}
