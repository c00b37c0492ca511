/*
 * View holder used for every row of SettingsListAdapter; binding is delegated back to the
 * adapter's bindItem.
 */
package app.ui.settings;

import androidx.databinding.ViewDataBinding;

public final class SettingsChildViewHolder extends SettingsViewHolder<Object, ViewDataBinding> {

    public final ViewDataBinding binding;
    public final SettingsListAdapter<Object, ViewDataBinding> adapter;

    public SettingsChildViewHolder(final ViewDataBinding binding, final SettingsListAdapter<Object, ViewDataBinding> adapter) {

        super(binding);

        this.binding = binding;
        this.adapter = adapter;
    }

    /*
     * "public" API
     */

    @Override
    public void bind(final Object item) {

        this.getBindingAdapterPosition();
        // The subclass of the adapter decides how the item fills the binding.
        this.adapter.bindItem(item, this.binding);
    }
}
