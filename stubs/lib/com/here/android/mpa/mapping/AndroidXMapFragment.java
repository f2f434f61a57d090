/*
 * Stand-in for the HERE mobile SDK's AndroidXMapFragment, which no registry here serves: an
 * AndroidX fragment holding one map; it draws nothing (the real one renders natively).
 */
package com.here.android.mpa.mapping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;

import java.util.ArrayList;
import java.util.List;

public class AndroidXMapFragment extends Fragment {
    private final Map map = new Map();
    private final List<MapGesture.OnGestureListener> gestureListeners = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** Starts the map engine; the listener hears Error.NONE on the main thread. */
    public void init(OnEngineInitListener listener) {
        MapEngine.getInstance().init(requireContext(), listener);
    }

    public Map getMap() {
        return map;
    }

    /** Keeps the gesture listeners; as the map draws nothing, no gesture on it reaches them. */
    public MapGesture getMapGesture() {
        return gestureListeners::add;
    }
}
