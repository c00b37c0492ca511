/*
 * Row holder that stacks child rows vertically in one LinearLayout. For each view type in the
 * given list, in order, it asks the adapter to create a child holder, adds that child's view and
 * keeps the holder in children. An empty list gives an empty container.
 */
package app.settings.ui;

import app.settings2.SettingsAdapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public final SettingsAdapter adapter;
    public final ArrayList children;

    public GroupViewHolder(RecyclerView recyclerView, SettingsAdapter adapter, List list) {
        super(new LinearLayout(recyclerView.getContext()){
            {
                this.setOrientation(1);
                this.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            }
        });
        LinearLayout layout = (LinearLayout) this.itemView;
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.adapter = adapter;
        this.children = new ArrayList();
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            // Every list element must be a Number, or this cast throws.
            int viewType = ((Number)iterator.next()).intValue();
            RecyclerView.ViewHolder child = adapter.onCreateViewHolder(recyclerView, viewType);
            layout.addView(child.itemView);
            this.children.add(child);
        }

        // Setting a listener makes the container clickable, so taps on it are consumed and do
        // nothing.
        this.itemView.setOnClickListener(new NoOpClickListener());
    }

}
