package ai.zalo.kiki.auto.utils;

import ai.zalo.kiki.core.data.db.KeyValueDBService;

import java.util.List;
import java.util.Map;

public final class KeyValueDBServiceImpl implements KeyValueDBService, co.a_2 {
    /**
     * The store is fetched once at construction, while getKoin fetches it again on every call.
     */
    public final bo.c_2 store = co.a_2.a_3.a();

    @Override
    public final String getStrOfKey(String key, String defValue) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(defValue, "defValue");
        // Each getter casts to its own type, so a key must be read with the type it was saved as.
        // Int and long keys both read through Number.
        return (String) this.store.b(defValue, key);
    }

    @Override
    public final void saveStrValue(String key, String value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        this.store.e(value, key);
    }

    @Override
    public final boolean getBoolOfKey(String key, boolean defValue) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        return ((Boolean) this.store.b(Boolean.valueOf(defValue), key)).booleanValue();
    }

    @Override
    public final void saveBoolValue(String key, boolean value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        this.store.e(Boolean.valueOf(value), key);
    }

    @Override
    public final int getIntValue(String key, int defValue) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        return ((Number) this.store.b(Integer.valueOf(defValue), key)).intValue();
    }

    @Override
    public final void saveIntValue(String key, int value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        this.store.e(Integer.valueOf(value), key);
    }

    @Override
    public final void deleteKey(String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        bo.c_2 store = this.store;
        store.getClass();
        zi.c_2 registry = store.c;
        registry.getClass();
        Map map = (Map) registry.c;
        // Removes the key straight from the store's backing map.
        map.remove(key);
    }

    @Override
    public final boolean existValueOfKey(String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        bo.c_2 store = this.store;
        store.getClass();
        zi.c_2 registry = store.c;
        registry.getClass();
        Map map = (Map) registry.c;
        // A key mapped to null counts as absent.
        return map.get(key) != null;
    }

    @Override
    public final void saveLongValue(String key, long value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        this.store.e(Long.valueOf(value), key);
    }

    @Override
    public final long getLongOfKey(String key, long defValue) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        return ((Number) this.store.b(Long.valueOf(defValue), key)).longValue();
    }

    @Override
    public final List<Map.Entry<String, Object>> queryAllKeyStartsWith(String tag) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tag, "tag");
        return oj.u_2.e;
    }

    @Override // co.a_2
    public final bo.c_2 getKoin() {
        return co.a_2.a_3.a();
    }
}
