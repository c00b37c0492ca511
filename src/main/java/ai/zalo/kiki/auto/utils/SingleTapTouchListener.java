/*
 * Serves as both the gesture listener and the touch listener of one view. Every touch event is fed
 * to the detector held in the shared holder, which calls back onSingleTapUp on a tap. The event's
 * action also moves the held spring to shrink on press and restore on release.
 */
package ai.zalo.kiki.auto.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function1;

import animation.SpeedLimitView;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref;

import com.facebook.rebound.Spring;

/**
 * Tap gesture + scale-spring touch listener.
 * The single-tap fires [onTap] with the view; ACTION_DOWN springs to 0.875 and
 * ACTION_UP settles to 1.0 (press feedback).
 */
public final class SingleTapTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    public final Function1<View, Unit> onTap;
    public final View view;
    public final Ref.ObjectRef<GestureDetector> gestureDetectorHolder;
    public final Ref.ObjectRef<Spring> scaleHolder;

    public SingleTapTouchListener(Function1<View, Unit> onTap, SpeedLimitView view, Ref.ObjectRef<GestureDetector> gestureDetectorHolder, Ref.ObjectRef<Spring> scaleHolder) {
        super();
        this.onTap = onTap;
        this.view = view;
        this.gestureDetectorHolder = gestureDetectorHolder;
        this.scaleHolder = scaleHolder;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // The tap callback always receives the view captured at construction, not the view the
        // event came from.
        this.onTap.invoke(this.view);
        return true;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(event, "event");
        // If the detector has not been stored yet, taps are not recognised, but press feedback
        // still works.
        GestureDetector detector = this.gestureDetectorHolder.element;
        if (detector != null) {
            detector.onTouchEvent(event);
        }
        int action = event.getAction();
        // The spring only reacts to DOWN and UP. MOVE changes nothing, and CANCEL also leaves the
        // end value unchanged.
        if (action == MotionEvent.ACTION_DOWN) {
            Spring spring = this.scaleHolder.element;
            if (spring != null) {
                // A press sets the target scale to 0.875. The spring then animates from its
                // current value toward it, for example from 1.0 down to 0.875.
                spring.setEndValue(0.875d);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            Spring spring2 = this.scaleHolder.element;
            if (spring2 != null) {
                spring2.setEndValue(1.0d);
            }
        }
        // Returning true consumes every event, so the view's own click and long-click handling
        // does not run.
        return true;
    }
}
