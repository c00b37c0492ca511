package app.config;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds NLU retry settings. Timeouts are kept in the units given, with no millisecond conversion
 * as in AsrConfig.
 */
public final class NluRetryConfig {
    public static final Lazy defaultConfig = LazyKt.lazy(Defaults.INSTANCE);

    public final boolean isEnabled;

    public final List<Double> timeouts;

    public static final class Parser {
        public static NluRetryConfig fromJson(JSONObject root) {
            JSONObject nluRetry = root.q("nlu_retry");
            // A missing "nlu_retry" entry yields null rather than a default config.
            if (nluRetry == null) return null;

            JSONArray timeouts = nluRetry.p("timeout");
            // A missing timeout array gives an empty list.
            if (timeouts == null) {
                timeouts = new JSONArray();
            }

            // Enabled only when the value is exactly 1.
            boolean enabled = nluRetry.o(0, "enabled") == 1;

            ListBuilder<Double> timeoutList = new ListBuilder<>();
            for (int i = 0, size = timeouts.i(); i < size; i++) {
                timeoutList.add(timeouts.e(i));
            }
            Unit unit = Unit.INSTANCE;
            CollectionsKt.build(timeoutList);

            return new NluRetryConfig(timeoutList, enabled);
        }
    }

    /**
     * The argument order is timeouts first, then the flag.
     */
    public NluRetryConfig(List timeouts, boolean isEnabled) {
        this.isEnabled = isEnabled;
        this.timeouts = timeouts;
    }

    /**
     * Writes the same "nlu_retry" shape that Parser.fromJson reads.
     */
    @Override
    public String toString() {
        JSONObject root = new JSONObject();
        JSONObject nluRetry = new JSONObject();
        nluRetry.x(isEnabled ? 1 : 0, "enabled");
        JSONArray timeoutsArray = new JSONArray();
        for (Object timeout : timeouts) {
            timeoutsArray.put(((Number) timeout).doubleValue());
        }
        Unit unit = Unit.INSTANCE;
        nluRetry.x(timeoutsArray, "timeout");
        root.x(nluRetry, "nlu_retry");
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
        // Uses the same two fields as equals.
        return ((isEnabled ? 1 : 0) * 31) + timeouts.hashCode();
    }
}
