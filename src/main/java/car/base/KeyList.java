/*
 * Collects key strings in insertion order without duplicates; addKey rejects null and skips a key
 * already present, found by a linear search.
 */
package car.base;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class KeyList {

    public final ArrayList<String> keys;

    public KeyList() {
        keys = new ArrayList<>();
    }

    public final void addKey(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (!keys.contains(key)) {
            keys.add(key);
        }
    }
}
