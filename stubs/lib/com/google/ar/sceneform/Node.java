/*
 * Stand-in for Sceneform's Node: a renderable and child nodes, updated on each frame and shown
 * while enabled.
 */
package com.google.ar.sceneform;

import android.view.View;

import com.google.ar.sceneform.rendering.ViewRenderable;

import java.util.ArrayList;
import java.util.List;

/**
 * Updates enabled nodes and collects their views; unlike Sceneform, whose addChild detaches a node
 * from its old parent, addChild here only appends, so a node added twice repeats.
 */
public class Node {
    private final List<Node> children = new ArrayList<>();
    private ViewRenderable renderable;
    private boolean enabled = true;

    public void setRenderable(ViewRenderable renderable) {
        this.renderable = renderable;
    }

    public ViewRenderable getRenderable() {
        return renderable;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void addChild(Node child) {
        children.add(child);
    }

    /** Called on each frame while the node is enabled. */
    public void onUpdate(FrameTime frameTime) {
    }

    void dispatchUpdate(FrameTime frameTime) {
        if (isEnabled()) {
            onUpdate(frameTime);
            for (Node child : new ArrayList<>(children)) {
                child.dispatchUpdate(frameTime);
            }
        }
    }

    void collectViews(List<View> views) {
        if (isEnabled()) {
            if (renderable != null) {
                views.add(renderable.getView());
            }
            for (Node child : children) {
                child.collectViews(views);
            }
        }
    }
}
