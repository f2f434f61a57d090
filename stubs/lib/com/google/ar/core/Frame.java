/*
 * Stand-in for ARCore's Frame (a camera image with its tracking state, native in ARCore): here
 * only the time it was taken.
 */
package com.google.ar.core;

public class Frame {
    private final long timestamp;

    Frame(long timestamp) {
        this.timestamp = timestamp;
    }

    /** In nanoseconds. */
    public long getTimestamp() {
        return timestamp;
    }
}
