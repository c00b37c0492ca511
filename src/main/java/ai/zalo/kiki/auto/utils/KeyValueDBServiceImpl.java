package ai.zalo.kiki.auto.utils;

import ai.zalo.kiki.core.data.db.KeyValueDBService;

import java.util.List;
import java.util.Map;

public final class KeyValueDBServiceImpl implements KeyValueDBService, org.koin.core.component.KoinComponent {
    /**
     * The store is fetched once at construction, while getKoin fetches it again on every call.
     */
    public final org.koin.core.Koin store = org.koin.mp.KoinPlatform.INSTANCE.getKoin();

    @Override
    public final String getStrOfKey(String key, String defValue) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(defValue, "defValue");
        // Each getter casts to its own type, so a key must be read with the type it was saved as.
        // Int and long keys both read through Number.
        return (String) this.store.getProperty(key, defValue);
    }

    @Override
    public final void saveStrValue(String key, String value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        this.store.setProperty(key, value);
    }

    @Override
    public final boolean getBoolOfKey(String key, boolean defValue) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        return ((Boolean) this.store.getProperty(key, Boolean.valueOf(defValue))).booleanValue();
    }

    @Override
    public final void saveBoolValue(String key, boolean value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        this.store.setProperty(key, Boolean.valueOf(value));
    }

    @Override
    public final int getIntValue(String key, int defValue) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        return ((Number) this.store.getProperty(key, Integer.valueOf(defValue))).intValue();
    }

    @Override
    public final void saveIntValue(String key, int value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        this.store.setProperty(key, Integer.valueOf(value));
    }

    @Override
    public final void deleteKey(String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        org.koin.core.Koin store = this.store;
        // Removes the key straight from the store's backing map.
        store.deleteProperty(key);
    }

    @Override
    public final boolean existValueOfKey(String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        org.koin.core.Koin store = this.store;
        // A key mapped to null counts as absent.
        return store.getProperty(key) != null;
    }

    @Override
    public final void saveLongValue(String key, long value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        this.store.setProperty(key, Long.valueOf(value));
    }

    @Override
    public final long getLongOfKey(String key, long defValue) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        return ((Number) this.store.getProperty(key, Long.valueOf(defValue))).longValue();
    }

    @Override
    public final List<Map.Entry<String, Object>> queryAllKeyStartsWith(String tag) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tag, "tag");
        // The entries whose key starts with tag, read from the store's backing map (a snapshot, so
        // callers may delete keys while they go through it).
        java.util.ArrayList<Map.Entry<String, Object>> found = new java.util.ArrayList<>();
        try {
            java.lang.reflect.Field values = org.koin.core.registry.PropertyRegistry.class.getDeclaredField("_values");
            values.setAccessible(true);
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) values.get(this.store.getPropertyRegistry())).entrySet()) {
                if (entry.getKey().startsWith(tag)) found.add(new java.util.AbstractMap.SimpleImmutableEntry<>(entry));
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        return found;
    }

    @Override // KoinComponent
    public final org.koin.core.Koin getKoin() {
        return org.koin.mp.KoinPlatform.INSTANCE.getKoin();
    }
}
