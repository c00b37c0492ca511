/*
 * Implements the key-value store interface on top of the global Koin instance's property registry.
 * Each save sets a property, each read fetches it with a default, and prefix queries read the
 * registry's backing map through reflection. Koin must be started before construction, because the
 * store field takes the global instance at that point.
 */
package ai.zalo.kiki.auto.utils;

import ai.zalo.kiki.core.data.db.KeyValueDBService;

import java.util.List;
import java.util.Map;
import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.mp.KoinPlatform;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.lang.reflect.Field;
import org.koin.core.registry.PropertyRegistry;
import java.util.AbstractMap;

public final class KeyValueDBServiceImpl implements KeyValueDBService, KoinComponent {
    /**
     * All reads and writes go through this captured instance, while getKoin looks the global
     * instance up again on each call.
     */
    public final Koin store = KoinPlatform.INSTANCE.getKoin();

    @Override
    public final String getStrOfKey(String key, String defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defValue, "defValue");
        return this.store.getProperty(key, defValue);
    }

    @Override
    public final void saveStrValue(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        this.store.setProperty(key, value);
    }

    @Override
    public final boolean getBoolOfKey(String key, boolean defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.store.getProperty(key, Boolean.valueOf(defValue)).booleanValue();
    }

    @Override
    public final void saveBoolValue(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.store.setProperty(key, Boolean.valueOf(value));
    }

    @Override
    public final int getIntValue(String key, int defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The default applies only to a missing key; a key holding a non-number value throws
        // ClassCastException here. A long that was saved is narrowed, so 4294967297 saved with
        // saveLongValue reads back as 1.
        return ((Number) this.store.getProperty(key, Integer.valueOf(defValue))).intValue();
    }

    @Override
    public final void saveIntValue(String key, int value) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.store.setProperty(key, Integer.valueOf(value));
    }

    @Override
    public final void deleteKey(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.store.deleteProperty(key);
    }

    @Override
    public final boolean existValueOfKey(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // True for a key saved with any type; false only when nothing is stored under it.
        return this.store.getProperty(key) != null;
    }

    @Override
    public final void saveLongValue(String key, long value) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.store.setProperty(key, Long.valueOf(value));
    }

    @Override
    public final long getLongOfKey(String key, long defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Any stored Number is accepted and widened, so a value saved with saveIntValue reads back
        // correctly here.
        return ((Number) this.store.getProperty(key, Long.valueOf(defValue))).longValue();
    }

    @Override
    public final List<Map.Entry<String, Object>> queryAllKeyStartsWith(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // The entries whose key starts with tag, read from the store's backing map (a snapshot, so
        // callers may delete keys while they go through it).
        ArrayList<Map.Entry<String, Object>> found = new ArrayList<>();
        try {
            // Reaches the registry's private _values map by its field name. If the lookup fails,
            // the stack trace is printed and an empty list is returned.
            Field values = PropertyRegistry.class.getDeclaredField("_values");
            values.setAccessible(true);
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) values.get(this.store.getPropertyRegistry())).entrySet()) {
                // Matching is case-sensitive, and an empty tag matches every key. Entries are
                // copied into immutable pairs, so calling setValue on them throws instead of
                // writing back to the store.
                if (entry.getKey().startsWith(tag)) found.add(new AbstractMap.SimpleImmutableEntry<>(entry));
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        return found;
    }

    @Override // KoinComponent
    public final Koin getKoin() {
        return KoinPlatform.INSTANCE.getKoin();
    }
}
