/*
 * Key-value provider read from the Firebase Remote Config singleton. Each typed getter first
 * checks that the key is known and returns the caller's default if it is not; otherwise it reads
 * the value from Remote Config.
 */
package remoteconfig;

import ai.zalo.kiki.core.data.db.KeyValueProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigProvider implements KeyValueProvider {
    @Override
    public final boolean existValueOfKey(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Collect every known key from the activated and default values
        HashSet<String> keys = new HashSet<>(FirebaseRemoteConfig.getInstance().getKeysByPrefix(""));
        // The key set is rebuilt on every call, so each getter scans all keys once before it reads
        // a value.
        return keys.contains(key);
    }

    @Override
    public final boolean getBoolOfKey(String key, boolean defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A key that exists but whose value does not parse as a boolean gives false, not defValue.
        return existValueOfKey(key) ? FirebaseRemoteConfig.getInstance().getBoolean(key) : defValue;
    }

    @Override
    public final int getIntValue(String key, int defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The long is narrowed by a plain cast, so out-of-range values wrap; for example
        // 4294967297 becomes 1.
        return existValueOfKey(key) ? (int) FirebaseRemoteConfig.getInstance().getLong(key) : defValue;
    }

    @Override
    public final long getLongOfKey(String key, long defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The default applies only to unknown keys; a known key always returns the stored long.
        return existValueOfKey(key) ? FirebaseRemoteConfig.getInstance().getLong(key) : defValue;
    }

    @Override
    public final String getStrOfKey(String key, String defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defValue, "defValue");
        if (!existValueOfKey(key)) {
            return defValue;
        }
        // A known key returns its Remote Config string as stored, without falling back to
        // defValue.
        return FirebaseRemoteConfig.getInstance().getString(key);
    }
}
