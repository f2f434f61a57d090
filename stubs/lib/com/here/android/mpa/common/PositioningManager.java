/*
 * Stand-in for the HERE mobile SDK's PositioningManager, which no registry here serves: the app
 * only names the type and its listener.
 */
package com.here.android.mpa.common;

public class PositioningManager {
    public interface OnPositionChangedListener {
    }
}
