/*
 * Click listener for one settings row that calls the adapter's item action with the bound item and
 * the row's current position.
 */
package app.ui.settings;

import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {

    public final SettingsViewHolder holder;
    public final Function2 action;
    public final Object item;

    public ItemClickListener(final Function2 action, final Object item, final SettingsViewHolder holder) {

        this.action = action;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View v) {

        Intrinsics.checkNotNullParameter(this.holder, "this$0");

        // A null action makes the click do nothing.
        if(this.action != null) {

            // Read at click time, so rows that moved since binding report their new position; a
            // holder no longer bound gives RecyclerView.NO_POSITION.
            final Integer position = holder.getBindingAdapterPosition();
            this.action.invoke(this.item, position);
        }
    }
}
