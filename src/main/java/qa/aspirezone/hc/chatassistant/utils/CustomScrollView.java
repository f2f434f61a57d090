/*
 * Provides a ScrollView with no fading edges whose touch interception needs both the platform
 * logic and a gesture detector to agree.
 */
package qa.aspirezone.hc.chatassistant.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private GestureDetector mGestureDetector;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because && short-circuits, the detector only sees events the ScrollView itself wants to
        // intercept. Interception happens only when the detector also reports the event handled;
        // otherwise the child keeps the touch stream.
        if (super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return false;
    }

    // Never claims scroll gestures, so children keep receiving them
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent arg0, MotionEvent arg1,
                                float distanceX, float distanceY) {
            return false;
        }
    }
}
