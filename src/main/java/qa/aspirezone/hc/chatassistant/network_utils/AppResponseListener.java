/*
 * Callback receiving a typed response of type T together with its status code.
 */
package qa.aspirezone.hc.chatassistant.network_utils;

public interface AppResponseListener<T> {
    void onResponse(T response, int statusCode);
}
