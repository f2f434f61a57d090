/*
 * Callback with a single method that is handed one String.
 */
package qa.aspirezone.hc.chatassistant.activities;

public interface AsyncResponse {
     void processFinish(String output);
}
