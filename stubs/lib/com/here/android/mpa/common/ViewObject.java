/*
 * Stand-in for the HERE mobile SDK's ViewObject, which no registry here serves: the base of what
 * a map shows; the app's own objects are user objects.
 */
package com.here.android.mpa.common;

public abstract class ViewObject {
    public enum Type {
        USER_OBJECT
    }

    /**
     * Fixed at USER_OBJECT here; the real SDK also has proxy objects.
     */
    public Type getBaseType() {
        return Type.USER_OBJECT;
    }
}
