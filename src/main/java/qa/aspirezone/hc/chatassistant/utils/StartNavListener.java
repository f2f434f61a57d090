/*
 * A one-method callback from a map fragment to its host screen.
 */
package qa.aspirezone.hc.chatassistant.utils;

/** Implemented by the screen that hosts a map fragment, which calls it when guidance starts. */
public interface StartNavListener {
    void closeTopBarWhenNavigating();
}
