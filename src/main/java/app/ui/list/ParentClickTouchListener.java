/*
 * Touch listener that forwards every event to the guideline fragment's RecyclerView. On each press
 * it also performs a click on the RecyclerView's parent view, so the parent reacts to touches the
 * list would otherwise handle alone.
 */
package app.ui.list;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import app.binding.ImageRecyclerBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ParentClickTouchListener implements View.OnTouchListener {
    public final GuidelineFragment owner;

    public ParentClickTouchListener(GuidelineFragment guidelineFragment) {
        this.owner = guidelineFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = GuidelineFragment.defaultValue;
        GuidelineFragment guidelineFragment = this.owner;
        Intrinsics.checkNotNullParameter(guidelineFragment, "this$0");
        // Action 0 is ACTION_DOWN, so the parent click fires once per gesture, not on moves or
        // release; a parent that is not a View is skipped.
        if (motionEvent.getAction() == 0) {
            ViewParent parent = guidelineFragment.getBinding().recyclerView.getParent();
            if (parent instanceof View) {
                ((View) parent).performClick();
            }
        }
        ImageRecyclerBinding imageRecyclerBinding = (ImageRecyclerBinding) guidelineFragment.getBinding();
        // The RecyclerView's result is returned, so the event counts as consumed only if the list
        // handles it.
        return imageRecyclerBinding.recyclerView.onTouchEvent(motionEvent);
    }
}
