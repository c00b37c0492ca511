/*
 * Marks every touch on its view as handled and does nothing else, so that view consumes all
 * touches.
 */
package app.assistant;

import ai.zalo.kiki.auto.ui.fragment.assistant.LongFrameFragment;

import android.view.MotionEvent;
import android.view.View;

public final class LongFrameTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
