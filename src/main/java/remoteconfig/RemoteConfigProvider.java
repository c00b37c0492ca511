package remoteconfig;

import ai.zalo.kiki.core.data.db.KeyValueProvider;

import androidx.lifecycle.f1_2;

import il.e0_2;

import java.util.HashMap;
import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

import qk.p_2;

import vh.d_2;
import vh.j_2;

/**
 * Every getter first calls existValueOfKey and returns defValue when the key is in neither the
 * activated nor the default values.
 */
public final class RemoteConfigProvider implements KeyValueProvider {
    @Override
    public final boolean existValueOfKey(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        j_2 handler = e0_2.f().g;
        // Collect every known key from the activated and default values
        HashSet<String> keys = new HashSet<>();
        d_2 activated = handler.c;
        keys.addAll(j_2.d(activated));
        d_2 defaults = handler.d;
        keys.addAll(j_2.d(defaults));
        HashMap<String, p_2> values = new HashMap<>();
        // A value is made for each key only to test membership. The key set is rebuilt on every
        // call.
        for (String name : keys) {
            p_2 value;
            if (j_2.e(activated, name) != null) {
                handler.b(j_2.c(activated), name);
                value = new p_2();
            } else if (j_2.e(defaults, name) != null) {
                value = new p_2();
            } else {
                j_2.f(name, "FirebaseRemoteConfigValue");
                value = new p_2();
            }
            values.put(name, value);
        }
        return values.containsKey(key);
    }

    @Override
    public final boolean getBoolOfKey(String key, boolean defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return existValueOfKey(key) ? f1_2.d(key) : defValue;
    }

    @Override
    public final int getIntValue(String key, int defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The long is narrowed to int, so values outside the int range wrap around.
        return existValueOfKey(key) ? (int) e0_2.f().a(key) : defValue;
    }

    @Override
    public final long getLongOfKey(String key, long defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return existValueOfKey(key) ? e0_2.f().a(key) : defValue;
    }

    @Override
    public final String getStrOfKey(String key, String defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defValue, "defValue");
        if (!existValueOfKey(key)) {
            return defValue;
        }
        // Activated values take priority over defaults. A key found in neither yields the empty
        // string.
        j_2 handler = e0_2.f().g;
        d_2 activated = handler.c;
        String value = j_2.e(activated, key);
        if (value != null) {
            handler.b(j_2.c(activated), key);
            return value;
        }
        value = j_2.e(handler.d, key);
        if (value == null) {
            j_2.f(key, "String");
            value = "";
        }
        return value;
    }
}
