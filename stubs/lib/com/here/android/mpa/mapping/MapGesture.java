/*
 * Stand-in for the HERE mobile SDK's MapGesture, which no registry here serves: the app
 * implements its gesture listener and adds it to a map fragment's gestures.
 */
package com.here.android.mpa.mapping;

import android.graphics.PointF;

import com.here.android.mpa.common.ViewObject;

import java.util.List;

public interface MapGesture {
    void addOnGestureListener(OnGestureListener listener);

    interface OnGestureListener {
        boolean onTapEvent(PointF point);

        boolean onDoubleTapEvent(PointF point);

        void onPinchLocked();

        boolean onPinchZoomEvent(float scale, PointF point);

        void onRotateLocked();

        boolean onRotateEvent(float angle);

        boolean onTiltEvent(float angle);

        boolean onLongPressEvent(PointF point);

        void onLongPressRelease();

        boolean onTwoFingerTapEvent(PointF point);

        void onPanStart();

        void onPanEnd();

        void onMultiFingerManipulationStart();

        void onMultiFingerManipulationEnd();

        boolean onMapObjectsSelected(List<ViewObject> objects);
    }
}
