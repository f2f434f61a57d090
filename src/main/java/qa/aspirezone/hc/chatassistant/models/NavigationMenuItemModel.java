/*
 * Public, mutable fields with no getters; the constructor stores both values unchecked, null
 * included.
 */
package qa.aspirezone.hc.chatassistant.models;

import android.graphics.drawable.Drawable;

/**
 * A row of the drawer menu: its icon and title.
 */
public class NavigationMenuItemModel {
    public Drawable imageDrawable;
    public String title;

    public NavigationMenuItemModel(Drawable imageDrawable, String title) {
        this.imageDrawable = imageDrawable;
        this.title = title;
    }
}
