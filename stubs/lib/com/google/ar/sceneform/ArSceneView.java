/*
 * Stand-in for Sceneform's ArSceneView, whose real form draws the camera image and the scene with
 * a native renderer: while resumed it takes a frame from its session about 30 times a second,
 * updates its scene, and shows the views of the scene's enabled renderables, one under another.
 */
package com.google.ar.sceneform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ar.core.Frame;
import com.google.ar.core.Session;
import com.google.ar.core.exceptions.CameraNotAvailableException;

import java.util.ArrayList;
import java.util.List;

public class ArSceneView extends LinearLayout {
    private static final long FRAME_MILLIS = 33;
    private final Scene scene = new Scene();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frameTask = this::onFrame;
    private Session session;
    private Frame frame;
    private boolean resumed;

    public ArSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public Session getSession() {
        return session;
    }

    public void setupSession(Session session) {
        this.session = session;
    }

    public Scene getScene() {
        return scene;
    }

    public Frame getArFrame() {
        return frame;
    }

    public void resume() throws CameraNotAvailableException {
        if (session == null || resumed) {
            return;
        }
        session.resume();
        resumed = true;
        handler.post(frameTask);
    }

    public void pause() {
        resumed = false;
        handler.removeCallbacks(frameTask);
        if (session != null) {
            session.pause();
        }
    }

    /** Releases the view for good; the stand-in holds no native renderer, so this stops its frames. */
    public void destroy() {
        pause();
    }

    private void onFrame() {
        try {
            frame = session.update();
        } catch (CameraNotAvailableException e) {
            pause();
            return;
        }
        scene.update(new FrameTime());
        List<View> views = new ArrayList<>();
        scene.collectViews(views);
        if (!views.equals(shownViews())) {
            removeAllViews();
            for (View view : views) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view);
            }
        }
        handler.postDelayed(frameTask, FRAME_MILLIS);
    }

    private List<View> shownViews() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            views.add(getChildAt(i));
        }
        return views;
    }
}
