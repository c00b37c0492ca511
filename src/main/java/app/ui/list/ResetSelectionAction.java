/*
 * Clears the guideline adapter's current selection. The selected row is deselected with the stored
 * (section, child) pair first, then both fields are set to -1, the value ItemClickAction reads as
 * no selection.
 */
package app.ui.list;

import app.functions.Function0;
import app.lang.Unit;
import kotlin.jvm.internal.Lambda;

public final class ResetSelectionAction extends Lambda implements Function0 {
    public final GuidelineFragment owner;

    public ResetSelectionAction(GuidelineFragment guidelineFragment) {
        super(0);
        this.owner = guidelineFragment;
    }

    @Override
    public final Object invoke() {
        GuidelineAdapter adapter = this.owner.getAdapter();
        adapter.deselect(adapter.selectedPosition, adapter.selectedChild);
        adapter.selectedChild = -1;
        adapter.selectedPosition = -1;
        return Unit.a;
    }
}
