package app.chathead.tasks;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the dimmed area around the feedback card: a tap outside the card dismisses the
 * dialog when it is cancelable. The overlay takes every touch, so nothing below it gets one.
 */
public final class DialogTouchListener implements View.OnTouchListener {
    public final FeedbackDialogView dialog;

    public DialogTouchListener(FeedbackDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && this.dialog.cancelable) {
            Rect card = new Rect();
            this.dialog.container.getHitRect(card);
            if (!card.contains((int) event.getX(), (int) event.getY())) {
                this.dialog.dismiss();
            }
        }
        return true;
    }
}
