package app.collect;

import app.entries.Entry;
import app.lists.ValidList;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

public final class CollectionOps {
    /**
     * Returns the elements of both collections in iteration order. When the receiver is already a
     * {@link LinkedHashSet} the elements are added to it and it is returned.
     */
    public static <T> Collection<T> union(Collection<? extends T> receiver, Collection<? extends T> collection) {
        Intrinsics.checkNotNullParameter(collection, "collection");

        // An empty collection returns the receiver unchanged, even when the receiver is null, so
        // the result may be null.
        if (collection.isEmpty()) return (Collection<T>) receiver;

        if (receiver == null) return (Collection<T>) collection;

        // A LinkedHashSet receiver is changed in place, and callers holding it see the added
        // elements.
        if (receiver instanceof LinkedHashSet) {
            LinkedHashSet<T> linkedSet = (LinkedHashSet<T>) receiver;
            linkedSet.addAll(collection);
            return linkedSet;
        }
        // Other receivers are copied. Duplicates are dropped and each element keeps the position
        // of its first occurrence.
        LinkedHashSet result = new LinkedHashSet(receiver);
        result.addAll(collection);
        return result;
    }

    /**
     * Copies the entries that are neither null nor the sentinel entry.
     */
    public static final ValidList filterEntries(ArrayList list) {
        ValidList result = new ValidList<>();
        for (Object item : list) {
            // Any item that is not an Entry throws ClassCastException here.
            Entry entry = (Entry) item;
            if (entry != null && entry != Entry.Sentinel.INSTANCE) {
                result.add(item);
            }
        }
        return result;
    }
}
