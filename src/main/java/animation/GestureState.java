/*
 * Keeps the running state of a tap, long-press and double-tap recognizer for a chat head: flags,
 * the current down event, focus points, squared slop thresholds and fling velocity limits. Delayed
 * work goes through GestureHandler messages. Each message reads currentDownEvent, so that event
 * must be set before any message is posted, or the not-null check throws. Callbacks go to the
 * ChatHeadGestureListener passed in, which serves as both the gesture listener and the double-tap
 * listener.
 */
package animation;

import ai.zalo.kiki.auto.ui.custom.chathead.ChatHeadConfig;
import ai.zalo.kiki.auto.ui.custom.chathead.ChatHeadGestureListener;
import ai.zalo.kiki.auto.ui.custom.chathead.ChatHeadService;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import kotlin.jvm.internal.Intrinsics;

public final class GestureState {
    public GestureDetector.OnDoubleTapListener doubleTapListener;
    public MotionEvent currentDownEvent;

    /**
     * Source of the long-press, tap and double-tap timeouts. The constructor stores its
     * ChatHeadConfig here, so that type must implement TimeoutProvider.
     */
    public final TimeoutProvider config;

    @SuppressLint("HandlerLeak")
    public final class GestureHandler extends Handler {
        // 1: show press, 2: long press, 3: single tap confirmation
        public final void handleMessage(Message message) {
            Intrinsics.checkNotNullParameter(message, "msg");
            int i = message.what;
            GestureState gestureState = GestureState.this;
            if (i == 1) {
                MotionEvent downEvent = currentDownEvent;
                Intrinsics.checkNotNull(downEvent);
                gestureListener.onShowPress(downEvent);
            } else if (i == 2) {
                // A long press removes any pending tap confirmation (code 3) and clears the
                // deferred flag, so no tap is reported after it; inLongPress then records that the
                // press became a long press.
                gestureState.handler.removeMessages(3);
                deferConfirmSingleTap = false;
                inLongPress = true;
                MotionEvent downEvent = currentDownEvent;
                Intrinsics.checkNotNull(downEvent);
                gestureListener.onLongPress(downEvent);
            } else if (i != 3) {
                // Any code other than 1, 2 and 3 throws, so only those codes may be posted to this
                // handler.
                throw new RuntimeException("Unknown message ".concat(String.valueOf(message)));
            } else {
                GestureDetector.OnDoubleTapListener onDoubleTapListener =
                        gestureState.doubleTapListener;
                // With no double-tap listener the confirmation is simply dropped.
                if (onDoubleTapListener != null) {
                    // If the finger is still down when this fires, reporting is postponed:
                    // deferConfirmSingleTap is set instead of calling onSingleTapConfirmed.
                    if (!stillDown) {
                        MotionEvent downEvent = currentDownEvent;
                        Intrinsics.checkNotNull(downEvent);
                        onDoubleTapListener.onSingleTapConfirmed(downEvent);
                    } else {
                        deferConfirmSingleTap = true;
                    }
                }
            }
        }

        public GestureHandler() {
            // Uses the constructing thread's Looper, or the main Looper when that thread has none,
            // so messages are handled on that thread.
            super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        }
    }

    public final GestureHandler handler;

    public final GestureDetector.OnGestureListener gestureListener;

    public boolean isDoubleTapping;
    public boolean longpressEnabled;
    public boolean inLongPress;
    public boolean alwaysInTapRegion;
    public boolean alwaysInBiggerTapRegion;
    public boolean stillDown;

    public MotionEvent previousUpEvent;
    public boolean deferConfirmSingleTap;
    public int doubleTapSlopSquare;
    public float downFocusX;
    public float downFocusY;
    public float secondaryFocusX;
    public float secondaryFocusY;
    public int touchSlopSquare;
    public int minimumFlingVelocity;
    public int maximumFlingVelocity;

    public VelocityTracker velocityTracker;


    public interface TimeoutProvider {
         int getLongPressTimeout();

         int getDoubleTapTimeout();

         int getTapTimeout();
    }

    /**
     * Timeouts are copied once from the static ViewConfiguration getters at construction. Slop and
     * fling values are read from the context-scaled ViewConfiguration on each call.
     */
    public static class ViewConfigTimeouts implements TimeoutProvider {
        public final ViewConfiguration viewConfig;
        public final int longPressTimeout;
        public final int tapTimeout;
        public final int doubleTapTimeout;

        public ViewConfigTimeouts(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            this.viewConfig = ViewConfiguration.get(context);
            this.longPressTimeout = ViewConfiguration.getLongPressTimeout();
            this.tapTimeout = ViewConfiguration.getTapTimeout();
            this.doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
        }

        public final int getDoubleTapSlop() {
            return viewConfig.getScaledDoubleTapSlop();
        }

        @Override
        public final int getLongPressTimeout() {
            return this.longPressTimeout;
        }

        @Override
        public final int getDoubleTapTimeout() {
            return this.doubleTapTimeout;
        }

        public final int getMaximumFlingVelocity() {
            return viewConfig.getScaledMaximumFlingVelocity();
        }

        public final int getMinimumFlingVelocity() {
            return viewConfig.getScaledMinimumFlingVelocity();
        }

        @Override
        public final int getTapTimeout() {
            return this.tapTimeout;
        }
    }


    public GestureState(ChatHeadService chatHeadService, ChatHeadGestureListener chatHeadGestureListener, ChatHeadConfig chatHeadConfig) {
        Intrinsics.checkNotNullParameter(chatHeadService, "context");
        Intrinsics.checkNotNullParameter(chatHeadConfig, "configuration");
        this.config = chatHeadConfig;
        // Long-press detection starts enabled.
        this.longpressEnabled = true;
        this.handler = new GestureHandler();
        this.gestureListener = chatHeadGestureListener;
        this.doubleTapListener = chatHeadGestureListener;
        // Slops and fling limits are read once here, so later changes to the config do not reach
        // this state.
        int doubleTapSlop = chatHeadConfig.getDoubleTapSlop();
        this.minimumFlingVelocity = chatHeadConfig.getMinimumFlingVelocity();
        this.maximumFlingVelocity = chatHeadConfig.getMaximumFlingVelocity();
        int touchSlop = chatHeadConfig.touchSlop;
        // Both slops are stored squared, so a movement can be compared as dx*dx + dy*dy without a
        // square root; a touch slop of 8 px gives 64.
        this.touchSlopSquare = touchSlop * touchSlop;
        this.doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
    }

}
