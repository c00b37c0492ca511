/*
 * Holds the Nlu retry switch and its timeout list. The nested Parser reads them from an optional
 * "nlu_retry" JSON object, toString writes the same shape back, and defaultConfig offers a lazily
 * built fallback from Defaults.
 */
package app.config;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.internal.Intrinsics;

import json.JsonArray;
import json.JsonObject;

public final class NluRetryConfig {
    /**
     * Created on the first getValue() through Defaults.invoke, yielding timeouts [4.0] and
     * isEnabled false.
     */
    public static final Lazy defaultConfig = LazyKt.lazy(Defaults.INSTANCE);

    public final boolean isEnabled;

    /**
     * Kept in the units given in the JSON, with no conversion to milliseconds as AsrConfig does.
     */
    public final List<Double> timeouts;

    public static final class Parser {
        public static NluRetryConfig fromJson(JsonObject root) {
            JsonObject nluRetry = root.optJSONObject("nlu_retry");
            // A missing "nlu_retry" object yields null rather than a default, which is why
            // AppConfig treats this part as nullable.
            if (nluRetry == null) return null;

            JsonArray timeouts = nluRetry.optJSONArray("timeout");
            // A missing "timeout" array becomes an empty list instead of failing.
            if (timeouts == null) {
                timeouts = new JsonArray();
            }

            // An absent "enabled" reads as 0, so retry is off unless the value is exactly 1.
            boolean enabled = nluRetry.optInt("enabled", 0) == 1;

            ListBuilder<Double> timeoutList = new ListBuilder<>();
            for (int i = 0, size = timeouts.length(); i < size; i++) {
                timeoutList.add(timeouts.getDouble(i));
            }
            CollectionsKt.build(timeoutList);

            return new NluRetryConfig(timeoutList, enabled);
        }
    }

    public NluRetryConfig(List timeouts, boolean isEnabled) {
        this.isEnabled = isEnabled;
        this.timeouts = timeouts;
    }

    @Override
    public String toString() {
        // Returns JSON rather than a debug string, e.g.
        // {"nlu_retry":{"enabled":0,"timeout":[4.0]}} for the default, in the shape
        // Parser.fromJson reads.
        JsonObject root = new JsonObject();
        JsonObject nluRetry = new JsonObject();
        nluRetry.put(isEnabled ? 1 : 0, "enabled");
        JsonArray timeoutsArray = new JsonArray();
        for (Object timeout : timeouts) {
            timeoutsArray.put(((Number) timeout).doubleValue());
        }
        nluRetry.put(timeoutsArray, "timeout");
        root.put(nluRetry, "nlu_retry");
        String json = root.toString();
        return json;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NluRetryConfig)) return false;

        NluRetryConfig otherConfig = (NluRetryConfig) other;
        if (isEnabled != otherConfig.isEnabled) {
            return false;
        }
        return Intrinsics.areEqual(timeouts, otherConfig.timeouts);
    }

    @Override
    public int hashCode() {
        // Combines the switch as 0 or 1 with the list hash, the same two fields that equals
        // compares.
        return ((isEnabled ? 1 : 0) * 31) + timeouts.hashCode();
    }
}
