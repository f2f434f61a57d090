/*
 * The constructor takes a Context and keeps nothing, so an instance holds no reference to its
 * creator.
 */
package qa.aspirezone.hc.chatassistant.preferences;

import android.content.Context;

/**
 * The preferences helper BaseActivity makes for itself; nothing is read or written through it.
 */
public class SharedPreference {

    public SharedPreference(Context context) {
    }
}
