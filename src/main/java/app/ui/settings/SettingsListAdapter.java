/*
 * Base RecyclerView adapter for settings lists. It keeps the items in a lazily created ArrayList.
 * Every row is inflated from one layout and wrapped in a SettingsChildViewHolder. On bind, the
 * holder passes the item to the subclass's bindItem, and the row gets an ItemClickListener that
 * calls itemClickAction. Subclasses supply bindItem and prepareItems.
 */
package app.ui.settings;

import ai.zalo.kiki.car.R;

import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class SettingsListAdapter<T, VB extends ViewDataBinding> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public T selectedItem;
    /**
     * Receives the clicked item and its adapter position; when null, rows ignore clicks.
     */
    public Function2<? super T, ? super Integer, Unit> itemClickAction;

    /**
     * The list is created on first access to getItems.
     */
    private final Lazy items = LazyKt.lazy(ArrayListFactory.INSTANCE);

    public SettingsListAdapter() {

        super();
    }

    @Override
    public int getItemCount() {

        return this.getItems().size();
    }

    /**
     * Replaces the whole list and refreshes every row; because the items are copied in, later
     * changes to the passed list are not seen.
     */
    public static void replaceItems(final SettingsListAdapter adapter, final List items) {

        Intrinsics.checkNotNullParameter(items, "items");

        adapter.getItems().clear();
        adapter.getItems().addAll(items);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        final SettingsViewHolder<T, VB> holder = (SettingsViewHolder<T, VB>)viewHolder;
        // Position must be below getItemCount, which is the size of this same list.
        final T item = this.getItems().get(position);
        final Function2<? super T, ? super Integer, Unit> action = this.itemClickAction;
        final var clickAction = (action == null) ? null : action;
        // init holder
        holder.getBindingAdapterPosition();
        holder.bind(item);
        // attach listener
        final ItemClickListener listener = new ItemClickListener(clickAction, item, holder);

        // Each bind sets a new listener, replacing the one from the row's previous item.
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        Intrinsics.checkNotNullParameter(parent, "parent");

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The subclass hook runs each time a new row view is created.
        this.prepareItems();

        // viewType is not used, so every row uses this layout; DataBindingUtil.bind returns null
        // for a layout without data binding, and the check below then throws.
        final ViewDataBinding binding = DataBindingUtil.bind(inflater.inflate(R.layout.item_settings_child_nav_drawer, parent, false));
        final VB vb = (VB)binding;
        Intrinsics.checkNotNull(vb);

        return new SettingsChildViewHolder(vb, (SettingsListAdapter<Object, ViewDataBinding>) this);
    }

    public abstract void bindItem(final Object item, final ViewDataBinding binding);

    public abstract void prepareItems();

    /*
     * internal API
     */

    public final List<T> getItems() {

        // The first call triggers ArrayListFactory; later calls return the same list.
        return (List<T>) this.items.getValue();
    }

    /*
     * dependencies
     */

    public static final class ArrayListFactory extends Lambda implements Function0 {

        /**
         * One shared factory; the Lazy calls it once per adapter, so each adapter gets its own
         * list.
         */
        public static final ArrayListFactory INSTANCE = new ArrayListFactory();

        public ArrayListFactory() {

            super(0);
        }

        @Override
        public final Object invoke() {

            return new ArrayList<>();
        }
    }
}
