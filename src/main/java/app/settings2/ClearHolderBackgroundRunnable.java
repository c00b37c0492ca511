/*
 * Runs after a child row is tapped. It marks the setting item as selected, drops the row view's
 * background and asks the owning child adapter to rebind that row, passing a reload payload with
 * the change.
 */
package app.settings2;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ClearHolderBackgroundRunnable implements Runnable {
    public final SettingItem2 item;
    public final RecyclerView.ViewHolder holder;
    public final SettingsGroupAdapter.ChildItemAdapter owner;
    public final int position;

    @Override
    public final void run() {
        SettingItem2 item = this.item;
        Intrinsics.checkNotNullParameter(item, "$item");
        RecyclerView.ViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "$holder");
        SettingsGroupAdapter.ChildItemAdapter adapter = this.owner;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // The flag is set before the notify so that the rebind which follows sees the item as
        // selected.
        item.selected = true;
        holder.itemView.setBackground(null);
        // The position is read from the holder when this runnable runs, so rows that moved in the
        // meantime still reload the tapped row.
        int currentPosition = holder.getBindingAdapterPosition();
        // NO_POSITION means the holder is not currently bound to an adapter position, for example
        // because the row was removed. In that case only the flag and the background change.
        if (currentPosition != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(currentPosition, SettingsGroupAdapter.Payload.ReloadPayload.INSTANCE);
        }
    }

    public ClearHolderBackgroundRunnable(SettingItem2 item, RecyclerView.ViewHolder holder,
        SettingsGroupAdapter.ChildItemAdapter owner, int position) {
        this.item = item;
        this.holder = holder;
        this.owner = owner;
        this.position = position;
    }
}
