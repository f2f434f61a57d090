package qa.aspirezone.hc.chatassistant.data;

import com.android.volley.VolleyError;

/**
 * Receives either the parsed response of type T or the Volley error.
 */
public interface ResultListenerNG<T> {

    void onSuccess(T result);

    void onError(VolleyError error);
}
