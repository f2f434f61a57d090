/*
 * Stand-in for Sceneform's Scene: its nodes and update listeners, which the ArSceneView calls on
 * each frame (enabled nodes only).
 */
package com.google.ar.sceneform;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs update listeners, then nodes; addChild only appends here, whereas Sceneform first detaches
 * the node from its old parent.
 */
public class Scene {
    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    private final List<OnUpdateListener> listeners = new ArrayList<>();
    private final List<Node> children = new ArrayList<>();

    public void addOnUpdateListener(OnUpdateListener listener) {
        listeners.add(listener);
    }

    public void addChild(Node node) {
        children.add(node);
    }

    public void removeChild(Node node) {
        children.remove(node);
    }

    void update(FrameTime frameTime) {
        for (OnUpdateListener listener : new ArrayList<>(listeners)) {
            listener.onUpdate(frameTime);
        }
        for (Node node : new ArrayList<>(children)) {
            node.dispatchUpdate(frameTime);
        }
    }

    void collectViews(List<View> views) {
        for (Node node : children) {
            node.collectViews(views);
        }
    }
}
