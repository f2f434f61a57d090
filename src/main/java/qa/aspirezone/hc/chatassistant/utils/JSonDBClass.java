/*
 * Holds the context it is given for the lifetime of the instance, so an activity passed in stays
 * referenced as long as the instance does.
 */
package qa.aspirezone.hc.chatassistant.utils;

import android.content.Context;

/**
 * The store of saved matches for a screen. StadiumDirectionModeActivity creates one before saving
 * a ticket, and keeps the list itself in the "mymatchdb" preference.
 */
public class JSonDBClass {
    private final Context context;

    public JSonDBClass(Context context) {
        this.context = context;
    }
}
