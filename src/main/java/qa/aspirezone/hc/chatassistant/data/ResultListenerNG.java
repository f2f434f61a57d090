/*
 * Callback pair for requests: onSuccess takes a T, onError a VolleyError.
 */
package qa.aspirezone.hc.chatassistant.data;

import com.android.volley.VolleyError;

public abstract class ResultListenerNG<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(VolleyError error);
}
