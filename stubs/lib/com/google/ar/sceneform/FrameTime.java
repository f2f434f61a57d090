/* Stand-in for Sceneform's FrameTime, the timing of a frame: passed to the update listeners. */
package com.google.ar.sceneform;

/**
 * Carries no timing here, unlike Sceneform's, which gives the frame's delta and start time.
 */
public class FrameTime {
    FrameTime() {
    }
}
