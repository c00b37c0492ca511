package app.chathead.tasks;

import android.view.View;
import android.view.ViewGroup;

import animation.SpeedLimitView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A tap on one speed option of the feedback dialog: that option becomes the only one drawn
 * selected, its speed is remembered and the confirm button is enabled.
 */
public final class SpeedOptionSelectAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final FeedbackDialogView dialog;
    public final SpeedLimitView option;
    public final int speed;

    public SpeedOptionSelectAction(FeedbackDialogView dialog, SpeedLimitView option, int speed) {
        super(1);
        this.dialog = dialog;
        this.option = option;
        this.speed = speed;
    }

    @Override
    public final Unit invoke(View view) {
        // The options sit in rows of one LinearLayout; every other option is unselected.
        ViewGroup rows = (ViewGroup) this.option.getParent().getParent();
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                ((SpeedLimitView) row.getChildAt(j)).setDrawingSelected(row.getChildAt(j) == this.option);
            }
        }
        this.dialog.selectedSpeed = this.speed;
        this.dialog.confirmButton.setEnabled(true);
        return Unit.INSTANCE;
    }
}
