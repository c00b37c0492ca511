/*
 * Base view holder for settings rows that are backed by a data-binding layout.
 */
package app.ui.settings;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SettingsViewHolder<T, VB extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public SettingsViewHolder(final VB binding) {

        // The binding's root view becomes the holder's itemView, which the adapter uses for click
        // handling.
        super(binding.getRoot());
    }

    /*
     * "public" API
     */

    public abstract void bind(final Object item);
}
