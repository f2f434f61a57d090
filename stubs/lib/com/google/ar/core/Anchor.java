/*
 * Stand-in for ARCore's Anchor (a tracked point in space, native in ARCore): tracked until it is
 * detached.
 */
package com.google.ar.core;

public class Anchor {
    private boolean tracking = true;

    Anchor() {
    }

    public void detach() {
        tracking = false;
    }

    public boolean isTracking() {
        return tracking;
    }
}
